// Stand-in for the maker's utility library (com.ixvodex.util): string helpers (descriptions "id=[value]", %s formatting, dates).
package com.ixvodex.util;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class CStringFacilities {

	/** appends " id=[value]" (no leading space at the start of the buffer or after a white space) */
	public static StringBuilder addInStringDescr(StringBuilder aSB, String aId, Object aValue) {
		if (aSB.length() > 0 && !Character.isWhitespace(aSB.charAt(aSB.length() - 1)))
			aSB.append(' ');
		aSB.append(aId).append("=[").append(valueToString(aValue)).append(']');
		return aSB;
	}

	/** "id=[value]" */
	public static String toStringDescr(String aId, Object aValue) {
		return addInStringDescr(new StringBuilder(), aId, aValue).toString();
	}

	private static String valueToString(Object aValue) {
		if (aValue instanceof Object[])
			return Arrays.toString((Object[]) aValue);
		return String.valueOf(aValue);
	}

	/** the simple name of the class */
	public static String getClasseName(Class<?> aClass) {
		return aClass.getSimpleName();
	}

	/** replaces each %s of the format, in order, by the next argument */
	public static String sprintf(String aFormat, Object... aArgs) {
		if (aFormat == null)
			return null;
		StringBuilder wSB = new StringBuilder(aFormat.length() + 64);
		int wPos = 0;
		int wArg = 0;
		int wIdx;
		while ((wIdx = aFormat.indexOf("%s", wPos)) > -1 && wArg < aArgs.length) {
			wSB.append(aFormat, wPos, wIdx).append(aArgs[wArg++]);
			wPos = wIdx + 2;
		}
		wSB.append(aFormat.substring(wPos));
		return wSB.toString();
	}

	/** the time as 14 digits YYYYMMDDHHMMSS */
	public static String getDate14(long aTimeMs) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(aTimeMs));
	}

	public static StringBuilder addDate14InSB(long aTimeMs, StringBuilder aSB) {
		return aSB.append(getDate14(aTimeMs));
	}

	/** the time as "YYYY/MM/DD HH:MM:SS" */
	public static String timeToStringAAAAMMJJHHMMSS(long aTimeMs) {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(aTimeMs));
	}

	/** a duration in milliseconds as "MM:SS.mmm" (minutes not limited to 59) */
	public static String time2StringMMSSmmm(long aDurationMs) {
		long wSec = aDurationMs / 1000;
		return padNumString((int) (wSec / 60), 2) + ':' + padNumString((int) (wSec % 60), 2) + '.'
				+ padNumString((int) (aDurationMs % 1000), 3);
	}

	public static String buildStringFromChar(char aChar, int aLen) {
		StringBuilder wSB = new StringBuilder(Math.max(aLen, 0));
		for (int wI = 0; wI < aLen; wI++)
			wSB.append(aChar);
		return wSB.toString();
	}

	/** the number left-padded with zeros to aLen digits */
	public static String padNumString(int aNum, int aLen) {
		String wStr = String.valueOf(aNum);
		return (wStr.length() < aLen) ? buildStringFromChar('0', aLen - wStr.length()) + wStr : wStr;
	}
}
