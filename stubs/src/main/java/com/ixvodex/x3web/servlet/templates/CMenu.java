// Stand-in for the maker's web framework (com.ixvodex.x3web.servlet.templates): the tabs of a servlet's pages (id 1 is the page-infos tab).
package com.ixvodex.x3web.servlet.templates;

import java.util.LinkedHashMap;
import java.util.Map;

public class CMenu {

	private final Map<Integer, String> pItems = new LinkedHashMap<Integer, String>();

	public CMenu() {
		super();
	}

	/** aLabel: HTML text of the tab */
	public void addItem(int aPageId, String aLabel) {
		pItems.put(Integer.valueOf(aPageId), aLabel);
	}

	/** the tabs: a link to aUrl choosing each page, the current one in bold */
	String genTabs(String aUrl, int aCurrent) {
		StringBuilder wSB = new StringBuilder("<p class=\"menu\">");
		for (Map.Entry<Integer, String> xItem : pItems.entrySet()) {
			int wId = xItem.getKey().intValue();
			if (wId == aCurrent)
				wSB.append("<b>").append(xItem.getValue()).append("</b>");
			else
				wSB.append("<a href=\"").append(aUrl).append('?').append(CContext.PARAM_CURRENT).append('=').append(wId)
					.append("&amp;").append(CContext.PARAM_CHOICE).append('=').append(wId).append("\">").append(xItem.getValue())
					.append("</a>");
		}
		return wSB.append("</p>\n").toString();
	}
}
