// Stand-in for the maker's web framework (com.ixvodex.x3web.servlet.templates): the base servlet of a web application.
package com.ixvodex.x3web.servlet.templates;

import javax.servlet.http.HttpServlet;

public class CWebAppBaseSvc extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private final String pTitle;

	public CWebAppBaseSvc(String aTitle) {
		super();
		pTitle = aTitle;
	}

	public String getTitle() {
		return pTitle;
	}

	/** writes an error of the initialisation to the servlet log */
	public void logErrOnInit(Throwable aThrowable) {
		log("Error on init of [" + pTitle + "]", aThrowable);
	}
}
