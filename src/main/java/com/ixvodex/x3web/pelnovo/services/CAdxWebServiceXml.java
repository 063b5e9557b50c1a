/*
 * Forwards a description request to the shared server, using the publicly assignable headerCtx
 * field as the call context.
 */
package com.ixvodex.x3web.pelnovo.services;

import com.ixvodex.x3web.pelnovo.CWsvcServerSvc;

public class CAdxWebServiceXml
{
  	
  public IAdxHeaderCtx headerCtx;

    	
  public CAdxResultXml getDescription(String publicName)
  {
    return CWsvcServerSvc.getWsvcServer().execGetDescription(headerCtx, publicName);
  }
}
