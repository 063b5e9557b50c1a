// Stand-in for the maker's web framework (com.ixvodex.x3web.servlet): a page (title, head, body) or a redirection, sent as the HTTP response.
package com.ixvodex.x3web.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

public class CServletResponse {

	private static final String STYLE = "<style>table{border-collapse:collapse;} td{border:1px solid #aaa;padding:2px 6px;vertical-align:top;}"
		+ " .menu a,.menu b{margin-right:12px;}</style>";

	private final String pTitle;
	private final String pHead;
	private final String pBody;
	private String pRedirectUrl = null;

	public CServletResponse(String aTitle, String aBody) {
		this(aTitle, null, aBody);
	}

	/** aHead: what goes in the head after the title (scripts, meta), may be null */
	public CServletResponse(String aTitle, String aHead, String aBody) {
		pTitle = aTitle;
		pHead = aHead;
		pBody = aBody;
	}

	/** a response that redirects the browser to aUrl */
	public static CServletResponse newRedirect(String aUrl) {
		CServletResponse wResponse = new CServletResponse(null, null, null);
		wResponse.pRedirectUrl = aUrl;
		return wResponse;
	}

	public void send(HttpServletResponse aResponse) throws IOException {
		if (pRedirectUrl != null) {
			aResponse.sendRedirect(pRedirectUrl);
			return;
		}
		aResponse.setContentType("text/html;charset=UTF-8");
		aResponse.setHeader("Cache-Control", "no-cache");
		PrintWriter wWriter = aResponse.getWriter();
		wWriter.write("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>");
		wWriter.write(pTitle == null ? "" : pTitle);
		wWriter.write("</title>\n" + STYLE + '\n');
		if (pHead != null)
			wWriter.write(pHead);
		wWriter.write("\n</head>\n<body>\n");
		wWriter.write(pBody == null ? "" : pBody);
		wWriter.write("\n</body>\n</html>\n");
		wWriter.flush();
	}
}
