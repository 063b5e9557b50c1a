/*
 * Builds an object from a request's context and trace memory and keeps that request reachable
 * through getWsvcRequest for code that receives only this object.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.x3web.pelnovo.common.CWsvcObjectTM;
import com.ixvodex.x3web.pelnovo.common.IWsvcTrace;

public class CWsvcObjectRequest extends CWsvcObjectTM implements IWsvcTrace {

	private final CWsvcRequestAbs pWsvcRequest;

	CWsvcObjectRequest(CWsvcRequestAbs aWsvcRequest) throws Exception {
		super(aWsvcRequest.getCtx(), aWsvcRequest.getWsvcTraceMemory());
		pWsvcRequest = aWsvcRequest;
	}

	public CWsvcRequestAbs getWsvcRequest() {
		return pWsvcRequest;
	}
}
