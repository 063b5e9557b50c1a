/*
 * Exposes one entry point per server operation (read, query, save, modify, delete, line insert and
 * delete, actions, sub-program runs, schema and description). Each method fetches the shared
 * server from CWsvcServerSvc.getWsvcServer(), forwards its arguments unchanged, and wraps the
 * returned CAdxResultXml in a new CAdxResultDom. The class holds no state of its own, so the
 * server lookup is repeated on every call and calls do not depend on one another. Every method
 * declares throws Exception, so any failure in the server call or in building the wrapper reaches
 * the caller unhandled.
 */
package com.ixvodex.x3web.pelnovo.services;

import com.ixvodex.x3web.pelnovo.CWsvcServerSvc;

public class CAdxWebServiceDomCC 
{
	
	/**
	 * The object is passed as an XML string, which selects the String overload of execObjectAction
	 * rather than the key-array overload used by actionObjectKeys.
	 */
	public CAdxResultDom actionObject( CAdxSoapHeaderCtx callContext
			                             , String publicName
			                             , String actionCode
			                             , String objectXml)
		throws Exception
  { CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectAction(callContext,  publicName,  actionCode,  objectXml);
    // The wrapper is built from whatever result the server returns; this method does not inspect
    // that result first.
    return new CAdxResultDom(wAdxResultXml);
  }

  
  /**
   * Runs the same server action call as actionObject, but the target is identified by key/value
   * pairs instead of XML, so the CAdxParamKeyValue[] argument selects the keyed overload.
   */
  public CAdxResultDom actionObjectKeys( CAdxSoapHeaderCtx callContext
    		                               , String publicName
    		                               , String actionCode
    		                               , CAdxParamKeyValue[] objectKeys)
  		throws Exception
    { CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectAction(callContext,  publicName,  actionCode,  objectKeys);
      return new CAdxResultDom(wAdxResultXml);
    }
	
  public CAdxResultDom delete( CAdxSoapHeaderCtx callContext
                             , String publicName
                             , CAdxParamKeyValue[] objectKeys)
    	throws Exception
  { CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectDelete(callContext,  publicName,  objectKeys);
    return new CAdxResultDom(wAdxResultXml);
  }


  /**
   * blocKey and lineKeys are handed to execObjectDeleteLines exactly as given, together with the
   * keys that identify the parent object.
   */
  public CAdxResultDom deleteLines( CAdxSoapHeaderCtx callContext
    		                          , String publicName
    		                          , CAdxParamKeyValue[] objectKeys
    		                          , String blocKey
    		                          , String[] lineKeys)
    	throws Exception
  { CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectDeleteLines(callContext,  publicName, objectKeys, blocKey, lineKeys);
    return new CAdxResultDom(wAdxResultXml);
  }

	
	public CAdxResultDom getDataXmlSchema( CAdxSoapHeaderCtx callContext
                                       , String publicName)
    		  throws Exception
    { CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execGetSchema(callContext, publicName);
      
      return new CAdxResultDom(wAdxResultXml);
    }

	
  public CAdxResultDom getDescription( CAdxSoapHeaderCtx callContext
                                     , String publicName)
      throws Exception
  { CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execGetDescription(callContext, publicName);
    
    return new CAdxResultDom(wAdxResultXml);
  }


  /**
   * Unlike deleteLines, this passes a single lineKey plus the line content as XML.
   */
  public CAdxResultDom insertLines( CAdxSoapHeaderCtx callContext
  		                            , String publicName
  		                            , CAdxParamKeyValue[] objectKeys
  		                            , String blocKey
  		                            , String lineKey
  		                            , String lineXml)
  	throws Exception
  { CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectInsertLines(callContext,  publicName,  objectKeys, blocKey, lineKey,  lineXml);
    return new CAdxResultDom(wAdxResultXml);
  }

  
	public CAdxResultDom modify( CAdxSoapHeaderCtx callContext
                             , String publicName
                             , CAdxParamKeyValue[] objectKeys
                             , String objectXml)
      throws Exception
  { CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectModify(callContext,  publicName,  objectKeys,  objectXml);
   
    return new CAdxResultDom(wAdxResultXml);
  }

  
  /**
   * listSize is forwarded with no bound applied here, so 0 or a negative value reaches execQuery
   * unchanged.
   */
  public CAdxResultDom query( CAdxSoapHeaderCtx callContext
  		                      , String publicName
  		                      , CAdxParamKeyValue[] objectKeys
  		                      , int listSize)
        throws Exception
    { CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execQuery(callContext,  publicName,  objectKeys, listSize);
     
      return new CAdxResultDom(wAdxResultXml);
    }

	
	public CAdxResultDom read( CAdxSoapHeaderCtx callContext
                             , String publicName
                             , CAdxParamKeyValue[] objectKeys)
			throws Exception
  { CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectRead(callContext,  publicName,  objectKeys);
 
    return new CAdxResultDom(wAdxResultXml);
  }


	/**
	 * inputXml is passed as the sole payload to execSubProgramm under the given public name.
	 */
	public CAdxResultDom run( CAdxSoapHeaderCtx callContext
	                        , String publicName
	                        , String inputXml)
    throws Exception
  { CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execSubProgramm(callContext,  publicName,  inputXml);
  
    return new CAdxResultDom(wAdxResultXml);
  }

  
	/**
	 * save receives only XML and no key array, unlike modify, which takes the keys of an existing
	 * object alongside the XML.
	 */
	public CAdxResultDom save( CAdxSoapHeaderCtx callContext
                           , String publicName
                           , String objectXml)
  		  throws Exception
  { CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectSave(callContext,  publicName,  objectXml);
    
    return new CAdxResultDom(wAdxResultXml);
  }
}
