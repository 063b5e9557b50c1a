/*
 * Description getter bound to the context's XSD description manager. getDomDescr traces one line,
 * then passes the request, its public name, the wanted timestamp and the application id straight
 * through.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.x3.comm.client.ixvodex.wincache.CDescrDomReply;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;

public class CWsvcDomGetterXsd extends CWsvcDomGetter
{


  public CWsvcDomGetterXsd(
    CWsvcContext aCtx,
    CWsvcRequestAbs aRequest) throws Exception
  {
    super(aCtx, aRequest);
  }


  @Override
  CDescrDomReply getDomDescr(
    String aAdxApplicationId,
    long aWantedTimeStamp) throws Exception
  {
    if (traceOn())
    {
      traceWrite("getDomDescr [Xsd]");
    }
    return this.getCtx().getDomManagerXsd().getDomDescr(
      this.getRequest(),
      this.getPublicName(),
      aWantedTimeStamp,
      aAdxApplicationId);
  }

}
