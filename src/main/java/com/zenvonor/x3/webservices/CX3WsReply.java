/*
 * Turns a result object from the pelnovo web service client into a plain reply that holds a
 * success flag, the result XML text, the converted messages and the converted technical infos. The
 * package-level convertResult is the entry point: it calls convertMessages, which maps each
 * message through convertMessage, and convertTechnicalInfos, then passes all four parts to the
 * full constructor. Replies built any other way are plain holders filled through their setters.
 */
package com.zenvonor.x3.webservices;

import com.ixvodex.x3web.pelnovo.services.CAdxMessage;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;
import com.ixvodex.x3web.pelnovo.services.CAdxTechnicalInfos;

public class CX3WsReply {
	
	/**
	 * The message type arrives as a numeric string, which EX3WsMessageType.fromNumericString maps
	 * to the enum; anything it throws passes straight to the caller.
	 */
	private static CX3WsMessage convertMessage(CAdxMessage aMessage) throws Exception {
		return new CX3WsMessage(
				EX3WsMessageType.fromNumericString(aMessage.getType()),
				aMessage.getMessage());
	}
	
	/**
	 * The result array has the same length and order as the source messages, so three source
	 * messages give three replies at indexes 0 to 2.
	 */
	private static CX3WsMessage[] convertMessages(CAdxResultXml aAdxResultXml) throws Exception {
		CAdxMessage[] wAdxMessages = aAdxResultXml.getMessages();
		CX3WsMessage[] wMessages = new CX3WsMessage[wAdxMessages.length];
		int wI = 0;
		for (CAdxMessage wMessage:wAdxMessages) {
			wMessages[wI] = convertMessage(wMessage);
			wI++;
		}
		return wMessages ;
	}
	
	/**
	 * The ok flag is true only when the status equals CAdxResultXml.STATUS_OK; every other status
	 * gives false.
	 */
	static CX3WsReply convertResult(CAdxResultXml aAdxResultXml) throws Exception {
		return new CX3WsReply(
				aAdxResultXml.getStatus() == CAdxResultXml.STATUS_OK,
				aAdxResultXml.getResultXml(),
				convertMessages(aAdxResultXml),
				convertTechnicalInfos(aAdxResultXml));
	}
	
	/**
	 * Each text field is passed with its length, which is 0 when the matching has check is false,
	 * so a 120-character process report gives 120.
	 */
	private static CX3WsTechnicalInfos convertTechnicalInfos(CAdxResultXml aAdxResultXml) throws Exception {
		CAdxTechnicalInfos wTechInfos = aAdxResultXml.getTechnicalInfos();
		return new CX3WsTechnicalInfos(
				wTechInfos.getBusy(),
				wTechInfos.isChangeLanguage(),
				wTechInfos.isChangeUserId(),
				wTechInfos.isFlushAdx(),
				wTechInfos.getLoadWebsDuration(),
				wTechInfos.getNbDistributionCycle(),
				wTechInfos.getPoolDistribDuration(),
				wTechInfos.getPoolEntryIdx(),
				wTechInfos.getPoolExecDuration(),
				wTechInfos.getPoolRequestDuration(),
				wTechInfos.getPoolWaitDuration(),
				wTechInfos.getProcessReport(),
				(wTechInfos.hasProcessReport()?wTechInfos.getProcessReport().length():0),
				wTechInfos.isReloadWebs(),
				wTechInfos.isResumitAfterDBOpen(),
				wTechInfos.getRowInDistribStack(),
				wTechInfos.getTotalDuration(),
				wTechInfos.getTraceRequest(),
				(wTechInfos.hasTraceRequest()?wTechInfos.getTraceRequest().length():0));
	}

	private String data;
	private CX3WsMessage[] messages;
	private boolean ok;
	private CX3WsTechnicalInfos technicalInfos;

	/**
	 * A reply made with no arguments starts as not ok, so it reads as a failure until setOk
	 * changes it.
	 */
	public CX3WsReply() {
		super();
		this.setOk(false);
	}

	public CX3WsReply(boolean aStatus, String aData, CX3WsMessage[] aMessages, CX3WsTechnicalInfos aTechnicalInfos) {
		this();
		this.setOk(aStatus);
		this.setData(aData);
		this.setMessages(aMessages);
		this.setTechnicalInfos(aTechnicalInfos);
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @return the messages
	 */
	public CX3WsMessage[] getMessages() {
		return messages;
	}

	/**
	 * @return the ok
	 */
	public boolean getOk() {
		return ok;
	}

	/**
	 * @return the technicalInfos
	 */
	public CX3WsTechnicalInfos getTechnicalInfos() {
		return technicalInfos;
	}

	/**
	 * @param aData
	 *            the data to set
	 */
	public void setData(String aData) {
		this.data = aData;
	}

	/**
	 * @param aMessages
	 *            the messages to set
	 */
	public void setMessages(CX3WsMessage[] aMessages) {
		this.messages = aMessages;
	}

	/**
	 * @param ok
	 *            the ok to set
	 */
	public void setOk(boolean ok) {
		this.ok = ok;
	}

	/**
	 * @param aTechnicalInfos
	 *            the technicalInfos to set
	 */
	public void setTechnicalInfos(CX3WsTechnicalInfos aTechnicalInfos) {
		this.technicalInfos = aTechnicalInfos;
	}
}
