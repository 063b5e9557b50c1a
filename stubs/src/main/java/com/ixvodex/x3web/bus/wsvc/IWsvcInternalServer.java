// Stand-in for the maker's web framework (com.ixvodex.x3web.bus.wsvc): the web-services server that other web applications find on the bus.
package com.ixvodex.x3web.bus.wsvc;

import com.ixvodex.x3web.bus.IX3WebService;

public interface IWsvcInternalServer extends IX3WebService {

	/** the description (WEBS) or the schema (XSD) of the web service of the header */
	public IWsvcResult getWsvcInfos(IWsvcHeaderCtx aHeader, EWsvcInfos aWhat);

	/** runs the action on the web service of the header */
	public IWsvcResult execWsvc(IWsvcHeaderCtx aHeader, EWsvcAction aAction, IWsvcKey aObjectKeys, String aData, int aListSize);

	public IWsvcResult execWsvcDeleteLines(IWsvcHeaderCtx aHeaderCtx, IWsvcKey aObjectKeys, String aBlocKey, String[] aLineKeys);

	public IWsvcResult execWsvcInsertLines(IWsvcHeaderCtx aHeaderCtx, IWsvcKey aObjectKeys, String aBlocKey, String aLineKey,
			String aLineXml);
}
