// Stand-in for the maker's utility library (com.ixvodex.util): parameters, also read from a "k=v&k=v" string.
package com.ixvodex.util;

import com.ixvodex.tracecli.ITracer;

import java.util.StringTokenizer;
import java.util.TreeSet;

public class CConfig extends CConfigBase {

	private static final long serialVersionUID = 1L;

	public CConfig(ITracer aTracer) {
		super(aTracer);
	}

	/** aParams: "key=value" pairs separated by '&' (null or empty: no parameter) */
	public CConfig(ITracer aTracer, String aParams) {
		super(aTracer);
		if (aParams == null)
			return;
		StringTokenizer wST = new StringTokenizer(aParams, "&");
		while (wST.hasMoreTokens()) {
			String wPair = wST.nextToken();
			int wIdx = wPair.indexOf('=');
			if (wIdx > 0)
				setProperty(wPair.substring(0, wIdx).trim(), wPair.substring(wIdx + 1).trim());
			else if (wPair.trim().length() > 0)
				setProperty(wPair.trim(), "");
		}
	}

	/** every parameter as "key=[value]", sorted by key, separated by aSep */
	public static String toStringDescrFull(CConfigBase aConfig, String aSep) {
		StringBuilder wSB = new StringBuilder();
		for (String wKey : new TreeSet<String>(aConfig.stringPropertyNames())) {
			if (wSB.length() > 0)
				wSB.append(aSep);
			wSB.append(CStringFacilities.toStringDescr(wKey, aConfig.getProperty(wKey)));
		}
		return wSB.toString();
	}
}
