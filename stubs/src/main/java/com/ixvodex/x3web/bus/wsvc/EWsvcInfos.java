// Stand-in for the maker's web framework (com.ixvodex.x3web.bus.wsvc): the infos of a web service that the internal server gives.
package com.ixvodex.x3web.bus.wsvc;

public enum EWsvcInfos {
	WEBS, XSD;

	public boolean isWEBS() {
		return this == WEBS;
	}

	public boolean isXSD() {
		return this == XSD;
	}
}
