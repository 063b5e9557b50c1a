/*
 * Subclass of CWsvcExceptionApp so handlers can single out this case; it adds no state.
 */
package com.ixvodex.x3web.pelnovo.main;

public class CWsvcExceptionAppExcep
	extends CWsvcExceptionApp {

	private static final long serialVersionUID = -1240831871116916518L;

	public CWsvcExceptionAppExcep(String aMessage) {
		super(aMessage);
	}

	public CWsvcExceptionAppExcep(String aMessage, Throwable aDetail) {
		super(aMessage, aDetail);
	}
}
