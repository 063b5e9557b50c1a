/*
 * Subclass of CWsvcExceptionApp so handlers can single out this case; it adds no state.
 */
package com.ixvodex.x3web.pelnovo.main;

public class CWsvcExceptionAppBlock
	extends CWsvcExceptionApp {

	private static final long serialVersionUID = -7888985658961937799L;

	public CWsvcExceptionAppBlock(String aMessage) {
		super(aMessage);
	}

	public CWsvcExceptionAppBlock(String aMessage, Throwable aDetail) {
		super(aMessage, aDetail);
	}
}
