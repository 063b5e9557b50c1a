// Stand-in for the maker's web framework (com.ixvodex.x3web.servlet.templates): a page of a servlet (titles, tabs, form with the context, message, body, button scripts).
package com.ixvodex.x3web.servlet.templates;

import com.ixvodex.x3web.servlet.CServletResponse;

/**
 * Builds a page response: genDoc sets the page as current and chosen in the context, then writes
 * the titles, optional menu tabs and a form holding the context, an escaped error or else the
 * message, and the body; the head scripts submit that form with a button's name as the action.
 */
public class CPage {

	private static final String FORM_ID = "oForm";
	private static final String SCRIPT = "<script type=\"text/javascript\">\n"
		+ "function sendVirtual(aName) {\n"
		+ "\tdocument.getElementById('" + CContext.ID_ACTION + "').value = aName;\n"
		+ "\tdocument.getElementById('" + FORM_ID + "').submit();\n"
		+ "}\n"
		+ "function send(aBtn) {\n"
		+ "\tsendVirtual(aBtn.name);\n"
		+ "}\n"
		+ "</script>\n";

	private final CServletSvc pSvc;
	private final CMenu pMenu;
	private final String pTitle;

	public CPage(CServletSvc aSvc, CMenu aMenu, String aTitle) {
		pSvc = aSvc;
		pMenu = aMenu;
		pTitle = aTitle;
	}

	/** the text with the HTML special characters escaped */
	static String escape(String aText) {
		if (aText == null)
			return "";
		return aText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public CServletResponse genDoc(CContext aCtx, int aPage, String aBody) {
		return genDoc(aCtx, aPage, "POST", aBody, null);
	}

	public CServletResponse genDoc(CContext aCtx, int aPage, String aMethod, String aBody) {
		return genDoc(aCtx, aPage, aMethod, aBody, null);
	}

	/** aExtraHead: more head content (e.g. a meta refresh), may be null */
	public CServletResponse genDoc(CContext aCtx, int aPage, String aMethod, String aBody, String aExtraHead) {
		aCtx.setCurrent(aPage);
		aCtx.setChoice(aPage);
		String wUrl = (pSvc.getUrl() == null) ? "" : pSvc.getUrl();
		StringBuilder wSB = new StringBuilder();
		wSB.append("<h1>").append(pSvc.getTitle()).append("</h1>\n");
		if (pMenu != null)
			wSB.append(pMenu.genTabs(wUrl, aPage));
		wSB.append("<h2>").append(pTitle).append("</h2>\n");
		wSB.append("<form id=\"").append(FORM_ID).append("\" method=\"").append(aMethod).append("\" action=\"").append(wUrl)
			.append("\">\n");
		wSB.append(aCtx.toHtml());
		if (aCtx.getError() != null)
			wSB.append("<p style=\"color:red;\">").append(escape(aCtx.getError())).append("</p>\n");
		else if (aCtx.hasMessage())
			wSB.append(genMessage(aCtx.getMessage()));
		wSB.append(aBody).append("\n</form>\n");
		return new CServletResponse(pSvc.getTitle() + " - " + pTitle, genHeader(aExtraHead), wSB.toString());
	}

	/** the head content: the button scripts and aHeader (may be null) */
	protected String genHeader(String aHeader) {
		return (aHeader == null) ? SCRIPT : SCRIPT + aHeader;
	}

	public String genMessage(String aMessage) {
		return "<p style=\"color:blue;\">" + aMessage + "</p>\n";
	}

	public String genPageDuration(String aLabel, long aDurationMs) {
		return "<p style=\"font-size:smaller;\">" + aLabel + ": " + aDurationMs + " ms</p>\n";
	}

	public CServletResponse redirect(CContext aCtx) {
		return pSvc.redirect(aCtx);
	}
}
