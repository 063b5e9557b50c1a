/*
 * Provides the shared base for managers that serve DOM descriptions to web-service requests. Its
 * static factory builds a cache client from the install parameters: a remote cache server outside
 * local mode, or a generator availability tester in local mode. Each instance keeps the context
 * passed to its constructor. It sends every trace call to that context's trace and does nothing
 * when the context is null. Subclasses supply getDomDescr, which answers one description request.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.x3.comm.client.ixvodex.wincache.CDescrDomManager;
import com.ixvodex.x3.comm.client.ixvodex.wincache.CDescrDomReply;
import com.ixvodex.x3.comm.client.ixvodex.wincache.IWinAsker;
import com.ixvodex.x3web.cache.CCacheCli;
import com.ixvodex.x3web.generator.util.CGeneratorsAvailabilityTester;
import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.IWsvcTrace;

abstract class CWsvcDomManager
	extends CDescrDomManager
	implements IWinAsker, IWsvcTrace {

	/**
	 * Language, program root and data root come from the install parameters. Only non-local mode
	 * reads the three cache.server properties, and a non-numeric port surfaces from getIntProperty
	 * before any server is set.
	 */
	static CCacheCli newCacheCli(CWsvcContext aCtx) throws Exception {
		final CInstallParams wInstallParams = aCtx.getConfig().getInstallParams();

		final String wLang = wInstallParams.getLanguage();
		final String wProgramRoot = wInstallParams.getProgramRoot();
		final String wDataRoot = wInstallParams.getDataRoot();

		final CCacheCli wCacheCli = new CCacheCli(aCtx.getTracer(), wLang, wDataRoot, wProgramRoot);
		if (!(aCtx.isModeLocal())) {
			final String wHost =
				wInstallParams.getProperty("cache.server.cacheserverhost");
			final int wPort =
				wInstallParams.getIntProperty("cache.server.cacheserverport");
			final String wVirtPath =
				wInstallParams.getProperty("cache.server.cachevirtualpath");

			// 2 : remote cache server mode
			wCacheCli.setCacheServer(2, wHost, wPort, wVirtPath);
		} else {
			// The tester is built around the same cache client and then attached back to it, so
			// the client checks availability through generators it already knows.
			final CGeneratorsAvailabilityTester wTester =
				new CGeneratorsAvailabilityTester(aCtx.getTracer(), wCacheCli);

			wCacheCli.setCacheAvailability(wTester);
		}
		return wCacheCli;
	}

	/**
	 * This field is still null while the superclass constructor runs, so any trace call made
	 * during construction is silently dropped by the null checks below.
	 */
	private CWsvcContext pCtx;

	CWsvcDomManager(CWsvcContext aCtx, final CCacheCli aCacheCli, String aKindOfDomDescr)
		throws Exception {

		super(aCtx.getTracer(), aCtx.getLog(), aCacheCli, aKindOfDomDescr);
		this.pCtx = aCtx;
	}

	CWsvcContext getCtx() {
		return pCtx;
	}

	/**
	 * Looks up the text for a message id in the context's resources.
	 */
	public String getMessageForWinManager(String aMessageId) {
		return getCtx().getResources().getMessage(aMessageId);
	}

	/**
	 * Subclasses answer one description request and may trace it through the request object.
	 */
	abstract CDescrDomReply getDomDescr(CWsvcRequestAbs aWsvcRequest, String aDescrId,
			long aTimeStampMilliSec, String aApplicationId) throws Exception;


	@Override
	public ITracer getTracer() {
		// Returns the tracer field inherited from the superclass, not the context's tracer.
		return pTracer;
	}

	/**
	 * Writes one trace line for each window loading event, with its id and state.
	 */
	public void listenWindowLoading(String aId, String aState) {
		traceWriteText("== Loading ==> aId=[%s] State=[%s]", aId, aState);

	}

	@Override
	public void traceBeginStep(String aStep) {
		if (pCtx != null) {
			pCtx.getTrace().traceBeginStep(aStep);
		}
	}

	@Override
	public String traceEndStep() {
		// Returns an empty string when there is no context, so callers always get a non-null
		// value.
		return (pCtx != null) ? pCtx.getTrace().traceEndStep() : "";
	}

	@Override
	public boolean traceOn() {
		// Reports false without a context, so callers that guard on it skip all tracing.
		return (pCtx != null) ? pCtx.getTrace().traceOn() : false;
	}

	@Override
	public void traceWrite(String aString) {
		if (pCtx != null) {
			pCtx.getTrace().traceWrite(aString);
		}
	}

	@Override
	public void traceWrite(String aMsg, Throwable e) {
		if (pCtx != null) {
			pCtx.getTrace().traceWrite(aMsg, e);
		}
	}

	@Override
	public void traceWrite(Throwable e) {
		if (pCtx != null) {
			pCtx.getTrace().traceWrite(e);
		}
	}

	@Override
	public void traceWriteDescr(String aId, int aValue) {
		if (pCtx != null) {
			pCtx.getTrace().traceWriteDescr(aId, aValue);
		}

	}

	@Override
	public void traceWriteDescr(String aId, String aValue) {
		if (pCtx != null) {
			pCtx.getTrace().traceWriteDescr(aId, aValue);
		}

	}

	@Override
	public void traceWriteText(String aFormat, Object... aArgs) {
		if (pCtx != null) {
			pCtx.getTrace().traceWriteText(aFormat, aArgs);
		}

	}

	@Override
	public void traceWriteTitle(String aString) {
		if (pCtx != null) {
			pCtx.getTrace().traceWriteTitle(aString);
		}

	}

}
