/*
 * Gives the application a resource bundle for one language. The bundle comes either from the fixed
 * identifier RES_ID or from an external file, and loading is left to CAdxWebResources. The public
 * message keys name entries that are looked up in that bundle.
 */
package com.ixvodex.x3web.pelnovo;

import com.ixvodex.x3web.shared.CAdxWebResources;

import java.io.File;

/**
 * The class is public so other packages can build it from a file, while the constructor that takes
 * only a language is package-private and is called by CWebAppSvc.loadResources.
 */
public class CWebAppResources extends CAdxWebResources
{
    //=========================================================================================
    //  Identifiant de la ressource associee
    //=========================================================================================
    static final String RES_ID = "com.ixvodex.x3web.pelnovo.CWebAppResources";

    //=========================================================================================
    //  messages
    //=========================================================================================
    public static final String MESS_ERR_VALID_POOLID = "pool.bad.id";
    public static final String MESS_END_OF_REINIT = "pool.reinit.ok";


    //=========================================================================================
    //  Constructeur => RESS DANS LA CLASSE
    //=========================================================================================
    CWebAppResources(String aLang)
    {
        //Identification de la ressource associee...
        super(RES_ID,aLang);
    }

    //=========================================================================================
    //  Constructeur => RESS EXTERNE
    //=========================================================================================
    public CWebAppResources(File aFile,String aLang)
    {
        // Reads the bundle from the given file instead of RES_ID and passes the language through
        // unchanged.
        super(aFile,aLang);
    }
}
