// Stand-in for the maker's trace-client library (com.ixvodex.tracecli): an object that describes itself in a trace buffer.
package com.ixvodex.tracecli;

public interface ITraceDescriber {

	public CTraceBuffer addDescrInTB(CTraceBuffer aTB);
}
