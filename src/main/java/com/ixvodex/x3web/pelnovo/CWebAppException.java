/*
 * Defines the application's error type as a CCommException subclass that adds a single
 * processing-error code, ERR_CONFIG. The constructors only forward the code, the cause and the
 * message to the parent. whyToString turns ERR_CONFIG back into its name and leaves every other
 * code to the parent.
 */
package com.ixvodex.x3web.pelnovo;

import com.ixvodex.x3.comm.util.CCommException;

class CWebAppException extends CCommException
{
    private static final long serialVersionUID = 7597948890638342013L;

    //=========================================================================================
    //  Etat pour erreur de traitement
    //=========================================================================================
    static final int ERR_CONFIG = 1000;

    //=========================================================================================
    //  Constructeurs
    //=========================================================================================

    CWebAppException(int aWhy)
    {
        super(aWhy);
    }

    CWebAppException(int aWhy,Throwable e)
    {
        super(aWhy,e);
    }

    CWebAppException(int aWhy,Throwable e,String aMessage)
    {
        super(aWhy,e,aMessage);
    }

    CWebAppException(int aWhy, String aMessage)
    {
        super(aWhy,aMessage);
    }

    //=========================================================================================
    //  Conversion du code VUE en chaine de caractere.
    //=========================================================================================
    @Override
    public String whyToString(int aWhy)
    {
        // ERR_CONFIG (1000) gets its own name here, and any other code falls through to the
        // parent, so a new code stays unnamed until it gets a case of its own.
        switch(aWhy)
        {
        case ERR_CONFIG :   return "ERR_CONFIG";
        default:            return super.whyToString(aWhy);
        }
    }


}
