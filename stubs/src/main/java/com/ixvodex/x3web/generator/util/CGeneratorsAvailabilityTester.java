// Stand-in for the maker's generator utilities (com.ixvodex.x3web.generator.util): tells whether the ERP application's description generators answer.
package com.ixvodex.x3web.generator.util;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.x3web.cache.CCacheCli;

public class CGeneratorsAvailabilityTester {

	private final ITracer pTracer;

	public CGeneratorsAvailabilityTester(ITracer aTracer, CCacheCli aCacheCli) {
		pTracer = aTracer;
	}

	/** true if the ERP stand-in of the application "solution+folder" publishes descriptions */
	public boolean isAvailable(String aAppId) {
		boolean wAvailable = CCacheCli.getServerOfApplication(aAppId).isAvailable();
		if (pTracer.traceLevelFilter(2))
			pTracer.trace(this, 2, "generators of [" + aAppId + "] available=[" + wAvailable + "]");
		return wAvailable;
	}
}
