// Stand-in for the maker's utility library (com.ixvodex.util.rtf): RTF (or plain text) to HTML.
package com.ixvodex.util.rtf;

import java.util.ArrayDeque;

public class CRtf2HtmConverter {

	/** destinations whose text is not shown */
	private static final String[] SKIPPED = { "fonttbl", "colortbl", "stylesheet", "info", "pict", "header",
			"footer", "listtable", "listoverridetable", "generator", "rsidtbl", "xmlnstbl", "themedata",
			"datastore", "latentstyles" };

	/**
	 * The text as an HTML fragment: RTF paragraphs, bold, italic, underline and characters; plain text
	 * (not starting with "{\rtf") has its line breaks kept. aOptions: no option is defined (the callers give 0).
	 */
	public static String convert(String aText, int aOptions) throws Exception {
		if (aText == null)
			return "";
		if (!aText.trim().startsWith("{\\rtf"))
			return escape(aText).replace("\r\n", "\n").replace("\n", "<br/>");
		return new CRtf2HtmConverter(aText).run();
	}

	private final String pRtf;
	private final StringBuilder pOut = new StringBuilder();
	private int pPos = 0;
	// state per group: skipped, bold, italic, underline
	private final ArrayDeque<boolean[]> pStack = new ArrayDeque<boolean[]>();
	private boolean[] pState = new boolean[4];
	private int pUcSkip = 1;

	private CRtf2HtmConverter(String aRtf) {
		pRtf = aRtf;
	}

	private String run() {
		while (pPos < pRtf.length()) {
			char wC = pRtf.charAt(pPos++);
			if (wC == '{') {
				pStack.push(pState.clone());
			} else if (wC == '}') {
				if (!pStack.isEmpty())
					setState(pStack.pop());
			} else if (wC == '\\') {
				readControl();
			} else if (wC != '\r' && wC != '\n') {
				text(String.valueOf(wC));
			}
		}
		setState(new boolean[4]);
		return pOut.toString();
	}

	private void readControl() {
		if (pPos >= pRtf.length())
			return;
		char wC = pRtf.charAt(pPos);
		if (!Character.isLetter(wC)) {
			pPos++;
			if (wC == '\'') {
				if (pPos + 2 <= pRtf.length())
					text(String.valueOf((char) Integer.parseInt(pRtf.substring(pPos, pPos + 2), 16)));
				pPos += 2;
			} else if (wC == '*') {
				pState[0] = true;
			} else if (wC == '~') {
				text("\u00a0");
			} else if (wC == '\\' || wC == '{' || wC == '}') {
				text(String.valueOf(wC));
			} else if (wC == '\n' || wC == '\r') {
				html("<br/>");
			}
			return;
		}
		int wStart = pPos;
		while (pPos < pRtf.length() && Character.isLetter(pRtf.charAt(pPos)))
			pPos++;
		String wWord = pRtf.substring(wStart, pPos);
		int wNumStart = pPos;
		if (pPos < pRtf.length() && pRtf.charAt(pPos) == '-')
			pPos++;
		while (pPos < pRtf.length() && Character.isDigit(pRtf.charAt(pPos)))
			pPos++;
		String wNumStr = pRtf.substring(wNumStart, pPos);
		boolean wHasNum = wNumStr.length() > 0 && !"-".equals(wNumStr);
		int wNum = wHasNum ? Integer.parseInt(wNumStr) : 1;
		if (pPos < pRtf.length() && pRtf.charAt(pPos) == ' ')
			pPos++;
		for (String wSkipped : SKIPPED) {
			if (wSkipped.equals(wWord))
				pState[0] = true;
		}
		if ("par".equals(wWord) || "line".equals(wWord))
			html("<br/>");
		else if ("tab".equals(wWord))
			text("\t");
		else if ("b".equals(wWord))
			setFlag(1, wNum != 0);
		else if ("i".equals(wWord))
			setFlag(2, wNum != 0);
		else if ("ul".equals(wWord))
			setFlag(3, wNum != 0);
		else if ("ulnone".equals(wWord))
			setFlag(3, false);
		else if ("plain".equals(wWord)) {
			setFlag(1, false);
			setFlag(2, false);
			setFlag(3, false);
		} else if ("uc".equals(wWord))
			pUcSkip = wNum;
		else if ("u".equals(wWord) && wHasNum) {
			text(String.valueOf((char) (wNum < 0 ? wNum + 65536 : wNum)));
			skipFallback();
		}
	}

	/** skips the pUcSkip characters that stand for a \\u character in readers without Unicode */
	private void skipFallback() {
		for (int wI = 0; wI < pUcSkip && pPos < pRtf.length(); wI++) {
			if (pRtf.charAt(pPos) == '\\' && pPos + 1 < pRtf.length() && pRtf.charAt(pPos + 1) == '\'')
				pPos += 4;
			else if (pRtf.charAt(pPos) == '{' || pRtf.charAt(pPos) == '}')
				return;
			else
				pPos++;
		}
	}

	private static final String[] TAGS = { null, "b", "i", "u" };

	private void setFlag(int aIdx, boolean aOn) {
		if (pState[0] || pState[aIdx] == aOn)
			return;
		pState[aIdx] = aOn;
		pOut.append(aOn ? "<" : "</").append(TAGS[aIdx]).append('>');
	}

	/** closes or opens the tags to go to the state of another group */
	private void setState(boolean[] aState) {
		pState[0] = false;
		for (int wI = 3; wI > 0; wI--) {
			if (pState[wI] && !aState[wI])
				setFlag(wI, false);
		}
		for (int wI = 1; wI < 4; wI++) {
			if (!pState[wI] && aState[wI])
				setFlag(wI, true);
		}
		pState[0] = aState[0];
	}

	private void text(String aText) {
		if (!pState[0])
			pOut.append(escape(aText));
	}

	private void html(String aHtml) {
		if (!pState[0])
			pOut.append(aHtml);
	}

	private static String escape(String aText) {
		return aText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
