package com.ixvodex.x3web.pelnovo.services;

import com.ixvodex.x3web.pelnovo.CWsvcServerSvc;

/**
 * Implements the WebService to work with list through the listing program of Ixvodex.
 */
public class CAdxObjectListXml extends CAdxWebServiceXml {
  //-------------------------------------------------------------------------------------
  // METHODS
  // ----------------------------------------------------------------------------------
  /**
   * Queries a list via Ixvodex's listing program
   * @param publicName Identif of web service
   * @param objectKeys Keys helping to restrain the query (filter)
   * @param listSize Maximum lines number of list
   * @return Result structure
   */
  public CAdxResultXml query(String publicName, CAdxParamKeyValue[] objectKeys, int listSize) {
    return CWsvcServerSvc.getWsvcServer().execQuery(headerCtx, publicName, objectKeys, listSize);
  }
}
