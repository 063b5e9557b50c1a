// Stand-in for the maker's web framework (com.ixvodex.x3web.servlet.templates): the servlet holding the web app's tracer (off unless its properties turn it on).
package com.ixvodex.x3web.servlet.templates;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.tracecli.CTraceCli;
import com.ixvodex.tracecli.CTraceCliChanel;
import com.ixvodex.tracecli.CTracerNull;
import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CResources;

import java.util.Properties;

public class CTraceSvc extends CServletSvc {

	private static final long serialVersionUID = 1L;

	private final String pTraceClientName;
	private CTraceCli pTraceCli = null;
	private CTraceCliChanel pChanel = null;
	private ITracer pTracer = CTracerNull.getInstance();

	public CTraceSvc(String aTitle, String aTraceClientName, CResources aResources) {
		super(aTitle, null, aResources);
		pTraceClientName = aTraceClientName;
	}

	/**
	 * Builds the tracer. Properties: on (true|on, default off), host (default localhost), port (needed when on),
	 * level (default 1: the levels up to it are traced).
	 */
	public void initTraceSvc(Properties aProps) {
		String wOn = aProps.getProperty("on", "false").trim();
		if (!"true".equalsIgnoreCase(wOn) && !"on".equalsIgnoreCase(wOn))
			return;
		String wHost = aProps.getProperty("host", "localhost").trim();
		int wPort = Integer.parseInt(aProps.getProperty("port", "-1").trim());
		if (wPort <= 0)
			throw new IllegalArgumentException("Trace on without a port: set the property [port]");
		int wLevel = Integer.parseInt(aProps.getProperty("level", "1").trim());
		pTraceCli = new CTraceCli(pTraceClientName, true, wHost, wPort);
		pChanel = pTraceCli.newChanel(true, pTraceClientName, wLevel);
		pTracer = pChanel;
		log("Tracer " + pChanel);
	}

	@Override
	public void destroy() {
		if (pChanel != null)
			pTraceCli.destroyChanel(pChanel);
		pTracer = CTracerNull.getInstance();
		super.destroy();
	}

	public ITracer getTracer() {
		return pTracer;
	}

	public boolean traceLevelFilter(int aLevel) {
		return pTracer.traceLevelFilter(aLevel);
	}

	/** true if the calls of the pages are traced (level 1) */
	public boolean isTraceCallsOn() {
		return pTracer.traceLevelFilter(1);
	}

	public CTraceBuffer popTraceBuffer() {
		return pTracer.popTraceBuffer();
	}

	public void pushTraceBuffer(CTraceBuffer aTB) {
		pTracer.pushTraceBuffer(aTB);
	}

	public void trace(Object aWho, int aLevel, CTraceBuffer aTB) {
		pTracer.trace(aWho, aLevel, aTB);
	}
}
