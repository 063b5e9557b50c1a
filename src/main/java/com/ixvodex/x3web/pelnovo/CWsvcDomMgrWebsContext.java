/*
 * Holds the navigation state of the web DOM cache pages plus an optional DOM key. The key comes
 * either from the constructor or from the "DomKey" request parameter, and the other constructor
 * arguments go straight to CContext. The key is written back out in three forms: a hidden form
 * input, an extra URL parameter and, only when non-empty, a line of the text description. The list
 * page's script fills that hidden input, and the viewer page reads the key back through hasDomKey
 * and getDomKey.
 */
package com.ixvodex.x3web.pelnovo;

import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.CXStringUtils;
import com.ixvodex.x3web.servlet.CHtmlDoc;
import com.ixvodex.x3web.servlet.templates.CContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

public class CWsvcDomMgrWebsContext extends CContext
{
    //=========================================================================================
    //  Numeros de page
    //=========================================================================================
    public static final int PAGE_CACHE_LIST = 20;
    /**
     * Page numbers passed to setCurrent and setChoice: the list page chooses 21 when a key is
     * clicked, and the cleaner chooses 20 after a clean in non-batch mode.
     */
    public static final int PAGE_CACHE_VIEWER = 21;
    public static final int PAGE_CACHE_CLEANER = 22;

    //=========================================================================================
    //  Autre variables
    //=========================================================================================
    private String pDomKey;

    //=========================================================================================
    //  Constantes
    //=========================================================================================
    public static final String PARAM_DOMKEY = "DomKey";

    //=========================================================================================
    //  Constructeur
    //=========================================================================================
    public CWsvcDomMgrWebsContext(boolean aBatch,int aCurrent,int aChoice,String aAction,String aDomKey)
    {
        super(aBatch,aCurrent,aChoice,aAction);
        pDomKey = aDomKey;
    }

    //=========================================================================================
    //  Constructeur
    //=========================================================================================
    public CWsvcDomMgrWebsContext(HttpServletRequest aRequest)
    {
        super(aRequest);
        // This is null when the request has no DomKey parameter, and hasDomKey treats that the
        // same as an empty value.
        pDomKey = aRequest.getParameter(PARAM_DOMKEY);
    }


    //==============================================================================
    //  CLE DU DOM...
    //==============================================================================
    boolean hasDomKey()
    {
        // True only for a non-null, non-empty key, so both null and "" give false.
        return(pDomKey != null) && (pDomKey.length() > 0);
    }

    String getDomKey()
    {
        return pDomKey;
    }

    //==============================================================================
    // En tant que hidden de formulaire
    //==============================================================================
    @Override
    public String toHtml()
    {
        StringBuilder wSB = new StringBuilder();
        wSB.append(super.toHtml());
        // The input id oHiddenDomKey is what the list page's doClickKey script writes into before
        // sending the form, so the two must stay the same.
        wSB.append(CHtmlDoc.genInputHidden("oHiddenDomKey",PARAM_DOMKEY,getDomKey()));
        return wSB.toString();
    }

    //==============================================================================
    // En tant que paramètres d'URL
    //==============================================================================
    @Override
    public String toUrl(String aUrl)
    {
        StringBuilder wSB = new StringBuilder();
        wSB.append(super.toUrl(aUrl));
        // The key is URL-encoded as UTF-8 and a null key becomes an empty value, so the URL always
        // ends with at least "&DomKey=".
        wSB.append('&').append(PARAM_DOMKEY).append('=').append(encodeUrlParam(getDomKey()));
        String wURL = wSB.toString();
        // Any spaces still in the URL, for instance from the base URL or the parent parameters,
        // become %20; URLEncoder has already turned spaces in the key into "+".
        if (wURL.indexOf(' ') > -1)
        		wURL = CXStringUtils.strReplaceAll(wURL," ","%20");
        return wURL;
    }

    private static String encodeUrlParam(String aValue)
    {
        if (aValue == null)
            return "";
        try
        {
            return URLEncoder.encode(aValue,"UTF-8");
        }
        catch(UnsupportedEncodingException e)
        {
            // UTF-8 is a charset every Java runtime must support, so this branch is not expected;
            // wrapping it unchecked spares callers a throws clause.
            throw new IllegalStateException(e);
        }
    }

    //==============================================================================
    // DESCRIPTION DE LA CONFIGURATION
    //==============================================================================
    @Override
    public String toStringDescr()
    {
        StringBuilder wSB = new StringBuilder();
        wSB.append(super.toStringDescr());
        // An absent or empty key adds nothing, so the description matches the parent's.
        if (hasDomKey())
        {
        	CStringFacilities.addInStringDescr(wSB, "DomKey", getDomKey());
        }
        return wSB.toString();
    }
}
