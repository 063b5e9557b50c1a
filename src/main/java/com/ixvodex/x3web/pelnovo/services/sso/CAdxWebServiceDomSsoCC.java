package com.ixvodex.x3web.pelnovo.services.sso;

import com.ixvodex.x3web.pelnovo.CWsvcServerSvc;
import com.ixvodex.x3web.pelnovo.services.CAdxParamKeyValue;
import com.ixvodex.x3web.pelnovo.services.CAdxResultDom;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;
import com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx;

public class CAdxWebServiceDomSsoCC
{

    public CAdxWebServiceDomSsoCC()
    {
        super();
    }

    
    /**
     * Implémentation du Web Service - actionObject
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param actionCode    Nom de l'action à exécuter
     * @param objectXml     Chaîne XML de l'objet pour le Web Service
     * @return              Résultat du Web Service sous forme DOM
     */
    public CAdxResultDom actionObject(CAdxSoapHeaderSsoCtx callContext, String publicName, String actionCode, String objectXml) throws Exception
    {
        CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectAction(callContext, publicName, actionCode, objectXml);
        return new CAdxResultDom(wAdxResultXml);
    }


    /**
     * Implémentation du Web Service - actionObjectKeys
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param actionCode    Nom de l'action à exécuter
     * @param objectKeys    Tableau de clé de recherche pour le Web Service
     * @return              Résultat du Web Service sous forme DOM
     */
    public CAdxResultDom actionObjectKeys(CAdxSoapHeaderSsoCtx callContext, String publicName, String actionCode, CAdxParamKeyValue[] objectKeys) throws Exception
    {
        CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectAction(callContext, publicName, actionCode, objectKeys);
        return new CAdxResultDom(wAdxResultXml);
    }

    /**
     * Implémentation du Web Service - delete
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param objectKeys    Tableau de clé de recherche pour le Web Service
     * @return              Résultat du Web Service sous forme DOM
     */
    public CAdxResultDom delete(CAdxSoapHeaderSsoCtx callContext, String publicName, CAdxParamKeyValue[] objectKeys) throws Exception
    {
        CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectDelete(callContext, publicName, objectKeys);
        return new CAdxResultDom(wAdxResultXml);
    }

    /**
     * Implémentation du Web Service - deleteLines
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param objectKeys    Tableau de clé de recherche pour le Web Service
     * @param blocKey       Nom du bloc pour la suppression de lignes
     * @param lineKeys      Tableau de clé de recherche des lignes pour le Web Service
     * @return              Résultat du Web Service sous forme DOM
     */
    public CAdxResultDom deleteLines(CAdxSoapHeaderSsoCtx callContext, String publicName, CAdxParamKeyValue[] objectKeys, String blocKey, String[] lineKeys) throws Exception
    {
        CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectDeleteLines(callContext, publicName, objectKeys, blocKey, lineKeys);
        return new CAdxResultDom(wAdxResultXml);
    }

    /**
     * Implémentation du Web Service - getDataXmlSchema
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @return              Résultat du Web Service sous forme DOM
     */
    public CAdxResultDom getDataXmlSchema(CAdxSoapHeaderSsoCtx callContext, String publicName) throws Exception
    {
        CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execGetSchema(callContext, publicName);
        return new CAdxResultDom(wAdxResultXml);
    }

    /**
     * Implémentation du Web Service - getDescription
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @return              Résultat du Web Service sous forme DOM
     */
    public CAdxResultDom getDescription(CAdxSoapHeaderSsoCtx callContext, String publicName) throws Exception
    {
        CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execGetDescription(callContext, publicName);
        return new CAdxResultDom(wAdxResultXml);
    }

    /**
     * Implémentation du Web Service - insertLines
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param objectKeys    Tableau de clé de recherche pour le Web Service
     * @param blocKey       Nom du bloc pour l'insertion de lignes
     * @param lineKey       Nom de la ligne à insérer
     * @param lineXml       Chaîne XML contenant les données des lignes à insérer
     * @return              Résultat du Web Service sous forme DOM
     */
    public CAdxResultDom insertLines(CAdxSoapHeaderSsoCtx callContext, String publicName, CAdxParamKeyValue[] objectKeys, String blocKey, String lineKey, String lineXml) throws Exception
    {
        CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectInsertLines(callContext, publicName, objectKeys, blocKey, lineKey, lineXml);
        return new CAdxResultDom(wAdxResultXml);
    }

    /**
     * Implémentation du Web Service - modify
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param objectKeys    Tableau de clé de recherche pour le Web Service
     * @param objectXml     Chaîne XML de modification pour le Web Service
     * @return              Résultat du Web Service sous forme DOM
     */
    public CAdxResultDom modify(IAdxHeaderCtx callContext, String publicName, CAdxParamKeyValue[] objectKeys, String objectXml) throws Exception
    {
        CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectModify(callContext, publicName, objectKeys, objectXml);
        return new CAdxResultDom(wAdxResultXml);
    }

    /**
     * Implémentation du Web Service - query
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param objectKeys    Tableau de clé de recherche pour le Web Service
     * @param listSize      Taille de la liste
     * @return              Résultat du Web Service sous forme DOM
     */
    public CAdxResultDom query(CAdxSoapHeaderSsoCtx callContext, String publicName, CAdxParamKeyValue[] objectKeys, int listSize) throws Exception
    {
        CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execQuery(callContext, publicName, objectKeys, listSize);
        return new CAdxResultDom(wAdxResultXml);
    }


    /**
     * Implémentation du Web Service - read
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param objectKeys    Tableau de clé de recherche pour le Web Service
     * @return              Résultat du Web Service sous forme DOM
     */
    public CAdxResultDom read(CAdxSoapHeaderSsoCtx callContext, String publicName, CAdxParamKeyValue[] objectKeys) throws Exception
    {
        CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectRead(callContext, publicName, objectKeys);
        return new CAdxResultDom(wAdxResultXml);
    }

    /**
     * Implémentation du Web Service - run
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param inputXml      Chaîne XML d'entrée pour le Web Service
     * @return              Résultat du Web Service sous forme DOM
     */
    public CAdxResultDom run(CAdxSoapHeaderSsoCtx callContext, String publicName, String inputXml) throws Exception
    {
        CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execSubProgramm(callContext, publicName, inputXml);
        return new CAdxResultDom(wAdxResultXml);
    }

    /**
     * Implémentation du Web Service - save
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param objectXml     Chaîne XML entrée pour le Web Service
     * @return              Résultat du Web Service sous forme DOM
     */
    public CAdxResultDom save(CAdxSoapHeaderSsoCtx callContext, String publicName, String objectXml) throws Exception
    {
        CAdxResultXml wAdxResultXml = CWsvcServerSvc.getWsvcServer().execObjectSave(callContext, publicName, objectXml);
        return new CAdxResultDom(wAdxResultXml);
    }
}
