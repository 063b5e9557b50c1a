package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.x3.comm.client.ixvodex.CIxvodexSpgmArgs;
import com.ixvodex.x3.comm.protocol.CStructResu;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcResources;
import com.ixvodex.x3web.pelnovo.common.IWsvcTrace;

import pelnovo.description.CWsvcDesManager;
import pelnovo.params.IWsvcParamsManager;

/**
 * Server Web Service structure providing the data buffers for the sub program call.
 * It provides the parameters (args) given to the executed sub program, either
 * parsed from the "Ack" and "CallXML" input or built by the parameters manager
 * of the sub program description.
 *
 */
public class CWsvcSpgmArgs extends CIxvodexSpgmArgs implements IWsvcSpgmArgsAppender {
	private static final long serialVersionUID = -3608290244791356202L;
	
	//Strings
	static final String EMPTY = "";
	
	//Libs
	static final String LIB_CONSTRUCTOR_CWSA = "<init>CWsvcSpgmArgs";
	static final String LIB_NPW = "NbParamWrapper";
	static final String LIB_STEP_ARA = "addRequestArgs";
	static final String LIB_STEP_ASAFACX = "addSpgmArgsFromAckCallXml";
	static final String LIB_NPP = "NbParssedParams";
	static final String LIB_STEP_ASAFWX = "addSpgmArgsFromWsXml";
	static final String LIB_IAWD = "isActionWithData";
	static final String LIB_IXS = "InputXml.size";
	
	//References Data
	CWsvcRequestAbs pWsvcRequest;
	CWsvcSpgmDescrWebs pWsvcSpgmDescr;
	CWsvcSpgmExec pWsvcSpgmExec;
	
	/**
	 * CWsvcSpgmArgs constructor : build the CWsvcSpgmArgs buffers from the wrapper parameters
	 * @param aWsvcRequest
	 * @param aWsvcSpgmExec
	 * @param aWsvcSpgmDescr
	 * @param aWsvcWrapperParams
	 * @param aRemoteProtocolNum
	 * @throws Exception
	 */
	CWsvcSpgmArgs(CWsvcRequestAbs aWsvcRequest, CWsvcSpgmExec aWsvcSpgmExec, CWsvcSpgmDescrWebs aWsvcSpgmDescr, CWsvcWrapperParams aWsvcWrapperParams, int aRemoteProtocolNum) throws Exception{
		super(aWsvcRequest.getCtx().getTracer(), aWsvcRequest.getCtx().getResources(), aWsvcRequest.getSpgmId(), aRemoteProtocolNum);
		this.pWsvcRequest = aWsvcRequest;
		this.traceBeginStep(LIB_CONSTRUCTOR_CWSA);
		pWsvcSpgmExec = aWsvcSpgmExec;
		this.pWsvcSpgmDescr = aWsvcSpgmDescr;
		int wNbParamWrapper = this.readSpgmElmt(aWsvcWrapperParams.getSpgmElmt());//Init the CWsvcSpgmArgs buffers
		this.traceWriteDescr(LIB_NPW, String.valueOf(wNbParamWrapper));
		this.traceEndStep();
		}

	
/**
 * Add the request parameters args:
 * <li> If the request uses the "Ack" & "CallXML" format, the parameters values are parsed from its input data.
 * <li> Otherwise they are built from the input data by the parameters manager of the description.
 * 
 * @param aWsvcRequest
 * @throws Exception
 */
void addRequestArgs(CWsvcRequestAbs aWsvcRequest) throws Exception{
	this.traceBeginStep(LIB_STEP_ARA);
	if (aWsvcRequest.isFormatAckCallXml())
		addSpgmArgsFromAckCallXml(aWsvcRequest.getInputData());
	else
		addSpgmArgsFromInputData(aWsvcRequest.getInputData());
	this.traceEndStep();	
	}
/**
 * Get the sub program params (x3 parameters buffers) from the "Ack" and the "CallXML" input
 * @param aInputXml
 * @throws Exception
 */
private void addSpgmArgsFromAckCallXml( String aInputXml) throws Exception{
	this.traceBeginStep(LIB_STEP_ASAFACX);
	int wNbParssedParams = parseAckCallXml(aInputXml);
	this.traceWriteDescr(LIB_NPP, String.valueOf(wNbParssedParams));
	this.traceEndStep(); 
	}
/**
 * Set the request parameters values to the CWsvcSpgmArgs buffers using the
 * parameters manager of the sub program description.
 * @param aInputData
 * @throws Exception 
 */
private void addSpgmArgsFromInputData(String aInputData) throws Exception{
	if (this.traceOn()) {
		this.traceBeginStep(LIB_STEP_ASAFWX);
		this.traceWriteDescr(LIB_IAWD, String.valueOf(getWsvcRequest().isActionWithData()));
		this.traceWriteDescr(LIB_IXS, (aInputData != null) ? String.valueOf(aInputData.length()) : "null");
		}
	CWsvcDesManager wDescription = this.getWsvcSpgmDescr().getSpgmDescription();
	if (wDescription == null) {
		String wMess = getResources().getMsgErr("cant.get.spgm.descr", this.getWsvcSpgmDescr().getId());
		this.errPost(wMess);
		}
	if (wDescription.hasError()) {
		String wMess = getResources().getMsgErr("cant.load.webs.xml", this.getWsvcSpgmDescr().getId());
		this.setProcessReport(true, wDescription.getProcessTextReport(), wMess);
		}
	else {
		IWsvcParamsManager wParamManager = null;
		if (getWsvcRequest().isActionQuery())
			wParamManager = wDescription.getNewParamsMgrLeftList(this.getRequestTrace(), getWsvcRequest().getListSize());
		else
			wParamManager = wDescription.getNewParamsMgr(this.getRequestTrace());
		if (this.traceOn())
			this.traceWrite("ParamManager => "+wParamManager.toStringDescr());
		this.getWsvcSpgmExec().setParamsMgr(wParamManager);
		if (getWsvcRequest().isActionWithData())
			wParamManager.buildAdxParamsWithData(this, getWsvcRequest());
		else
			wParamManager.buildAdxParams(this, getWsvcRequest());
		if (wParamManager.hasTextReport()) {
			String wMess = EMPTY;
			if (wParamManager.hasError()){
				String wDataFormat = getWsvcRequest().getWsvcRequestConfig().getOptReturn().name();
				wMess = getResources().getMsgErr("cant.load.input.xml", wDataFormat);
				}
			setProcessReport(wParamManager, wMess);
			if (wParamManager.hasError() && pWsvcRequest.isWithThrowable())
				throw new CWsvcExceptionServer(wMess, new Exception(wParamManager.getProcessTextReport()));
			}
		}
	if (this.traceOn())
		this.traceEndStep(); 
	}

/**
 * Appends one parameter definition to the args buffers.
 */
@Override
public int appendParamDef(int aDim, int aNbVal, int aSize, int aType) throws Exception {
	return super.addOneParamDef(aDim, aNbVal, aSize, aType);
	}

/**
 * Appends one parameter value to the args buffers.
 */
@Override
public int appendParamValue(CStructResu aValue) throws Exception {
	return super.addOneParamValue(aValue);
	}


/**
 * Used to post an error message (Exception)
 * @param aMsg
 * @throws Exception 
 */
void errPost(String aMsg) throws Exception {
	throw new Exception(aMsg);	
	}



CWsvcContext getCtx() {
	return pWsvcRequest.getCtx();	
	}

IWsvcTrace getRequestTrace() {
	return this.getWsvcRequest();	
	}

private CWsvcResources getResources() {
	return this.pWsvcRequest.getResources();
	}

CWsvcRequestAbs getWsvcRequest() {
	return this.pWsvcRequest;
	}
CWsvcSpgmDescrWebs getWsvcSpgmDescr() {
	return this.pWsvcSpgmDescr;
	}
CWsvcSpgmExec getWsvcSpgmExec() {
	return this.pWsvcSpgmExec;
	}


private int parseAckCallXml(String aAckCallXml) throws Exception {
	return super.parseXmlAdxSpgmArgs(aAckCallXml);
	}



void setProcessReport(boolean aError, String aReport, String aErrMsg) {
	this.getWsvcSpgmExec().getSpgmResult().setAdxResultXml(aReport, aError, aErrMsg);
	}

void setProcessReport(IWsvcParamsManager aProcess, String aErrMsg) {
	setProcessReport(aProcess.hasError(), aProcess.getProcessTextReport(), aErrMsg);
	}


public void traceBeginStep(String aStep){pWsvcRequest.traceBeginStep(aStep);}
public String traceEndStep(){return pWsvcRequest.traceEndStep();}
public boolean traceOn(){ return pWsvcRequest.traceOn();}
public void traceWrite(String aString){pWsvcRequest.traceWrite(aString);}
public void traceWrite(String aMsg, Throwable e){pWsvcRequest.traceWrite(aMsg, e);}
public void traceWrite(Throwable e){pWsvcRequest.traceWrite(e);}
public void traceWriteDescr(String aId, String aValue) {pWsvcRequest.traceWriteDescr(aId, aValue);}
public void traceWriteTitle(String aString) {pWsvcRequest.traceWriteTitle(aString);}
}
