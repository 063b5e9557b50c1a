// Stand-in for the maker's trace-client library (com.ixvodex.tracecli): the tracer interface the code writes to.
package com.ixvodex.tracecli;

public interface ITracer {

	/** true if a trace of this level is written */
	public boolean traceLevelFilter(int aLevel);

	public void trace(String aLine);

	public void trace(Object aWho, int aLevel, String aLine);

	public void trace(Object aWho, int aLevel, CTraceBuffer aTB);

	public void trace(Object aWho, String aWhere, Throwable aThrowable);

	/** a buffer to fill, given back by pushTraceBuffer */
	public CTraceBuffer popTraceBuffer();

	public void pushTraceBuffer(CTraceBuffer aTB);
}
