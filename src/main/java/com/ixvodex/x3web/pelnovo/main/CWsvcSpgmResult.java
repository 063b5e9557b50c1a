/*
 * Turns a pool reply to a server program call into a CAdxResultXml held in pAdxResultXml.
 * setAdxResultXml(CIxvodexPoolReply) records protocol failure, passes any returned program result
 * to readSpgmResult, then copies pool timings and flags into the technical infos. readSpgmResult
 * lets the wrapper params decode the status: an unknown status goes to forceBadTimeStamp,
 * otherwise messages and server trace are handled and, on OK, the result XML is filled. Callers
 * then read the status predicates to decide on refreshing the description or resubmitting, and
 * reinit resets the result and wrapper values before another attempt.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.x3.comm.client.ixvodex.CIxvodexSpgmResult;
import com.ixvodex.x3.comm.client.ixvodex.pool.CIxvodexPoolReply;
import com.ixvodex.x3web.cache.CCacheCli;
import com.ixvodex.x3web.pelnovo.services.CAdxMessage;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;
import com.ixvodex.x3web.pelnovo.services.CAdxTechnicalInfos;

import pelnovo.params.IWsvcParamsManager;

public class CWsvcSpgmResult extends CWsvcObjectRequest {
	
	static final String KEYMESS_CANT_BUILD_RESULTXML = "loading.cant.build.xml.result";
	static final String KEYMESS_CANT_LOAD_ADXVALUES = "loading.cant.load.ixvodex.values";

	private static final String TRACE_LINE_NOADONIXTRACE = "---- no trace returned by ixvodex server ----";

	static final String KEYMESS_NO_PMGR_AVAILABLE = "loading.no.parammgr.avalaible";
	/**
	 * Gives reinit an empty array rather than null, so hasMessages reports false after a reset.
	 */
	private static CAdxMessage[] buildAdxMessages() {
		return new CAdxMessage[0];
	}
	
	/**
	 * Résultat de l'appel X3.
	 */
	private CAdxResultXml pAdxResultXml;
	/**
	 * La description du Web de la demande correspondante.
	 */
	private CWsvcSpgmDescrWebs pWsvcSpgmDescr;
	
	/**
	 * Execution courante (permet d'acceder aux variables de chargement X3).
	 */
	private CWsvcSpgmExec pWsvcSpgmExec;
	/**
	 * Une instance de lecture du Wrapper X3.
	 * Inutile de la récuperer à chaque fois dans la requete.
	 */
	private CWsvcWrapperParams pWsvcWrapperParams;
	
    /**
     * The result starts as OK; the wrapper params are fetched once here and reused by every later
     * step.
     */
    CWsvcSpgmResult(CWsvcRequestAbs aWsvcRequest, CWsvcSpgmExec aWsvcSpgmExec, CWsvcSpgmDescrWebs aWsvcSpgmDescr) throws  Exception {
		super(aWsvcRequest);
		pAdxResultXml = CAdxResultXml.newAdxResultOk();
		pWsvcSpgmExec = aWsvcSpgmExec;
		pWsvcSpgmDescr = aWsvcSpgmDescr;
		pWsvcWrapperParams = aWsvcRequest.getWsvcWrapperParams();
	}

	@Override
	public StringBuilder addDescrInSB(StringBuilder aSB) {
		pAdxResultXml.addDescrInSB(aSB);
		return aSB;
	}
	
	@Override
	public CTraceBuffer addDescrInTB(CTraceBuffer aTB) {
		pAdxResultXml.addDescrInTB(aTB);
		return aTB;	
	}
	
	/**
	 * Loads the server's parameter table into the execution's params manager, then builds the
	 * result data in the request's language. A failed load goes through errPost with the parameter
	 * count; a failed build does not throw here but marks the result KO.
	 */
	String convertToResulXml(CIxvodexSpgmResult aSpgmResult) throws Exception {
		
		traceBeginStep("convertToResulXml");
		
		String wXml = "";
		IWsvcParamsManager wParamsMgr = getWsvcSpgmExec().getParamsMgr();
		
		if ( wParamsMgr == null ) {
			errPost(CWsvcSpgmResult.KEYMESS_NO_PMGR_AVAILABLE);
		}
		
		//Charge les valeurs X3 depuis la sortie serveur X3 vers l'interface utilisateur Web.
		wParamsMgr.x3ValuesLoad( aSpgmResult.getTblParam() );
		if (wParamsMgr.hasError()) {
			errPost(
					KEYMESS_CANT_LOAD_ADXVALUES ,
					String.valueOf(aSpgmResult.getNbParams() )
					);	
		}
		
		//Construit le résultat XML à partir des valeurs pointée par la description X3 (.dat)
		//à charger.
		wXml = wParamsMgr.buildResultData(
				getWsvcRequest().getLang(),
				getWsvcRequest()	//Pour le chargement du contexte !
				);
		
		// The built string is still returned; the result is set KO with the localized message and
		// the manager's process report is stored as technical info.
		if ( wParamsMgr.hasError() ) {
			//TODO TraceError Impossible de construire le XML qui contiendra le résultat (fichier .dat)
			String wMess = getResources().getMsgErr(KEYMESS_CANT_BUILD_RESULTXML,String.valueOf(aSpgmResult.getNbParams()));
			setAdxResultXml(wParamsMgr.getProcessTextReport() , true , wMess);
		}
		traceEndStep();
		return wXml;
	}

	/**
	 * Set when the pool reply is not OK; nothing in this class resets it.
	 */
	private boolean protocolError = false;
	
	/**
	 * Reached when the server returned no valued parameter. If the description timestamp from
	 * recupHorDat differs from the wrapper's current one, the status becomes bad timestamp and the
	 * new value is stored, so mustRefreshSpgmDescr turns true and getNewTimeStampMilliSec can read
	 * it. If they match, a refresh cannot help, so the result is KO with a message naming the
	 * description id.
	 */
	private void forceBadTimeStamp() throws Exception {
		
		if ( traceOn() ) {
			traceBeginStep("forceBadTimStamp");
		}
		
		String wNewimeStamp = getWsvcRequest().recupHorDat();
		boolean wIsDeltaTimeStamp = ! pWsvcWrapperParams.isCurrentTimStampEquals(wNewimeStamp);
		
		traceWriteDescr("isDeltaTimeStamp" , String.valueOf(wIsDeltaTimeStamp));
		
		if ( wIsDeltaTimeStamp ) {
			pWsvcWrapperParams.setStatusBadTimStamp();
			pWsvcWrapperParams.setNewTimStamp(wNewimeStamp);
			pAdxResultXml.setStatus( pWsvcWrapperParams.getStatus() );
		}
		
		//We have the same timtestamp as the getting in Request
		else {
			String wMess = getResources().getMsgErr("no.new.descr.available",pWsvcSpgmDescr.getId());
			pAdxResultXml.appendMessageBlock(wMess);
			pAdxResultXml.setStatus(CAdxResultXml.STATUS_KO);
		}
		
		if ( traceOn() ) {
			traceEndStep();
		}
	}
	
	CAdxResultXml getAdxResultXml() {
		return pAdxResultXml;
	}

	private CAdxMessage getFirstMessage() {
		if( hasMessages() ) {
			return getMessages()[0];
		}
		else {
			return null;
		}
	}

	/**
	 * Returns null when there is no message; used only for tracing.
	 */
	private String getFirstMessageInStr() {
		if( hasMessages() ) {
			return getFirstMessage().addDescrInSB(new StringBuilder()).toString();
		}
		else {
			return null;
		}
	}
	
	private CAdxMessage[] getMessages() {
		return pAdxResultXml.getMessages();
	}

	/**
	 * Converts the wrapper's new timestamp, the one forceBadTimeStamp stores when timestamps
	 * differ, into milliseconds through CCacheCli.
	 */
	long getNewTimeStampMilliSec() {
		return CCacheCli.timeStampToMillisecs( getWantedTimeStamp() );
	}

	int getStatus() {
		return pAdxResultXml.getStatus();
	}

	private String getWantedTimeStamp() {
		return pWsvcWrapperParams.getNewTimeStamp();
	}

	CWsvcSpgmDescrWebs getWsvcSpgmDescr() {
		return pWsvcSpgmDescr;
	}

	CWsvcSpgmExec getWsvcSpgmExec() {
		return pWsvcSpgmExec;
	}

	/**
	 * A null array and an empty array both count as no message.
	 */
	private boolean hasMessages() {
		return ( pAdxResultXml.getMessages() != null ) && (pAdxResultXml.getMessages().length > 0);
	}

	boolean isStatusBadTimeStamp() {
		//TODO Si pb de protocole envoi le status bad time stamp (9) afin d'avoir les trace en retour.
		if ( protocolError ) {
		}
		return pAdxResultXml.getStatus() == CWsvcWrapperParams.STATUS_BAD_TIMESTAMP;
	}

	boolean isStatusOk() {
		return pAdxResultXml.getStatus() == CAdxResultXml.STATUS_OK;
	}
	boolean isStatusUndefined() {
		return pAdxResultXml.getStatus() == CWsvcWrapperParams.STATUS_UNKNOWN;
	}

	/**
	 * Gives the status number, an equals sign, then the text from
	 * CWsvcWrapperParams.statusToString.
	 */
	String getStatusDescr() {
		return String.format("%d=%s",
				getStatus(),
				CWsvcWrapperParams.statusToString(getStatus()) );
	}

	boolean mustRefreshSpgmDescr() {
		return isStatusBadTimeStamp();
	}

	boolean mustResubmitAfterDBOpen() {
		return pAdxResultXml.getStatus() == CWsvcWrapperParams.STATUS_DATABASE_CLOSED;
	}


	/**
	 * The wrapper params decode the result first, receiving this object, and their status is
	 * copied into the result before any branch is chosen.
	 */
	void readSpgmResult(CIxvodexSpgmResult aSpgmResult) throws Exception {
		if ( traceOn() ) {
			traceBeginStep("readSpgmResult");
			traceWrite( aSpgmResult.toStringDescr(pWsvcWrapperParams.getIdxMaxWrapperParams(),"\n") );
		}

		pWsvcWrapperParams.readSpgmResult(this,aSpgmResult);
		pAdxResultXml.setStatus(pWsvcWrapperParams.getStatus());

		if ( pWsvcWrapperParams.isStatusUnknown() ) {
			if ( traceOn() ) {
				traceWrite("No parameter with value is returned by X3 server.");
				traceWrite(getFirstMessageInStr());
			}
			forceBadTimeStamp();
		}

		else {

			//Les messages de gravité > 0 pollue inutilement l'XML de la page
			//On les place dans l'XML technique
			// Il y ajoute au passage les indicateurs WarningOnly et ErrorOnly.
			pWsvcWrapperParams.putMessagesInto(this, pAdxResultXml);

			// The else branch is taken both when tracing is off and when the server sent no trace.
			if ( traceOn() && pWsvcWrapperParams.hasIxvodexServerTrace() ) {

				traceWrite("------------------------------------------------------------------------------------------");
				traceWrite(pWsvcWrapperParams.getIxvodexServerTraceContent());
				traceWrite("------------------------------------------------------------------------------------------");

			}
			else {
				traceWrite(TRACE_LINE_NOADONIXTRACE);
			}
			
			// Only an OK status fills the result XML: with the ack-call XML format the server's
			// XML is passed through unchanged, otherwise it is rebuilt from the parameters.
			if ( pWsvcWrapperParams.isStatusOk() ) {
				if ( this.getWsvcRequest().isFormatAckCallXml() ) {
					 pAdxResultXml.setResultXml( aSpgmResult.getXml() );
				}
				else {
					pAdxResultXml.setResultXml( convertToResulXml(aSpgmResult) );
				}
			}
		}
			if (traceOn()) {
				traceEndStep();
			}
	}
	/**
	 * Prepares a new attempt with a new execution: status back to OK, messages emptied and wrapper
	 * values cleared by razValueDown.
	 */
	void reinit(CWsvcSpgmExec aWsvcSpgmExec) {
		if ( traceOn() ) {
			traceBeginStep("reinit");
		}
		pWsvcSpgmExec = aWsvcSpgmExec;
		pAdxResultXml.setStatus(CAdxResultXml.STATUS_OK);
		pAdxResultXml.setMessages( buildAdxMessages() );
		pWsvcWrapperParams.razValueDown();
		if ( traceOn() ) {
			traceEndStep();
		}
	}
	
	/**
	 * A reply that is not OK marks the result KO and appends its message and any exception, but
	 * processing goes on, so a returned program result is still read and readSpgmResult then
	 * replaces the KO status with the wrapper's status. Without a program result, a
	 * database-closed server status is copied so mustResubmitAfterDBOpen answers true. Technical
	 * infos are filled in every case.
	 */
	void setAdxResultXml(CIxvodexPoolReply aPoolReply) throws Exception {
		traceBeginStep("setAdxResultXml");
		traceWriteDescr("PoolReply.isOk"		, String.valueOf( aPoolReply.isOk() ) );
		traceWriteDescr("PoolReply.hasThrowable", String.valueOf( aPoolReply.hasThrowable() ) );
		traceWriteDescr("PoolReply.serverStatus", String.valueOf( aPoolReply.getServerStatus() ) );
		traceWriteDescr("PoolReply.hasSpgmResult", String.valueOf( aPoolReply.hasSpgmResult() ) );

		//Erreur protocolaire j'exploite quand même les informations recues du serveur X3 !
		if ( ! aPoolReply.isOk() )	 {
			
			pAdxResultXml.setStatus(CAdxResultXml.STATUS_KO);
			pAdxResultXml.appendMessageBlock(aPoolReply.getMessage());
			protocolError = true;
			if ( aPoolReply.hasThrowable()) {
				pAdxResultXml.appendMessageException(aPoolReply.getThrowable());
			}
		}
		
		if ( aPoolReply.hasSpgmResult() ) {
			readSpgmResult( aPoolReply.getIxvodexSpgmResult() );
		}
		else if ( aPoolReply.isServerStatusDbClosed() ) {
			pAdxResultXml.setStatus( aPoolReply.getServerStatus() );
		}
		setTechnicalInfos(pAdxResultXml.getTechnicalInfos(),aPoolReply);
		traceEndStep();
	}

	/**
	 * An error sets KO and appends the message; the process report is stored on error or when the
	 * request asks for it.
	 */
	void setAdxResultXml(String aProcessReport, boolean aError, String aErrorMsg) {
		if (aError) {
			pAdxResultXml.setStatus(CAdxResultXml.STATUS_KO);
			pAdxResultXml.appendMessageBlock( aErrorMsg);
		}
		if (aError || pWsvcSpgmExec.getWsvcRequest().isProcessReportOn()) {
			pAdxResultXml.getTechnicalInfos().setProcessReport(aProcessReport);
		}
	}

	void setTechnicalInfos(CAdxTechnicalInfos aTechnicalInfos, CIxvodexPoolReply aPoolReply) throws Exception {
		
		if ( traceOn() ) {
			traceBeginStep("setTechnicalInfos");
		}
		
		aTechnicalInfos.setPoolEntryIdx(aPoolReply.getPoolEntryIdx());
		aTechnicalInfos.setRowInDistribStack(aPoolReply.getRowInDistribStack());
		aTechnicalInfos.addPoolDistribDuration(aPoolReply.getPoolDistribDuration());
		aTechnicalInfos.addPoolExecDuration(aPoolReply.getPoolExecDuration());
		aTechnicalInfos.addPoolRequestDuration(aPoolReply.getPoolRequestDuration());
		aTechnicalInfos.addPoolWaitDuration(aPoolReply.getPoolWaitDuration());

	
		//TRACE à l'initialisation de la Pool !

		if ( aPoolReply.isChangeLanguage() ) {
			aTechnicalInfos.setChangeLanguage( aPoolReply.isChangeLanguage() );
		}
		if ( aPoolReply.isChangeUserId() ) {
			aTechnicalInfos.setChangeUserId( aPoolReply.isChangeUserId() );
		}
		if ( aPoolReply.isFlushAdx() ) {
			aTechnicalInfos.setFlushAdx(aPoolReply.isFlushAdx());
		}
		if ( getWsvcRequest().isReloadWebs() ) {
			aTechnicalInfos.setReloadWebs(getWsvcRequest().isReloadWebs());
		}
		if ( getWsvcRequest().isResumitAfterDBOpen() ) {
			aTechnicalInfos.setResumitAfterDBOpen(getWsvcRequest().isResumitAfterDBOpen());
		}
		
		aTechnicalInfos.addLoadWebsDuration( getWsvcRequest().getLoadWebsDuration());

		aTechnicalInfos.setNbDistributionCycle(aPoolReply.getNbDistributionCycle());
		// Busy when the reply was not first in the distribution stack or took more than one cycle:
		// row 1 with 1 cycle gives false, row 2 or 2 cycles gives true.
		boolean wBusy = (aPoolReply.getRowInDistribStack() > 1)
				||
				(aPoolReply.getNbDistributionCycle()>1);

		aTechnicalInfos.setBusy(wBusy); 
		
		if ( traceOn() ) {
			traceWriteDescr("isChangeUserId",String.valueOf(aTechnicalInfos.isChangeUserId()));
			traceWriteDescr("isChangeLanguage",String.valueOf(aTechnicalInfos.isChangeLanguage()));
			traceWriteDescr("isFlushAdx",String.valueOf(aTechnicalInfos.isFlushAdx()));
			traceWriteDescr("isReloadWebs",String.valueOf(aTechnicalInfos.isReloadWebs()));

			traceEndStep();
		}
	}

}
