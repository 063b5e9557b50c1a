// Stand-in for the maker's web framework (com.ixvodex.x3web.bus.wsvc): the status of a result.
package com.ixvodex.x3web.bus.wsvc;

public enum EWsvcResultStatus {
	STATUS_KO, STATUS_OK;

	/** 1 is OK, any other status KO */
	public static EWsvcResultStatus intToStatus(int aStatus) {
		return aStatus == 1 ? STATUS_OK : STATUS_KO;
	}
}
