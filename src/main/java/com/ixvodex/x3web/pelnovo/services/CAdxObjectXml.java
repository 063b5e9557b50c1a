package com.ixvodex.x3web.pelnovo.services;

import com.ixvodex.x3web.pelnovo.CWsvcServerSvc;

/**
 * Implements the WebService service to work with Ixvodex's objects
 */
public class CAdxObjectXml extends CAdxWebServiceXml {
  //-------------------------------------------------------------------------------------
  // METHODS
  // ----------------------------------------------------------------------------------
  /**
   * Execute a user defined action for an object
   * @param publicName Identif of web service
   * @param actionCode Name of action
   * @param objectXml Object in XML format
   * @return Result structure
   */
  public CAdxResultXml actionObject(String publicName, String actionCode, String objectXml) {
    return CWsvcServerSvc.getWsvcServer().execObjectAction(headerCtx, publicName, actionCode, objectXml);
  }
  
  /**
   * Execute a user defined action for an object
   * @param publicName Identif of web service
   * @param actionCode Name of action
   * @param objectKeys Object keys
   * @return Result structure
   */
  public CAdxResultXml actionObjectKeys(String publicName, String actionCode, CAdxParamKeyValue[] objectKeys) {
    return CWsvcServerSvc.getWsvcServer().execObjectAction(headerCtx, publicName, actionCode, objectKeys);
  }
  
  /**
   * Deletes an object
   * @param publicName Identif of web service
   * @param objectKeys Object keys
   * @return Result structure
   */
  public CAdxResultXml delete(String publicName, CAdxParamKeyValue[] objectKeys) {
    return CWsvcServerSvc.getWsvcServer().execObjectDelete(headerCtx, publicName, objectKeys);
  }
  
  /**
   * Deletes one or several lines from detail block 
   * @param publicName Identif of web service
   * @param objectKeys Object keys
   * @return Result structure
   */
  public CAdxResultXml deleteLines(String publicName, CAdxParamKeyValue[] objectKeys, String blocKey, String[] lineKeys) {
    return CWsvcServerSvc.getWsvcServer().execObjectDeleteLines(headerCtx, publicName, objectKeys, blocKey, lineKeys);
  }

  /**
   * Inserts one or severaln lines from detail block 
   * @param publicName Identif of web service
   * @param objectKeys Object keys
   * @return Result structure
   */
  public CAdxResultXml insertLines(String publicName, CAdxParamKeyValue[] objectKeys, String blocKey, String lineKey, String lineXml) {
    return CWsvcServerSvc.getWsvcServer().execObjectInsertLines(headerCtx, publicName, objectKeys, blocKey, lineKey, lineXml);
  }

  /**
   * Modifies an object  
   * @param publicName Identif of web service
   * @param objectKeys Object keys
   * @param objectXml Updated object in XML format
   * @return Result structure
   */
  public CAdxResultXml modify(String publicName, CAdxParamKeyValue[] objectKeys, String objectXml) {
    return CWsvcServerSvc.getWsvcServer().execObjectModify(headerCtx, publicName, objectKeys, objectXml);
  }

  /**
   * Reads an object
   * @param publicName Identif of web service
   * @param objectKeys Object keys
   * @return Result structure
   */
  public CAdxResultXml read(String publicName, CAdxParamKeyValue[] objectKeys) {
    return CWsvcServerSvc.getWsvcServer().execObjectRead(headerCtx, publicName, objectKeys);
  }

  /**
   * Writes an object
   * @param publicName Identif of web service
   * @param objectXml Object (any new or existing) in XML format
   * @return Result structure
   */
  public CAdxResultXml save(String publicName, String objectXml) {
    return CWsvcServerSvc.getWsvcServer().execObjectSave(headerCtx, publicName, objectXml);
  }
  
}
