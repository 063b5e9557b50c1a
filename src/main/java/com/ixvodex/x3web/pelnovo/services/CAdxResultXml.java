/*
 * Collects the outcome of a web-service call as XML text: a status, an ordered array of messages,
 * optional result XML and technical infos. It renders these as descriptions for strings and trace
 * buffers, or as separated log fields. The static factories build OK or KO results seeded with at
 * most one message, and the append methods then grow the message array one entry at a time. Most
 * describers read messages.length, so the array must be non-null when they run.
 */
package com.ixvodex.x3web.pelnovo.services;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.util.CStringFacilities;

public class CAdxResultXml {

	private static final String	LIB_MESS		= "Message";
	private static final String	LIB_NBMESS		= "NbMess";
	private static final String	LIB_HASRESULT	= "HasResult";
	private static final String	LIB_STATUS		= "Status";

	public static final int		STATUS_KO		= 0;
	public static final int		STATUS_OK		= 1;

	private static CAdxMessage[] buildAdxMessages(CAdxMessage aMessage) {
		final int wSize = aMessage == null || !aMessage.containsMessage() ? 0 : 1;
		CAdxMessage[] wAdxMessages = new CAdxMessage[wSize];
		if (wSize > 0) {
			wAdxMessages[0] = aMessage;
		}
		return wAdxMessages;
	}

	public static CAdxResultXml newAdxResultKo(String aMessage) {
		return newAdxResultKo(aMessage, null);
	}

	public static CAdxResultXml newAdxResultKo(String aInfoContext, Throwable aThrowable) {
		// The context text becomes a block message, which is kept only if its containsMessage() is
		// true. A non-null throwable then adds an exception message after it, so the KO result can
		// hold up to two messages.
		CAdxResultXml wAdxResultXml = new CAdxResultXml(STATUS_KO, CAdxMessage.newAdxMessageBlock(aInfoContext));
		if (aThrowable != null) wAdxResultXml.appendMessageException(aThrowable);
		return wAdxResultXml;
	}

	public static CAdxResultXml newAdxResultKo(Throwable aThrowable) {
		// The throwable's own message serves as the context text and may be null.
		return newAdxResultKo(aThrowable.getMessage(), aThrowable);
	}

	public static CAdxResultXml newAdxResultOk() {
		return new CAdxResultXml();
	}

	public static CAdxResultXml newAdxResultOk(String aMessage) {
		return new CAdxResultXml(STATUS_OK, CAdxMessage.newAdxMessageInfo(aMessage));
	}

	public CAdxMessage[]		messages;
	public String				resultXml;
	private int					status;
	private boolean				protocolError	= false;
	public CAdxTechnicalInfos	technicalInfos;

	public CAdxResultXml() {
		// Defaults to OK with no messages, a fresh technical infos object and no result XML.
		this(STATUS_OK, new CAdxMessage[0]);
	}

	CAdxResultXml(int aStatus, CAdxMessage aMessage) {
		this(aStatus, buildAdxMessages(aMessage));
	}

	CAdxResultXml(int aStatus, CAdxMessage[] aMessages) {
		setStatus(aStatus);
		setMessages(aMessages);
		setTechnicalInfos(new CAdxTechnicalInfos());
	}

	public StringBuilder addDescrInSB(StringBuilder aSB) {
		CStringFacilities.addInStringDescr(aSB, LIB_STATUS, getStatusStr());
		CStringFacilities.addInStringDescr(aSB, LIB_NBMESS, getNbMessages());
		CStringFacilities.addInStringDescr(aSB, LIB_HASRESULT, hasResult());
		if (hasTechnicalInfos()) technicalInfos.addDescrInSB(aSB);
		addMessagesDescrInSB(aSB);
		return aSB;
	}

	public StringBuilder addLogInfoInSB(StringBuilder aSB, char aSep) {
		// Each field is preceded by the separator. For example, separator ';', status 0, two
		// messages and no result XML give ";0;2;false", followed by any technical infos.
		aSB.append(aSep).append(getStatus());
		aSB.append(aSep).append(getNbMessages());
		aSB.append(aSep).append(hasResult());
		if (hasTechnicalInfos()) technicalInfos.addLogInfoInSB(aSB, aSep);
		return aSB;
	}

	public CTraceBuffer addDescrInTB(CTraceBuffer aTB) {
		// Unlike the StringBuilder form, HasResult is not written to the trace buffer.
		aTB.appendDescr(LIB_STATUS, new String[] { getStatusStr() });
		aTB.appendDescr(LIB_NBMESS, getNbMessages());
		if (hasTechnicalInfos()) technicalInfos.addDescrInTB(aTB);
		addMessagesDescrInTB(aTB);
		return aTB;
	}

	private void addMessage(CAdxMessage aMessage) {
		// Grows the array by one and copies the old entries, so each append costs a copy of the
		// whole array. For example, three messages become a new array of four, and the new message
		// goes at index 3. A null array starts with one slot.
		if (messages == null) messages = new CAdxMessage[1];
		else {
			int wMax = messages.length;
			CAdxMessage[] wMessages = new CAdxMessage[wMax + 1];
			for (int wI = 0; wI < wMax; wI++)
				wMessages[wI] = messages[wI];
			messages = wMessages;
		}
		// Ajoute le message en position max or taille
		setMessage(messages.length - 1, aMessage);
	}

	private StringBuilder addMessagesDescrInSB(StringBuilder aSB) {
		int wMax = messages.length;
		for (int wI = 0; wI < wMax; wI++) {
			aSB.append('\n');
			CStringFacilities.addInStringDescr(aSB, LIB_MESS + "_" + wI, messages[wI].toStringDescr());
		}
		return aSB;
	}

	private CTraceBuffer addMessagesDescrInTB(CTraceBuffer aTB) {
		int wMax = messages.length;
		for (int wI = 0; wI < wMax; wI++) {
			aTB.append('\n');
			aTB.appendDescr(LIB_MESS + "_" + wI, new String[] { messages[wI].toStringDescr() });
		}
		return aTB;
	}

	public void appendMessage(CAdxMessage aAdxMessage) {
		addMessage(aAdxMessage);
	}

	public void appendMessageBlock(String aText) {
		addMessage(CAdxMessage.newAdxMessageBlock(aText));
	}

	public void appendMessageException(Throwable e) {
		addMessage(CAdxMessage.newAdxMessageException(e));
	}

	public void appendMessageInfo(String aText) {
		addMessage(CAdxMessage.newAdxMessageInfo(aText));
	}

	public void appendMessageZone(String aZone) {
		addMessage(CAdxMessage.newAdxMessageZone(aZone));
	}

	public CAdxMessage[] getMessages() {
		return messages;
	}

	private int getNbMessages() {
		return messages.length;
	}

	public String getResultXml() {
		return resultXml;
	}

	public int getStatus() {
		return status;
	}

	private String getStatusStr() {
		// Gives for example "1=OK", or "7=UNDEFINED" for a status other than 0 or 1.
		return String.format("%d=%s", getStatus(), statusToString());
	}

	public CAdxTechnicalInfos getTechnicalInfos() {
		return technicalInfos;
	}

	public boolean hasResult() {
		// An empty string still counts as a result; only null does not.
		return resultXml != null;
	}

	public boolean hasTechnicalInfos() {
		return technicalInfos != null;
	}

	private void setMessage(int aIdx, CAdxMessage aMessage) {
		if (messages == null) messages = new CAdxMessage[1];
		// An index past the end is ignored silently rather than growing the array.
		if (aIdx < messages.length) messages[aIdx] = aMessage;
	}

	public void setMessages(CAdxMessage[] aMessages) {
		messages = aMessages;
	}

	public void setResultXml(String aResultXml) {
		resultXml = aResultXml;
	}

	public void setStatus(int aStatus) {
		status = aStatus;
	}

	public void setTechnicalInfos(CAdxTechnicalInfos technicalInfos) {
		this.technicalInfos = technicalInfos;
	}

	private String statusToString() {
		switch (status) {
			case STATUS_KO:
				return "KO";
			case STATUS_OK:
				return "OK";
			default:
				return "UNDEFINED";
		}
	}

	public String toStringDescr() {
		return addDescrInSB(new StringBuilder(128)).toString();
	}
}
