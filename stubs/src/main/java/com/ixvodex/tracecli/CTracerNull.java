// Stand-in for the maker's trace-client library (com.ixvodex.tracecli): the tracer that writes nothing.
package com.ixvodex.tracecli;

public class CTracerNull implements ITracer {

	private static final CTracerNull sInstance = new CTracerNull();

	public static CTracerNull getInstance() {
		return sInstance;
	}

	public boolean traceLevelFilter(int aLevel) {
		return false;
	}

	public void trace(String aLine) {
	}

	public void trace(Object aWho, int aLevel, String aLine) {
	}

	public void trace(Object aWho, int aLevel, CTraceBuffer aTB) {
	}

	public void trace(Object aWho, String aWhere, Throwable aThrowable) {
	}

	public CTraceBuffer popTraceBuffer() {
		return new CTraceBuffer();
	}

	public void pushTraceBuffer(CTraceBuffer aTB) {
	}
}
