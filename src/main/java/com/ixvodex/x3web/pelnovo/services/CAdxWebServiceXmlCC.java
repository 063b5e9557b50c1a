/*
 * Offers the same operations as the DOM-returning service, forwarding each call unchanged to the
 * server from CWsvcServerSvc.getWsvcServer(). The server's CAdxResultXml is returned as is, with
 * no wrapping. No method declares throws, so the language guarantees that the server methods
 * called here throw no checked exceptions; unchecked ones still reach the caller. No state is kept
 * between calls.
 */
package com.ixvodex.x3web.pelnovo.services;

import com.ixvodex.x3web.pelnovo.CWsvcServerSvc;

public class CAdxWebServiceXmlCC 
{

	/**
	 * The String objectXml picks the XML overload of execObjectAction; actionObjectKeys reaches
	 * the key-array overload instead.
	 */
	public CAdxResultXml actionObject( CAdxSoapHeaderCtx callContext
                                   , String publicName
                                   , String actionCode
                                   , String objectXml)
	{ return CWsvcServerSvc.getWsvcServer().execObjectAction(callContext,  publicName,  actionCode,  objectXml);
  }

	
	public CAdxResultXml actionObjectKeys( CAdxSoapHeaderCtx callContext
                                       , String publicName
                                       , String actionCode
                                       , CAdxParamKeyValue[] objectKeys)
  {	
	  return CWsvcServerSvc.getWsvcServer().execObjectAction(callContext,  publicName,  actionCode,  objectKeys);
  }
	
	
	public CAdxResultXml delete( CAdxSoapHeaderCtx callContext
                             , String publicName
                             , CAdxParamKeyValue[] objectKeys)
	{ return CWsvcServerSvc.getWsvcServer().execObjectDelete(callContext,  publicName,  objectKeys);
  }

	
	/**
	 * The line keys and block key go to the server as given, with the parent object keys; nothing
	 * here checks them.
	 */
	public CAdxResultXml deleteLines( CAdxSoapHeaderCtx callContext
                                  , String publicName
                                  , CAdxParamKeyValue[] objectKeys
                                  , String blocKey, String[] lineKeys)
	{ return CWsvcServerSvc.getWsvcServer().execObjectDeleteLines(callContext,  publicName,  objectKeys, blocKey, lineKeys);
  }

	
	public CAdxResultXml getDataXmlSchema( CAdxSoapHeaderCtx callContext
                                       , String publicName)
	{ return CWsvcServerSvc.getWsvcServer().execGetSchema(callContext,  publicName);
  }

	
	public CAdxResultXml getDescription( CAdxSoapHeaderCtx callContext
                                     , String publicName)
	{ return CWsvcServerSvc.getWsvcServer().execGetDescription(callContext,  publicName);
  }

	
	/**
	 * Takes one lineKey and its XML content, while deleteLines takes an array of line keys.
	 */
	public CAdxResultXml insertLines( CAdxSoapHeaderCtx callContext
                                  , String publicName
                                  , CAdxParamKeyValue[] objectKeys
                                  , String blocKey, String lineKey
                                  , String lineXml)
	{ return CWsvcServerSvc.getWsvcServer().execObjectInsertLines(callContext,  publicName,  objectKeys, blocKey, lineKey,  lineXml);
	}
	
	
	public CAdxResultXml modify( CAdxSoapHeaderCtx callContext
                             , String publicName
                             , CAdxParamKeyValue[] objectKeys
                             , String objectXml)
	{ return CWsvcServerSvc.getWsvcServer().execObjectModify(callContext,  publicName,  objectKeys,  objectXml);
  }

	
	/**
	 * listSize is forwarded unvalidated, so any int, including 0 or a negative value, is passed to
	 * execQuery.
	 */
	public CAdxResultXml query( CAdxSoapHeaderCtx callContext
                            , String publicName
                            , CAdxParamKeyValue[] objectKeys
                            , int listSize)
  {	return CWsvcServerSvc.getWsvcServer().execQuery(callContext,  publicName,  objectKeys, listSize);}


	public CAdxResultXml read( CAdxSoapHeaderCtx callContext
                             , String publicName
                             , CAdxParamKeyValue[] objectKeys)
  { return CWsvcServerSvc.getWsvcServer().execObjectRead(callContext,  publicName,  objectKeys);}

	
	/**
	 * The sub-program is named by publicName and receives inputXml as its only input.
	 */
	public CAdxResultXml run( CAdxSoapHeaderCtx callContext
                            , String publicName
                            , String inputXml)
	{ return CWsvcServerSvc.getWsvcServer().execSubProgramm(callContext,  publicName,  inputXml);}

	
	/**
	 * Identifies the object only through objectXml; modify is the variant that also takes object
	 * keys.
	 */
	public CAdxResultXml save( CAdxSoapHeaderCtx callContext, String publicName, String objectXml)
	{ return CWsvcServerSvc.getWsvcServer().execObjectSave(callContext,  publicName,  objectXml);}
}
