/*
 * Serves descriptions of the "webs" kind. The factory pairs a new manager with a freshly built
 * cache client. getDomDescr delegates to the inherited getDescrInst with this manager as asker and
 * "ALL" as the fixed third argument. When the request's trace is on, it logs the request and the
 * reply flags through that request. New DOM instances are created as CWsvcSpgmDescrWebs objects
 * bound to this manager's context.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.x3.comm.client.ixvodex.wincache.CDescrDom;
import com.ixvodex.x3.comm.client.ixvodex.wincache.CDescrDomReply;
import com.ixvodex.x3.comm.client.ixvodex.wincache.IWinAsker;
import com.ixvodex.x3web.cache.CCacheCli;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.IWsvcTrace;

public class CWsvcDomManagerWebs
	extends CWsvcDomManager
	implements IWinAsker, IWsvcTrace {

	static CWsvcDomManagerWebs newDomManagerWebs(CWsvcContext aCtx) throws Exception {
		return new CWsvcDomManagerWebs(aCtx, CWsvcDomManager.newCacheCli(aCtx));
	}

	CWsvcDomManagerWebs(CWsvcContext aCtx, final CCacheCli aCacheCli)
		throws Exception {

		super(aCtx, aCacheCli, "webs");
	}

	@Override
	CDescrDomReply getDomDescr(CWsvcRequestAbs aWsvcRequest, String aDescrId,
			long aTimeStampMilliSec, String aApplicationId) throws Exception {

		// The flag is read once so the step begun below and the step ended later are paired even
		// if tracing changes meanwhile.
		boolean wTraceOn = aWsvcRequest.traceOn();

		if (wTraceOn) {
			aWsvcRequest.traceBeginStep("getDomDescrWebs");

			aWsvcRequest.traceWrite("DescrDom request:");
			aWsvcRequest.traceWriteDescr("- DescrId", aDescrId);
			// A negative timestamp is shown as absent: for -1 the line reads "[-1][n/a][n/a]" and
			// neither date formatter is called.
			aWsvcRequest.traceWriteText("- TimeStampMilliSec [%d][%s][%s]", aTimeStampMilliSec,
					(aTimeStampMilliSec > -1) ? CStringFacilities.getDate14(aTimeStampMilliSec)
							: "n/a",
					(aTimeStampMilliSec > -1)
							? CStringFacilities.timeToStringAAAAMMJJHHMMSS(aTimeStampMilliSec)
							: "n/a");
			aWsvcRequest.traceWriteDescr("- ApplicationId", aApplicationId);
		}

		final CDescrDomReply wReply =
			getDescrInst(this, aDescrId, aTimeStampMilliSec, "ALL", aApplicationId);

		if (wTraceOn) {
			aWsvcRequest.traceWrite("DomManager reply:");
			aWsvcRequest.traceWriteDescr("- isNew", String.valueOf(wReply.isNew()));
			aWsvcRequest.traceWriteDescr("- MustBeLoaded", String.valueOf(wReply.mustBeLoaded()));
			aWsvcRequest.traceWriteDescr("- HasWait", String.valueOf(wReply.hasWait()));
		}

		if (wTraceOn) {
			aWsvcRequest.traceEndStep();
		}

		return wReply;

	}

	@Override
	public ITracer getTracer() {
		return pTracer;
	}

	/**
	 * Creation is traced through this manager's own context trace, not the request's, because no
	 * request is available here.
	 */
	protected CDescrDom instanciateDescrDom(String aKey, String aDescrId) throws Exception {
		traceBeginStep("instanciateDescrDom Webs");
		CWsvcSpgmDescrWebs wWsvcSpgmDescr = new CWsvcSpgmDescrWebs(getCtx(), aKey, aDescrId);
		traceEndStep();
		return wWsvcSpgmDescr;
	}

}
