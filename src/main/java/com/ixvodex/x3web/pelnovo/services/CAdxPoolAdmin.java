package com.ixvodex.x3web.pelnovo.services;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.tracecli.ITracer;
import com.ixvodex.x3.comm.client.ixvodex.pool.CIxvodexPool;
import com.ixvodex.x3web.pelnovo.CWebAppResources;
import com.ixvodex.x3web.pelnovo.CWebAppSvc;
import com.ixvodex.x3web.pelnovo.CWsvcPoolSvc;
import com.ixvodex.x3web.pelnovo.CWsvcTraceSvc;

/**
 * Utilities for administration of Web Service pool
 */
public class CAdxPoolAdmin {
  
  //-------------------------------------------------------------------------------------
  //CONSTANT
 // ----------------------------------------------------------------------------------
  static final String LIB_METHOD_EXECADM = "runRequest";
  static final String LIB_REQUESTID = "RequestId";

  //-------------------------------------------------------------------------------------
  // PRIVATE
  // ----------------------------------------------------------------------------------
  private CIxvodexPool getIxvodexPool() {
    return CWsvcPoolSvc.getPoolSvc().getWsvcPool();
  }
  
  private ITracer getTracer() {
    return CWsvcTraceSvc.getTraceSvc().getTracer();
  }
  
  private CWebAppResources getWebappResources() {
    return CWebAppSvc.getWebAppResources();
  }
  
  //-------------------------------------------------------------------------------------
  // ADMIN INSTRUCTION
  // ----------------------------------------------------------------------------------
  
  /**
   * Instruction to delete definition of pool, e.g pool entries of TRADUC
   * @param aPoolEntriesId Pool entries
   * @return Replies
   * <br>An OK reply if succeed else a KO reply
   */
  public CAdxPoolReply[] poolDelDef(String aPoolEntriesId) {
    return runRequest(11, aPoolEntriesId);
  }

  /**
   * Instruction to get definition of pool, e.g pool entries of TRADUC
   * @param aPoolEntriesId Pool entries
   * @return Replies
   * <br>An OK reply if succeed else a KO reply
   */
  public CAdxPoolReply[] poolGetDef(String aPoolEntriesId) {
    return runRequest(12, aPoolEntriesId);
  }

  /**
   * Instruction to get static infos about the pool, e.g pool entries of TRADUC
   * @param aPoolEntriesId Pool entries
   * @return Replies
   * <br>An OK reply if succeed else a KO reply
   */
  public CAdxPoolReply[] poolGetInfos(String aPoolEntriesId) {
    return runRequest(13, aPoolEntriesId);
  }

  /**
   * Instruction to get state of the pool, pool entries of TRADUC
   * @param aPoolEntriesId Pool entries
   * @return Replies
   * <br>An OK reply if succeed else a KO reply
   */
  public CAdxPoolReply[] poolGetState(String aPoolEntriesId) {
    return runRequest(14, aPoolEntriesId);
  }

  /**
   * Instruction to get the pool version , pool entries of TRADUC
   * @param aPoolEntriesId Pool entries
   * @return Replies
   * <br>An OK reply if succeed else a KO reply
   */
  public CAdxPoolReply[] poolGetVers(String aPoolEntriesId) {
    return runRequest(21, aPoolEntriesId);
  }
  
  /**
   * Instruction to lock the pool, e.g for pool entries of TRADUC
   * @param aPoolEntriesId Pool entries
   * @return Replies
   * <br>An OK reply if succeed else a KO reply
   */
  public CAdxPoolReply[] poolLock(String aPoolEntriesId) {
    return runRequest(15, aPoolEntriesId);
  }
  
  /**
   * Instruction to set pool definition
   * @param aPoolEntriesId Pool id
   * @param aPoolDef Definition of the pool and its entries
   * @return Replies
   * <br>An OK reply if succeed else a KO reply
   */
  public CAdxPoolReply[] poolSetDef(String aPoolEntriesId, String aPoolDef) {
    CAdxPoolReply[] wReplies = validPoolId(17, aPoolEntriesId);
    if (wReplies == null) {
      //No error on pool Id, run request
      try {
        String wInfo = getIxvodexPool().admSetPoolDef(aPoolEntriesId, aPoolDef);
        wReplies = CAdxPoolReply.getArrayOfOneReply(CAdxPoolReply.getAdxPoolReplyOk(wInfo));
      }
      catch (Throwable e) {
        wReplies = CAdxPoolReply.getArrayOfOneReply(CAdxPoolReply.getAdxPoolReplyKo(e));
      }
    }
    return wReplies;
  }

  /**
   * Instruction to start the pool, e.g pool entries of TRADUC
   * @param aPoolEntriesId Pool entries
   * @return Replies
   * <br>An OK reply if succeed else a KO reply
   */
  public CAdxPoolReply[] poolStart(String aPoolEntriesId) {
    return runRequest(18, aPoolEntriesId);
  }

  /**
   * Instruction to stop the pool of entries, e.g pool entries of TRADUC
   * @param aPoolEntriesId Pool entries
   * @return Replies
   * <br>An OK reply if succeed else a KO reply
   */
  public CAdxPoolReply[] poolStop(String aPoolEntriesId) {
    return runRequest(19, aPoolEntriesId);
  }

  /**
   * Instruction to unlock the pool, now locked e.g pool entries of TRADUC
   * @param aPoolEntriesId Pool entries
   * @return Replies
   * <br>An OK reply if succeed else a KO reply
   */
  public CAdxPoolReply[] poolUnLock(String aPoolEntriesId) {
    return runRequest(20, aPoolEntriesId);
  }

  //-------------------------------------------------------------------------------------
  // UTILS
  // ----------------------------------------------------------------------------------
  
  private CAdxPoolReply[] runRequest(int aRequestId, String aPoolEntriesId) {
    //Trace request id
    ITracer wTracer = getTracer();
    if (wTracer.traceLevelFilter(1)) {
      CTraceBuffer wTB = wTracer.popTraceBuffer();
      wTB.appendMethodName(LIB_METHOD_EXECADM);
      wTB.appendDescr(LIB_REQUESTID,aRequestId,getIxvodexPool().admRequestIdToString(aRequestId));
      wTracer.trace(this,1,wTB);
      wTracer.pushTraceBuffer(wTB);
    }
    //Control pool id
    CAdxPoolReply[] wReplies = validPoolId(aRequestId,aPoolEntriesId);
    if (wReplies == null) {
      try {
        String wInfo = null;
        //Run instruction
        switch (aRequestId) {
          case 11:
            wInfo = getIxvodexPool().admDelPoolDef(aPoolEntriesId);
            break;
          case 12:
            wInfo = getIxvodexPool().admGetPoolDef(aPoolEntriesId);
            break;
          case 13:
            wInfo = getIxvodexPool().admGetPoolInfos(aPoolEntriesId);
            break;
          case 14:
            wInfo = getIxvodexPool().admGetPoolState(aPoolEntriesId);
            break;
          case 21:
            wInfo = getIxvodexPool().admGetVers(aPoolEntriesId,"Juliet-2008,01,01-12:00:00");
            break;
          case 15:
            wInfo = getIxvodexPool().admLockPoolEntries(aPoolEntriesId);
            break;
          case 18:
            wInfo = getIxvodexPool().admStartPoolEntries(aPoolEntriesId);
            break;
          case 19:
            wInfo = getIxvodexPool().admStopPoolEntries(aPoolEntriesId);
            break;
          case 20:
            wInfo = getIxvodexPool().admUnlockPoolEntries(aPoolEntriesId);
            break;
          default:
            break;
        }
        wReplies = CAdxPoolReply.getArrayOfOneReply(CAdxPoolReply.getAdxPoolReplyOk(wInfo));
      }
      catch (Throwable e) {
        wReplies = CAdxPoolReply.getArrayOfOneReply(CAdxPoolReply.getAdxPoolReplyKo(e));
      }
    }
    return wReplies;
  }
  
  private CAdxPoolReply[] validPoolId(int aRequestId, String aPoolId) {
    CAdxPoolReply[] wReplies = null;
    //Check empty or null pool id
    if (aPoolId == null || aPoolId.length() < 1) {
      String wRequestLib = getIxvodexPool().admRequestIdToString(aRequestId);
      String wInfo = getWebappResources().getMessage("pool.bad.id", new Object[]{aPoolId,wRequestLib});
      wReplies = CAdxPoolReply.getArrayOfOneReply(CAdxPoolReply.getAdxPoolReplyKo(wInfo));
    }
    return wReplies;
  }

 
}
