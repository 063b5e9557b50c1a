package com.ixvodex.x3web.pelnovo.services.sso;

import com.ixvodex.x3web.pelnovo.CWsvcServerSvc;
import com.ixvodex.x3web.pelnovo.services.CAdxParamKeyValue;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;
import com.ixvodex.x3web.pelnovo.services.CAdxSoapHeaderCtx;

public class CAdxWebServiceXmlSsoCC
{

    public CAdxWebServiceXmlSsoCC()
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
     * @return              Résultat XML du Web Service
     */
    public CAdxResultXml actionObject(CAdxSoapHeaderSsoCtx callContext, String publicName, String actionCode, String objectXml)
    {
        return CWsvcServerSvc.getWsvcServer().execObjectAction(callContext, publicName, actionCode, objectXml);
    }


    /**
     * Implémentation du Web Service - actionObjectKeys
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param actionCode    Nom de l'action à exécuter
     * @param objectKeys    Tableau de clé de recherche pour le Web Service
     * @return              Résultat XML du Web Service
     */
    public CAdxResultXml actionObjectKeys(CAdxSoapHeaderSsoCtx callContext, String publicName, String actionCode, CAdxParamKeyValue[] objectKeys)
    {
        return CWsvcServerSvc.getWsvcServer().execObjectAction(callContext, publicName, actionCode, objectKeys);
    }

    /**
     * Implémentation du Web Service - delete
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param objectKeys    Tableau de clé de recherche pour le Web Service
     * @return              Résultat XML du Web Service
     */
    public CAdxResultXml delete(CAdxSoapHeaderSsoCtx callContext, String publicName, CAdxParamKeyValue[] objectKeys)
    {
        return CWsvcServerSvc.getWsvcServer().execObjectDelete(callContext, publicName, objectKeys);
    }

    /**
     * Implémentation du Web Service - deleteLines
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param objectKeys    Tableau de clé de recherche pour le Web Service
     * @param blocKey       Nom du bloc pour la suppression de lignes
     * @param lineKeys      Tableau de clé de recherche des lignes pour le Web Service
     * @return              Résultat XML du Web Service
     */
    public CAdxResultXml deleteLines(CAdxSoapHeaderSsoCtx callContext, String publicName, CAdxParamKeyValue[] objectKeys, String blocKey, String[] lineKeys)
    {
        return CWsvcServerSvc.getWsvcServer().execObjectDeleteLines(callContext, publicName, objectKeys, blocKey, lineKeys);
    }

    /**
     * Implémentation du Web Service - getDataXmlSchema
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @return              Résultat XML du Web Service
     */
    public CAdxResultXml getDataXmlSchema(CAdxSoapHeaderSsoCtx callContext, String publicName)
    {
        return CWsvcServerSvc.getWsvcServer().execGetSchema(callContext, publicName);
    }

    /**
     * Implémentation du Web Service - getDescription
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @return              Résultat XML du Web Service
     */
    public CAdxResultXml getDescription(CAdxSoapHeaderSsoCtx callContext, String publicName)
    {
        return CWsvcServerSvc.getWsvcServer().execGetDescription(callContext, publicName);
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
     * @return              Résultat XML du Web Service
     */
    public CAdxResultXml insertLines(CAdxSoapHeaderSsoCtx callContext, String publicName, CAdxParamKeyValue[] objectKeys, String blocKey, String lineKey, String lineXml)
    {
        return CWsvcServerSvc.getWsvcServer().execObjectInsertLines(callContext, publicName, objectKeys, blocKey, lineKey, lineXml);
    }

    /**
     * Implémentation du Web Service - modify
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param objectKeys    Tableau de clé de recherche pour le Web Service
     * @param objectXml     Chaîne XML de modification pour le Web Service
     * @return              Résultat XML du Web Service
     */
    public CAdxResultXml modify(CAdxSoapHeaderSsoCtx callContext, String publicName, CAdxParamKeyValue[] objectKeys, String objectXml)
    {
        return CWsvcServerSvc.getWsvcServer().execObjectModify(callContext, publicName, objectKeys, objectXml);
    }

    /**
     * Implémentation du Web Service - query
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param objectKeys    Tableau de clé de recherche pour le Web Service
     * @param listSize      Taille de la liste
     * @return              Résultat XML du Web Service
     */
    public CAdxResultXml query(CAdxSoapHeaderSsoCtx callContext, String publicName, CAdxParamKeyValue[] objectKeys, int listSize)
    {
        return CWsvcServerSvc.getWsvcServer().execQuery(callContext, publicName, objectKeys, listSize);
    }


    /**
     * Implémentation du Web Service - read
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param objectKeys    Tableau de clé de recherche pour le Web Service
     * @return              Résultat XML du Web Service
     */
    public CAdxResultXml read(CAdxSoapHeaderSsoCtx callContext, String publicName, CAdxParamKeyValue[] objectKeys)
    {
        return CWsvcServerSvc.getWsvcServer().execObjectRead(callContext, publicName, objectKeys);
    }

    /**
     * Implémentation du Web Service - run
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param inputXml      Chaîne XML d'entrée pour le Web Service
     * @return              Résultat XML du Web Service
     */
    public CAdxResultXml run(CAdxSoapHeaderSsoCtx callContext, String publicName, String inputXml)
    {
        return CWsvcServerSvc.getWsvcServer().execSubProgramm(callContext, publicName, inputXml);
    }

    /**
     * Implémentation du Web Service - save
     * 
     * @param callContext   Paramètre d'appel
     * @param publicName    Nom public du Web Service qui sera appelé
     * @param objectXml     Chaîne XML entrée pour le Web Service
     * @return              Résultat XML du Web Service
     */
    public CAdxResultXml save(CAdxSoapHeaderSsoCtx callContext, String publicName, String objectXml)
    {
        return CWsvcServerSvc.getWsvcServer().execObjectSave(callContext, publicName, objectXml);
    }
    
}
