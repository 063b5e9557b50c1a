/*
 * Base for request helpers that fetch a description from a description manager, with one retry and
 * time accounting. Subclasses supply getDomDescr. callDomManager calls it at most twice and adds
 * the elapsed time, whether the call fails or not, to the load duration.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.tracecli.CTraceTimer;
import com.ixvodex.x3.comm.client.ixvodex.wincache.CDescrDomReply;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcObject;

abstract class CWsvcDomGetter extends CWsvcObject
{

  /**
   * -1 means that no load time has been recorded yet.
   */
  double pLoadXsdDuration = -1;
  private CWsvcRequestAbs pRequest;


  public CWsvcDomGetter(
    CWsvcContext aCtx,
    CWsvcRequestAbs aRequest) throws Exception
  {
    super(aCtx);
    this.pRequest = aRequest;

  }


  /**
   * The first call replaces the -1 marker and later calls add: starting from -1, adding 3.0 gives
   * 3.0, then adding 2.5 gives 5.5.
   */
  void addLoadXsdDuration(double aDuration)
  {
    if (this.pLoadXsdDuration == -1)
    {
      this.pLoadXsdDuration = aDuration;
    }
    else
    {
      this.pLoadXsdDuration += aDuration;
    }
  }

  abstract CDescrDomReply getDomDescr(
    String aAdxApplicationId,
    long aWantedTimeStamp) throws Exception;

  /**
   * A first failure is traced and swallowed, the wanted timestamp is re-read from the request, and
   * a second try follows; a second failure propagates. A null reply, or one with no description,
   * also triggers the single retry but keeps the timestamp. After two tries the last reply is
   * returned even if it has no description.
   */
  CDescrDomReply callDomManager(
    String aAdxApplicationId,
    long aWantedTimeStamp) throws Exception
  {
    CTraceTimer wTraceTimer = CTraceTimer.newStartedTimer();
    if (traceOn())
    {
      traceBeginStep("callDomManager");
    }
    try
    {
      CDescrDomReply wReply = null;
      boolean wContinue = true;
      boolean wHasException = false;
      int wNbTry = 0;
      while (wContinue)
      {
        try
        {
          wNbTry++;
          if (traceOn())
          {
            traceWriteDescr("nbTry", String.valueOf(wNbTry));
          }
          wReply = this.getDomDescr(aAdxApplicationId, aWantedTimeStamp);
        }
        catch (Exception e)
        {
          if (wNbTry > 1)
          {
            throw e;
          }
          if (traceOn())
          {
            this.traceWrite("Exception when get Dom", e);
          }
          wHasException = true;
        }
        if (wHasException)
        {
          aWantedTimeStamp = this.getRequest().recupWantedTimeStamp();
          wHasException = false;
        }
        wContinue = wNbTry < 2 && (wReply == null || !wReply.hasDescr());
        if (wContinue && traceOn())
        {
          this.traceWrite("Retry callDomManager()");
        }
      }
      return wReply;
    }
    finally
    {
      wTraceTimer.stop();
      this.addLoadXsdDuration(wTraceTimer.getDuration());
      if (traceOn())
      {
        this.traceEndStep();
      }
    }
  }


  public double getLoadXsdDuration()
  {
    return pLoadXsdDuration;
  }

  String getPublicName()
  {
    return this.pRequest.getPublicName();
  }

  CWsvcRequestAbs getRequest()
  {
    return this.pRequest;
  }
}
