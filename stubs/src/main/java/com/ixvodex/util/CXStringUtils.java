// Stand-in for the maker's utility library (com.ixvodex.util): string helpers.
package com.ixvodex.util;

public class CXStringUtils {

	public static String getExceptionStack(Throwable aThrowable) {
		return CException.eInString(aThrowable);
	}

	/** the number right-adjusted on aLen positions (left-padded with zeros) */
	public static String strAdjustRight(long aNum, int aLen) {
		String wStr = String.valueOf(aNum);
		return (wStr.length() < aLen) ? strFromChar('0', aLen - wStr.length()) + wStr : wStr;
	}

	public static String strFromChar(char aChar, int aLen) {
		return CStringFacilities.buildStringFromChar(aChar, aLen);
	}

	/** replaces every occurrence of aOld (taken literally) by aNew */
	public static String strReplaceAll(String aStr, String aOld, String aNew) {
		return (aStr == null) ? null : aStr.replace(aOld, aNew);
	}

	/** removes the characters of aTrimChars at both ends; aDefault if aStr is null */
	public static String strFullTrim(String aStr, String aTrimChars, String aDefault) {
		if (aStr == null)
			return aDefault;
		int wBegin = 0;
		int wEnd = aStr.length();
		while (wBegin < wEnd && aTrimChars.indexOf(aStr.charAt(wBegin)) > -1)
			wBegin++;
		while (wEnd > wBegin && aTrimChars.indexOf(aStr.charAt(wEnd - 1)) > -1)
			wEnd--;
		return aStr.substring(wBegin, wEnd);
	}
}
