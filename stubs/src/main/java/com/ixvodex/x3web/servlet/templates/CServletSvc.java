// Stand-in for the maker's web framework (com.ixvodex.x3web.servlet.templates): the base servlet of the admin pages (page infos, error page, redirection).
package com.ixvodex.x3web.servlet.templates;

import com.ixvodex.util.CResources;
import com.ixvodex.x3web.servlet.CHtmlDoc;
import com.ixvodex.x3web.servlet.CServletException;
import com.ixvodex.x3web.servlet.CServletResponse;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CServletSvc extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final int PAGE_INFOS = 1;

	private final String pTitle;
	private final CMenu pMenu;
	private final CResources pResources;
	private String pVersion = null;
	private String pUrl = null;

	/** aMenu may be null (a servlet without pages) */
	public CServletSvc(String aTitle, CMenu aMenu, CResources aResources) {
		super();
		pTitle = aTitle;
		pMenu = aMenu;
		pResources = aResources;
	}

	public String getTitle() {
		return pTitle;
	}

	public void setVersion(String aVersion) {
		pVersion = aVersion;
	}

	/** the url of the servlet, the target of its forms and links */
	public void setUrl(String aUrl) {
		pUrl = aUrl;
	}

	public String getUrl() {
		return pUrl;
	}

	public CMenu getMenu() {
		return pMenu;
	}

	public CResources getResources() {
		return pResources;
	}

	/** by default a GET answers the page infos */
	@Override
	protected void doGet(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException {
		new CServletResponse(getTitle(), genPageInfosContent()).send(aResponse);
	}

	/** the forms are posted: same handling as a GET */
	@Override
	protected void doPost(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException {
		doGet(aRequest, aResponse);
	}

	private static String genInfoLine(String aLabel, String aValue) {
		return CHtmlDoc.genTLine(CHtmlDoc.genTCell(aLabel) + CHtmlDoc.genTCell(CPage.escape(aValue)));
	}

	/** the build constant aName that each servlet class declares, or "" */
	private String getBuildInfo(String aName) {
		try {
			return String.valueOf(getClass().getField(aName).get(null));
		} catch (Exception e) {
			return "";
		}
	}

	/** the body of the page infos: title, version, and what the servlet context tells */
	public String genPageInfosContent() {
		StringBuilder wSB = new StringBuilder();
		wSB.append(genInfoLine("Title", pTitle));
		wSB.append(genInfoLine("Version", pVersion != null ? pVersion : getBuildInfo("SVC_VERSION")));
		wSB.append(genInfoLine("Build", getBuildInfo("SVC_BUILD_NUM")));
		wSB.append(genInfoLine("Build date", getBuildInfo("SVC_BUILD_DATE")));
		if (getServletConfig() != null) {
			ServletContext wContext = getServletContext();
			wSB.append(genInfoLine("Servlet", getServletName()));
			if (wContext.getServletContextName() != null)
				wSB.append(genInfoLine("Application", wContext.getServletContextName()));
			wSB.append(genInfoLine("Context path", wContext.getContextPath()));
			wSB.append(genInfoLine("Server", wContext.getServerInfo()));
		}
		return CHtmlDoc.genTable(wSB.toString());
	}

	/** the page aPageId; here only the page infos, other ids are an error */
	public CServletResponse switchPage(int aPageId, CContext aContext) throws CServletException {
		if (aPageId == PAGE_INFOS)
			return new CPage(this, pMenu, pTitle).genDoc(aContext, PAGE_INFOS, genPageInfosContent());
		throw new CServletException("Unknown page [" + aPageId + "] in [" + pTitle + "]");
	}

	/** the current page with the error instead of its content */
	public CServletResponse genDocError(CContext aContext, CServletException aException) {
		aContext.setError(aException.getMessage());
		return new CPage(this, pMenu, pTitle).genDoc(aContext, aContext.getCurrent(), "");
	}

	/** redirects the browser to the chosen page, passing the message */
	public CServletResponse redirect(CContext aContext) {
		aContext.setCurrent(aContext.getChoice());
		aContext.razAction();
		StringBuilder wSB = new StringBuilder(aContext.toUrl(pUrl == null ? "" : pUrl));
		if (aContext.hasMessage())
			wSB.append('&').append(CContext.PARAM_MESSAGE).append('=').append(CContext.encode(aContext.getMessage()));
		return CServletResponse.newRedirect(wSB.toString());
	}
}
