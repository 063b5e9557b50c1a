// Stand-in for the maker's trace-client library (com.ixvodex.tracecli): a trace line built from a method name and descriptions.
package com.ixvodex.tracecli;

public class CTraceBuffer {

	private final StringBuilder pSB = new StringBuilder(256);

	public CTraceBuffer appendMethodName(String aMethodName) {
		pSB.append('.').append(aMethodName);
		return this;
	}

	public CTraceBuffer appendDescr(String aId, String aValue) {
		pSB.append(' ').append(aId).append("=[").append(aValue).append(']');
		return this;
	}

	public CTraceBuffer appendDescr(String aId, String[] aValues) {
		pSB.append(' ').append(aId).append('=');
		for (String wValue : aValues)
			pSB.append('[').append(wValue).append(']');
		return this;
	}

	public CTraceBuffer appendDescr(String aId, boolean aValue) {
		return appendDescr(aId, String.valueOf(aValue));
	}

	public CTraceBuffer appendDescr(String aId, long aValue) {
		return appendDescr(aId, String.valueOf(aValue));
	}

	public CTraceBuffer appendDescr(String aId, long aValue, String aLabel) {
		return appendDescr(aId, new String[] { String.valueOf(aValue), aLabel });
	}

	public CTraceBuffer append(String aText) {
		pSB.append(aText);
		return this;
	}

	public CTraceBuffer append(char aChar) {
		pSB.append(aChar);
		return this;
	}

	public void reset() {
		pSB.setLength(0);
	}

	@Override
	public String toString() {
		return pSB.toString();
	}
}
