/*
 * Forwards a public name and input XML, with the inherited header context, to
 * CWsvcServerSvc.getWsvcServer().execSubProgramm and returns its result unchanged.
 */
package com.ixvodex.x3web.pelnovo.services;

import com.ixvodex.x3web.pelnovo.CWsvcServerSvc;

public class CAdxSubProgramXml extends CAdxWebServiceXml {

	public CAdxResultXml runXml(String publicName, String inputXml) {
		return CWsvcServerSvc.getWsvcServer().execSubProgramm(headerCtx, publicName, inputXml);
	}
}
