// Stand-in for the maker's web framework (com.ixvodex.x3web.bus): the web applications and their folder under TOOLS.
package com.ixvodex.x3web.bus;

public enum EWebAppId {
	WSVCSERVER("WSVCSERVER");

	private final String pTOOLSSubDirName;

	private EWebAppId(String aTOOLSSubDirName) {
		pTOOLSSubDirName = aTOOLSSubDirName;
	}

	public String getTOOLSSubDirName() {
		return pTOOLSSubDirName;
	}
}
