// Stand-in for the maker's web framework (com.ixvodex.x3web.servlet.templates): the state of a page request (current and chosen page, action, message).
package com.ixvodex.x3web.servlet.templates;

import com.ixvodex.util.CStringFacilities;
import com.ixvodex.x3web.servlet.CHtmlDoc;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class CContext {

	static final String PARAM_CURRENT = "Current";
	static final String PARAM_CHOICE = "Choice";
	static final String PARAM_ACTION = "Action";
	static final String PARAM_MESSAGE = "Message";
	/** id of the hidden field of the action, set by the scripts send(btn) and sendVirtual(name) */
	static final String ID_ACTION = "oHiddenAction";

	/** the parameters of the request (first value of each) */
	public final Properties prop = new Properties();

	private final boolean pBatch;
	private int pCurrent;
	private int pChoice;
	private String pAction;
	private String pMessage = null;
	private String pError = null;

	public CContext(boolean aBatch, int aCurrent, int aChoice, String aAction) {
		pBatch = aBatch;
		pCurrent = aCurrent;
		pChoice = aChoice;
		setAction(aAction);
	}

	/** Current and Choice (default: Current) are page ids, 0 when absent */
	public CContext(HttpServletRequest aRequest) {
		pBatch = false;
		Enumeration<String> wNames = aRequest.getParameterNames();
		while (wNames.hasMoreElements()) {
			String wName = wNames.nextElement();
			prop.setProperty(wName, aRequest.getParameter(wName));
		}
		pCurrent = toInt(prop.getProperty(PARAM_CURRENT), 0);
		pChoice = toInt(prop.getProperty(PARAM_CHOICE), pCurrent);
		setAction(prop.getProperty(PARAM_ACTION));
		pMessage = prop.getProperty(PARAM_MESSAGE);
	}

	private static int toInt(String aValue, int aDefault) {
		try {
			return Integer.parseInt(aValue.trim());
		} catch (Exception e) {
			return aDefault;
		}
	}

	static String encode(String aValue) {
		try {
			return URLEncoder.encode(aValue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean isBatch() {
		return pBatch;
	}

	public int getCurrent() {
		return pCurrent;
	}

	public void setCurrent(int aCurrent) {
		pCurrent = aCurrent;
	}

	int getChoice() {
		return pChoice;
	}

	public void setChoice(int aChoice) {
		pChoice = aChoice;
	}

	/** true if another page than the current one was chosen (never in batch) */
	public boolean mustRedirect() {
		return !pBatch && pChoice != pCurrent;
	}

	public boolean hasAction() {
		return pAction.length() > 0;
	}

	/** the action, "" if none */
	public String getAction() {
		return pAction;
	}

	public void setAction(String aAction) {
		pAction = (aAction == null) ? "" : aAction;
	}

	public void razAction() {
		pAction = "";
	}

	public boolean hasMessage() {
		return pMessage != null && pMessage.length() > 0;
	}

	public String getMessage() {
		return pMessage;
	}

	public void setMessage(String aMessage) {
		pMessage = aMessage;
	}

	String getError() {
		return pError;
	}

	public void setError(String aError) {
		pError = aError;
	}

	/** the hidden fields of the form; the action is empty, the buttons set it */
	public String toHtml() {
		StringBuilder wSB = new StringBuilder();
		wSB.append(CHtmlDoc.genInputHidden("oHiddenCurrent", PARAM_CURRENT, String.valueOf(pCurrent)));
		wSB.append(CHtmlDoc.genInputHidden("oHiddenChoice", PARAM_CHOICE, String.valueOf(pChoice)));
		wSB.append(CHtmlDoc.genInputHidden(ID_ACTION, PARAM_ACTION, ""));
		return wSB.toString();
	}

	/** aUrl?Current=..&Choice=..[&Action=..] */
	public String toUrl(String aUrl) {
		StringBuilder wSB = new StringBuilder(aUrl == null ? "" : aUrl);
		wSB.append('?').append(PARAM_CURRENT).append('=').append(pCurrent);
		wSB.append('&').append(PARAM_CHOICE).append('=').append(pChoice);
		if (hasAction())
			wSB.append('&').append(PARAM_ACTION).append('=').append(encode(pAction));
		return wSB.toString();
	}

	public String toStringDescr() {
		StringBuilder wSB = new StringBuilder();
		CStringFacilities.addInStringDescr(wSB, "batch", pBatch);
		CStringFacilities.addInStringDescr(wSB, "current", pCurrent);
		CStringFacilities.addInStringDescr(wSB, "choice", pChoice);
		CStringFacilities.addInStringDescr(wSB, "action", pAction);
		if (hasMessage())
			CStringFacilities.addInStringDescr(wSB, "message", pMessage);
		if (pError != null)
			CStringFacilities.addInStringDescr(wSB, "error", pError);
		return wSB.toString();
	}
}
