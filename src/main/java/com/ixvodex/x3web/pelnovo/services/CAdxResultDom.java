/*
 * Holds a web-service result whose payload is a SOAP element rather than XML text, together with a
 * status, messages and technical infos. The constructor taking a CAdxResultXml copies its status,
 * messages and technical infos. It then turns the result XML into a node of the current Axis SOAP
 * message, so it must run while an Axis request is being handled.
 */
package com.ixvodex.x3web.pelnovo.services;

import com.ixvodex.util.xml.CDomFacilities;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.apache.axis.MessageContext;
import org.w3c.dom.Document;

public class CAdxResultDom {

	public static final int	STATUS_KO	= 0;
	public static final int	STATUS_OK	= 1;

	private static CAdxMessage[] buildAdxMessages(CAdxMessage aMessage) {
		// Null input, or a message whose containsMessage() is false, yields an empty array;
		// otherwise the array holds just that message.
		final int wSize = aMessage == null || !aMessage.containsMessage() ? 0 : 1;
		CAdxMessage[] wAdxMessages = new CAdxMessage[wSize];
		if (wSize > 0) {
			wAdxMessages[0] = aMessage;
		}
		return wAdxMessages;
	}

	public CAdxMessage[]		messages;
	private int					status;
	public SOAPElement			resultElmt;
	public CAdxTechnicalInfos	technicalInfos;

	public CAdxResultDom() {
		this(STATUS_OK, new CAdxMessage[0]);
	}

	public CAdxResultDom(CAdxResultXml aAdxResultXml) throws Exception {
		this(aAdxResultXml.getStatus(), aAdxResultXml.getMessages());
		// The messages array is the same reference the XML result holds, not a copy.
		setResultElmt(buildSOAPElement(aAdxResultXml.getResultXml()));
		// Replaces the empty technical infos set by the delegated constructor, and sets null if
		// the XML result has none.
		setTechnicalInfos(aAdxResultXml.getTechnicalInfos());
	}

	CAdxResultDom(int aStatus, CAdxMessage aMessage) {
		this(aStatus, buildAdxMessages(aMessage));
	}

	CAdxResultDom(int aStatus, CAdxMessage[] aMessages) {
		setStatus(aStatus);
		setMessages(aMessages);
		setTechnicalInfos(new CAdxTechnicalInfos());
	}

	private SOAPElement buildSOAPElement(String aResultXml) throws Exception {
		// Null or empty XML leaves the result element null.
		if (aResultXml == null || aResultXml.length() == 0) return null;

		MessageContext wMessageContext = MessageContext.getCurrentContext();
		SOAPMessage wMessage = wMessageContext.getMessage();
		SOAPPart wSOAPPart = wMessage.getSOAPPart();
		Document wDom = CDomFacilities.getDocument(aResultXml);

		// importNode with deep set to true copies the whole element tree into the document of the
		// current SOAP part.
		return (SOAPElement) wSOAPPart.importNode(wDom.getDocumentElement(), true);
	}

	public CAdxMessage[] getMessages() {
		return messages;
	}

	public SOAPElement getResultElmt() {
		return resultElmt;
	}

	public int getStatus() {
		return status;
	}

	public CAdxTechnicalInfos getTechnicalInfos() {
		return technicalInfos;
	}

	public void setMessages(CAdxMessage[] aMessages) {
		messages = aMessages;
	}

	public void setResultElmt(SOAPElement aResultElmt) {
		resultElmt = aResultElmt;
	}

	public void setStatus(int aStatus) {
		status = aStatus;
	}

	public void setTechnicalInfos(CAdxTechnicalInfos technicalInfos) {
		this.technicalInfos = technicalInfos;
	}
}
