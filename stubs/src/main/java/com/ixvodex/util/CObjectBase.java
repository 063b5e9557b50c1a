// Stand-in for the maker's utility library (com.ixvodex.util): a base object holding a tracer, a log, a class name
// and resources.
package com.ixvodex.util;

import com.ixvodex.tracecli.ITracer;

public class CObjectBase {

	private final ITracer pTracer;
	private final IFormatedLog pFormatedLog;
	private final String pClassName;
	private CResources pResources = null;

	public CObjectBase(ITracer aTracer, IFormatedLog aFormatedLog, String aClassName) {
		pTracer = aTracer;
		pFormatedLog = aFormatedLog;
		pClassName = aClassName;
	}

	/** an object sharing the tracer, the log and the resources of its father */
	public CObjectBase(CObjectBase aFather, String aClassName) {
		this(aFather.pTracer, aFather.pFormatedLog, aClassName);
		pResources = aFather.pResources;
	}

	/** the resources given to this object or to its father (null if none) */
	public CResources getResources() {
		return pResources;
	}
}
