// Stand-in for the maker's web framework (com.ixvodex.x3web.servlet): builders of HTML fragments (the values are put as given).
package com.ixvodex.x3web.servlet;

public class CHtmlDoc {

	/** appends ' name="value"' */
	public static StringBuilder addAttribut(StringBuilder aSB, String aName, String aValue) {
		return aSB.append(' ').append(genAttribut(aName, aValue));
	}

	/** 'name="value"' */
	public static String genAttribut(String aName, String aValue) {
		return aName + "=\"" + (aValue == null ? "" : aValue) + '"';
	}

	/** aAttributs: attributes ('a="x" b="y"'), may be null */
	private static String genElmt(String aTag, String aAttributs, String aContent) {
		StringBuilder wSB = new StringBuilder();
		wSB.append('<').append(aTag);
		if (aAttributs != null && aAttributs.trim().length() > 0)
			wSB.append(' ').append(aAttributs.trim());
		wSB.append('>');
		if (aContent != null)
			wSB.append(aContent).append("</").append(aTag).append('>');
		return wSB.append('\n').toString();
	}

	public static String genInputHidden(String aName, String aValue) {
		return genInputHidden(aName, aName, aValue);
	}

	/** aId may be null (no id) */
	public static String genInputHidden(String aId, String aName, String aValue) {
		StringBuilder wSB = new StringBuilder("type=\"hidden\"");
		if (aId != null)
			addAttribut(wSB, "id", aId);
		addAttribut(wSB, "name", aName);
		addAttribut(wSB, "value", aValue);
		return genElmt("input", wSB.toString(), null);
	}

	/** a button; aId may be null; aAttributs: e.g. genAttribut("onclick","send(this)") */
	public static String genInputButton(String aId, String aName, String aLabel, String aAttributs) {
		StringBuilder wSB = new StringBuilder("type=\"button\"");
		if (aId != null)
			addAttribut(wSB, "id", aId);
		addAttribut(wSB, "name", aName);
		addAttribut(wSB, "value", aLabel);
		if (aAttributs != null)
			wSB.append(' ').append(aAttributs.trim());
		return genElmt("input", wSB.toString(), null);
	}

	/** a script read from aSrc */
	public static String genLinkJs(String aId, String aSrc) {
		StringBuilder wSB = new StringBuilder();
		addAttribut(wSB, "id", aId);
		addAttribut(wSB, "type", "text/javascript");
		addAttribut(wSB, "src", aSrc);
		return genElmt("script", wSB.toString(), "");
	}

	/** the head element that reloads aUrl after aSeconds */
	public static String genMetaRefresh(int aSeconds, String aUrl) {
		return genElmt("meta", "http-equiv=\"refresh\" content=\"" + aSeconds + ";url=" + aUrl.replace("&", "&amp;") + '"', null);
	}

	public static String genTable(String aLines) {
		return genElmt("table", null, '\n' + aLines);
	}

	public static String genTLine(String aCells) {
		return genElmt("tr", null, aCells);
	}

	public static String genTCell(String aContent) {
		return genElmt("td", null, aContent);
	}

	public static String genPre(String aContent, String aAttributs) {
		return genElmt("pre", aAttributs, aContent);
	}

	/** (sic) a fieldset with its legend */
	public static String genFiedlset(String aLegend, String aContent) {
		return genElmt("fieldset", null, "<legend>" + aLegend + "</legend>\n" + aContent);
	}

	public static String genParagraph(String aText) {
		return genElmt("p", null, aText);
	}
}
