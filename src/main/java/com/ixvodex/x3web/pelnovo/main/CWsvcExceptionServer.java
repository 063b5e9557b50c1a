/*
 * Checked exception for server failures, separate from CWsvcExceptionApp, so application-error
 * handlers do not catch it.
 */
package com.ixvodex.x3web.pelnovo.main;

public class CWsvcExceptionServer
	extends Exception {

	private static final long serialVersionUID = -8544751145831914306L;

	public CWsvcExceptionServer(String aMessage) {
		super(aMessage);
	}

	public CWsvcExceptionServer(String aMessage, Throwable aDetail) {
		super(aMessage, aDetail);
	}
}
