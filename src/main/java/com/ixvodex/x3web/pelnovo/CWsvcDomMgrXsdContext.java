package com.ixvodex.x3web.pelnovo;

import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.CXStringUtils;
import com.ixvodex.x3web.servlet.CHtmlDoc;
import com.ixvodex.x3web.servlet.templates.CContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

/**
 *  Classe CWsvcDomMgrXsdContext.
 *  Cette classe gere le contexte de l'application CWsvcDomMgrXsdSvc.
 *
 */
public class CWsvcDomMgrXsdContext extends CContext
{
	/** Liste des pages prises en compte par cardinal/index de navigation.
	 */
	public  static final int   PAGE_CACHE_LIST    =  20;
	/**
	 * Page cardinals of this service, compared with the current and chosen page read from the
	 * request.
	 */
	public  static final int   PAGE_CACHE_VIEWER  =  21;
	public  static final int   PAGE_CACHE_CLEANER =  22;

	private String pDomKey;

	/**
	 * Cles des champs d'e/s de la requete dans les formulaires
	 */
	public  static final String PARAM_DOMKEY     = "DomKey";


	/**
	 * @param aBatch true si le service s'appele en batch ou en mode web
	 * @param aCurrent Cardinal de la page en cours
	 * @param aChoice Cardinal de la page choisie
	 * @param aAction L'action choisie sur la page dans le navigateur
	 * @param aDomKey La cle du DOM selectionne
	 */
	public CWsvcDomMgrXsdContext(boolean aBatch, int aCurrent, int aChoice, String aAction,
	                          String aDomKey)
	{
		super(aBatch, aCurrent, aChoice, aAction);
		// The key may be null. hasDomKey() treats null and empty the same way.
		pDomKey = aDomKey;
	}
	/**
	 * Constructeur derive, construisant un contexte a partir de la requete/d'un formulaire
	 * @param aRequest la requete HTTP
	 */
	public CWsvcDomMgrXsdContext(HttpServletRequest aRequest)
	{
		// The parent reads the common fields. DomKey is null when the request has no such
		// parameter.
		super(aRequest);
		// Parametres libres
		pDomKey = aRequest.getParameter(PARAM_DOMKEY);
	}
	//-----------------------------------------------------------------------------------------------------------------
	boolean hasDomKey()
	{
		// An empty key counts as no key.
		return ((this.pDomKey != null) && (this.pDomKey.length() > 0));
	}
	//-----------------------------------------------------------------------------------------------------------------
	String getDomKey()
	{
		return pDomKey;
	}
	//-----------------------------------------------------------------------------------------------------------------
	@Override
	public String toHtml()
	{
		StringBuilder wSB = new StringBuilder();

		wSB.append(super.toHtml());

		// The field id "oHiddenDomKey" is the one the list page script writes into. Both names
		// must stay in step.
		wSB.append(CHtmlDoc.genInputHidden("oHiddenDomKey", PARAM_DOMKEY, escapeHtml(getDomKey())));

		return wSB.toString();
	}
	//-----------------------------------------------------------------------------------------------------------------
	@Override
	public String toUrl(String aUrl)
	{
		StringBuilder wSB = new StringBuilder();

		wSB.append(super.toUrl(aUrl));

		// A null key is written as "DomKey=" with an empty value. URLEncoder turns spaces into
		// '+', so "a b" becomes "a+b".
		wSB.append('&').append(PARAM_DOMKEY).append('=').append(encodeUrlParam(getDomKey()));

		String wURL = wSB.toString();
		if (wURL.indexOf(' ') > -1)
		{
			// Because of that encoding, only spaces coming from the base URL or the parent's
			// parameters are left to be replaced by %20 here.
			wURL = CXStringUtils.strReplaceAll(wURL, " ", "%20");
		}
		return wURL;
	}
	//-----------------------------------------------------------------------------------------------------------------
	private static String encodeUrlParam(String aValue)
	{
		String wValue = (aValue == null) ? "" : aValue;
		try
		{
			return URLEncoder.encode(wValue, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			return wValue;
		}
	}
	//-----------------------------------------------------------------------------------------------------------------
	private static String escapeHtml(String aText)
	{
		if (aText == null)
		{
			// Null is returned as null rather than an empty string.
			return null;
		}
		StringBuilder wSB = new StringBuilder(aText.length());
		for (int wI = 0; wI < aText.length(); wI++)
		{
			char wC = aText.charAt(wI);
			switch (wC)
			{
				case '<' : wSB.append("&lt;"); break;
				case '>' : wSB.append("&gt;"); break;
				case '&' : wSB.append("&amp;"); break;
				case '"' : wSB.append("&quot;"); break;
				case '\'' : wSB.append("&#39;"); break;
				default : wSB.append(wC);
			}
		}
		return wSB.toString();
	}
	//-----------------------------------------------------------------------------------------------------------------
	@Override
	public String toStringDescr()
	{
		StringBuilder wSB = new StringBuilder();

		wSB.append(super.toStringDescr());

		// The key is left out of the description when it is null or empty.
		if (hasDomKey())
		{
			CStringFacilities.addInStringDescr(wSB, PARAM_DOMKEY  , getDomKey());
		}
		return wSB.toString();
	}
}
