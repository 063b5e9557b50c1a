/*
 * Runs one remote subprogram call for a web service request and returns its result object. The
 * constructor keeps the subprogram description and binds a result object, either the one passed in
 * after reinit or a new one. exec first gets the remote protocol number for the request's pool
 * alias, then calls buildSpgmArgs, which stamps the request's wrapper params with the
 * description's timestamp and builds the argument list. It then sends those arguments through the
 * context's pool only when the result status is ok. Each step is bracketed by traceBeginStep and
 * traceEndStep.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.util.xml.CXmlFormater;
import com.ixvodex.x3.comm.client.ixvodex.pool.CIxvodexPoolReply;
import com.ixvodex.x3.comm.util.CCommException;

import java.util.ArrayList;

import pelnovo.params.IWsvcParamsManager;

public class CWsvcSpgmExec extends CWsvcObjectRequest {
	static final String LIB_STEP_BSA = "buildSpgmArgs";
	static final String LIB_STEP_EXCEC = "CWsvcSpgmExec.exec";
	
	
	static final String LIB_RPN = "RemoteParamNum";
	static final String LIB_WCN = "WrapperParams ClassName";
	

	IWsvcParamsManager pParamsMgr = null;
	/**
	 * -1 means the number has not been fetched yet; getRemoteParamNum replaces it on its first
	 * call.
	 */
	protected int pRemoteParamNum = -1;

	CWsvcSpgmDescrWebs pSpgmDescr;
	CWsvcSpgmResult pSpgmResult;

	public CWsvcSpgmExec(CWsvcRequestAbs aWsvcRequest, CWsvcSpgmDescrWebs aSpgmDescr, CWsvcSpgmResult aSpgmResult) throws Exception {
		super(aWsvcRequest);
		pSpgmDescr = aSpgmDescr;
		// A caller-supplied result is reused after reinit rebinds it to this exec; otherwise a new
		// one is created from the same request and description.
		if ( aSpgmResult != null) {
			aSpgmResult.reinit(this);
		} 
		else {
			aSpgmResult = new CWsvcSpgmResult(getWsvcRequest(), this, aSpgmDescr);
		}
		pSpgmResult = aSpgmResult;
	}

	/**
	 * The timestamp is written into the wrapper params object held by the request, so later users
	 * of that request see the updated value.
	 */
	ArrayList<Object> buildSpgmArgs(int aRemoteProtocolNum) throws Exception {
		traceBeginStep(LIB_STEP_BSA);
		
		CWsvcWrapperParams wWsvcWrapperParams = getWsvcRequest().getWsvcWrapperParams();
		traceWriteDescr(LIB_WCN,wWsvcWrapperParams.getClassName());
		
		//Mets à jour TimStampUp en fonction de l'AAS de la description courante
		wWsvcWrapperParams.setTimeStanpUp(pSpgmDescr.getWsTimeStamp());

		if ( traceOn() ) {
			traceWrite( new CXmlFormater().format(wWsvcWrapperParams.toXml()) );
		}
		CWsvcSpgmArgs wSpgmArgs = new CWsvcSpgmArgs(getWsvcRequest(), this, pSpgmDescr, wWsvcWrapperParams ,aRemoteProtocolNum);
		wSpgmArgs.addRequestArgs( getWsvcRequest() );
		
		traceWrite(wSpgmArgs.toStringDescr());
		traceEndStep();
		return wSpgmArgs;
	}

	CWsvcSpgmResult exec() throws Exception {
		traceBeginStep( LIB_STEP_EXCEC );
		
		String wPoolAlias = getWsvcRequest().getPoolAlias();
		int wRPN = getRemoteParamNum(wPoolAlias);

		traceWriteDescr(LIB_RPN,wRPN);

		// Arguments are built even when the result already reports a failure; the send is then
		// skipped and the result is returned unchanged.
		ArrayList<Object> wAdxActionArgs = buildSpgmArgs(wRPN);
		
		//Envoi de la requête à X3 dans la Pool
		if ( pSpgmResult.isStatusOk()) {
			CIxvodexPoolReply wPoolReply = execRequest(wAdxActionArgs);
			pSpgmResult.setAdxResultXml(wPoolReply);
		}
		traceEndStep();
		return pSpgmResult;
	}
	
	protected CIxvodexPoolReply execRequest(ArrayList<Object> wAdxActionArg)  throws CCommException  {
		return getCtx().getWsvcPool().sendActionCallRemote(this.getWsvcRequest(), wAdxActionArg);
	}

	IWsvcParamsManager getParamsMgr() {
		return pParamsMgr;
	}
	
	/**
	 * Once cached, the value is returned for every later call, even if a different alias is
	 * passed.
	 */
	protected int getRemoteParamNum(String aPoolAlias) throws Exception {
		if  ( pRemoteParamNum == -1) {
			pRemoteParamNum = getCtx().getWsvcPool().getRemoteProtocolNum( aPoolAlias );
		}
		return pRemoteParamNum;
	}
	
	CWsvcSpgmResult getSpgmResult() {
		return pSpgmResult ;
	}
		
	void setParamsMgr(IWsvcParamsManager aParamsMgr) {
		pParamsMgr = aParamsMgr;
	}

}
