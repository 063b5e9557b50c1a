/*
 * Carries a status code (KO 0 or OK 1) and an info string as the reply of a pool operation. The
 * package-level factories build OK replies with the default text "ok", build KO replies from plain
 * text or from the condensed text of a throwable, and wrap one reply in a one-element array.
 */
package com.ixvodex.x3web.pelnovo.services;

import com.ixvodex.util.CException;

public class CAdxPoolReply {

	public static final String EMPTY = "";

	public static final int KO = 0;
	public static final int OK = 1;

	public static final String OK_INFO = "ok";

	static CAdxPoolReply getAdxPoolReplyOk() {
		return getAdxPoolReplyOk(OK_INFO);
	}

	static CAdxPoolReply getAdxPoolReplyOk(String aInfo) {
		return new CAdxPoolReply(OK, aInfo);
	}

	static CAdxPoolReply getAdxPoolReplyKo(Throwable e) {
		return getAdxPoolReplyKo(CException.eMiniInString(e));
	}

	static CAdxPoolReply getAdxPoolReplyKo(String aInfo) {
		return new CAdxPoolReply(KO, aInfo);
	}

	static CAdxPoolReply[] getArrayOfOneReply() {
		return new CAdxPoolReply[0];
	}

	static CAdxPoolReply[] getArrayOfOneReply(CAdxPoolReply aReply) {
		CAdxPoolReply[] wReplies = new CAdxPoolReply[1];
		wReplies[0] = aReply;
		return wReplies;
	}

	public String	info;

	public int		status;

	/**
	 * A bare reply starts as KO with empty info, so a caller must set OK explicitly.
	 */
	public CAdxPoolReply() {
		this(KO, EMPTY);
	}

	public CAdxPoolReply(int aStatus, String aInfo) {
		setStatus(aStatus);
		setInfo(aInfo);

	}

	public String getInfo() {
		return info;
	}

	public int getStatus() {
		return status;
	}

	public void setInfo(String aInfo) {
		info = aInfo;
	}

	public void setStatus(int aStatus) {
		status = aStatus;
	}

}
