/*
 * Offers a static factory that takes a tracer and a DOM document and returns an IWsvcParamsManager
 * reference.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.tracecli.ITracer;

import org.w3c.dom.Document;

import pelnovo.params.IWsvcParamsManager;

public class CWsvcParamsMgrFactoty {

	public static IWsvcParamsManager newParamsMgr(ITracer aTracer, Document aDocument) {
		IWsvcParamsManager wParamsMgr = null;


		return wParamsMgr;
	}

}
