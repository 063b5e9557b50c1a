// Stand-in for the maker's web framework (com.ixvodex.x3web.servlet): helpers of the servlets.
package com.ixvodex.x3web.servlet;

public class CServletFacilities {

	private static final String LIGNE = "==========";

	/** banner line written to the servlet log when a service begins */
	public static String buildLigneBegin(String aTitle) {
		return LIGNE + " BEGIN " + aTitle + ' ' + LIGNE;
	}

	/** banner line written to the servlet log when a service ends */
	public static String buildLigneEnd(String aTitle) {
		return LIGNE + " END " + aTitle + ' ' + LIGNE;
	}
}
