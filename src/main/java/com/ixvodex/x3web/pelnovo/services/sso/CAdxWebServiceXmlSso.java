/*
 * Answers description requests by handing the stored SSO header context and public name to the
 * shared server.
 */
package com.ixvodex.x3web.pelnovo.services.sso;

import com.ixvodex.x3web.pelnovo.CWsvcServerSvc;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;

public class CAdxWebServiceXmlSso
{
    /**
     * Callers set this before calling getDescription, which passes it on unchanged.
     */
    public CAdxSoapHeaderSsoCtx headerSsoCtx;
    
    public CAdxWebServiceXmlSso()
    {
        super();
    }
    
    public CAdxResultXml getDescription(String publicName)
    {
        return CWsvcServerSvc.getWsvcServer().execGetDescription(headerSsoCtx,publicName);
    }
}
