// Stand-in for the maker's utility library (com.ixvodex.util): parameters (java.util.Properties) with typed getters.
package com.ixvodex.util;

import com.ixvodex.tracecli.ITracer;

import java.util.Properties;

public class CConfigBase extends Properties {

	private static final long serialVersionUID = 1L;

	/** aTracer: the owner's tracer (nothing is traced here) */
	public CConfigBase(ITracer aTracer) {
		super();
	}

	/** the value, null if absent */
	public String getParam(String aKey) {
		return getProperty(aKey);
	}

	/** the value as an int, aDefault if absent or not a number */
	public int getIntParam(String aKey, int aDefault) {
		String wValue = getProperty(aKey);
		if (wValue == null)
			return aDefault;
		try {
			return Integer.parseInt(wValue.trim());
		} catch (NumberFormatException e) {
			return aDefault;
		}
	}

	/** true if the value is "on" or "true" (any case) */
	public boolean getBoolParam(String aKey) {
		String wValue = getProperty(aKey);
		if (wValue == null)
			return false;
		wValue = wValue.trim();
		return "on".equalsIgnoreCase(wValue) || "true".equalsIgnoreCase(wValue);
	}
}
