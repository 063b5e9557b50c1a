/*
 * Checked exception for application failures; base of CWsvcExceptionAppBlock and
 * CWsvcExceptionAppExcep.
 */
package com.ixvodex.x3web.pelnovo.main;

public class CWsvcExceptionApp
	extends Exception {

	private static final long serialVersionUID = -8544751145831914306L;

	public CWsvcExceptionApp(String aMessage) {
		super(aMessage);
	}

	public CWsvcExceptionApp(String aMessage, Throwable aDetail) {
		super(aMessage, aDetail);
	}
}
