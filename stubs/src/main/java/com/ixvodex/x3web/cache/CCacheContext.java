// Stand-in for the maker's description cache library (com.ixvodex.x3web.cache): the language and ERP application of a cached description.
package com.ixvodex.x3web.cache;

public class CCacheContext {

	private final String pLang;
	private final String pAppId;

	/** aAppId: solution + '+' + folder */
	public CCacheContext(String aLang, String aAppId) {
		pLang = aLang;
		pAppId = aAppId;
	}

	public String getLang() {
		return pLang;
	}

	public String getAppId() {
		return pAppId;
	}
}
