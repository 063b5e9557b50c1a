/*
 * Request context for the pool service pages, built either from an HTTP request or from explicit
 * values, adding the page codes that pool pages set as current.
 */
package com.ixvodex.x3web.pelnovo;

import com.ixvodex.x3web.servlet.templates.CContext;

import javax.servlet.http.HttpServletRequest;

public class CWsvcPoolContext extends CContext {
	// codes d'acces aux pages
	public static final int PAGE_POOL_STATE = 20;
	/**
	 * The definition page sets this code as current in its genDoc.
	 */
	public static final int PAGE_POOL_DEF = 21;

	public CWsvcPoolContext(boolean aBatch, int aCurrent, int aChoice, String aAction) {
		super(aBatch, aCurrent, aChoice, aAction);
	}
	public CWsvcPoolContext(HttpServletRequest aRequest) {
		super(aRequest);
	}
}
