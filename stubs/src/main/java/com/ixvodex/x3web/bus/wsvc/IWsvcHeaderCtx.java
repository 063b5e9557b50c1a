// Stand-in for the maker's web framework (com.ixvodex.x3web.bus.wsvc): the calling context that the caller of the internal server gives.
package com.ixvodex.x3web.bus.wsvc;

public interface IWsvcHeaderCtx {

	public String getLanguage();

	public String getUserId();

	public String getPassword();

	public String getPoolAlias();

	public String getRequestConfig();

	/** the public name of the web service */
	public String getWebServiceId();
}
