package com.ixvodex.x3web.pelnovo;

import com.ixvodex.util.CResources;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.xml.CLDomDocument;
import com.ixvodex.util.xml.CLDomElement;
import com.ixvodex.util.xml.CLDomNodeList;
import com.ixvodex.x3web.servlet.CHtmlDoc;
import com.ixvodex.x3web.servlet.CServletException;
import com.ixvodex.x3web.servlet.CServletResponse;
import com.ixvodex.x3web.servlet.templates.CMenu;
import com.ixvodex.x3web.servlet.templates.CPage;

/**
 * Classe CWsvcDomMgrXsdPageList.
 * verification des descripteurs inscrits dans le cache .XSD<br>
 * Affichage dans un bloc pre de la liste des descripteurs<br>
 */
public class CWsvcDomMgrXsdPageList extends CPage
{
	static final String  KEY_LIB_DURATION      = "duration";
	static final String  KEY_LIB_FLDSET_LIST   = "cache.list.legend.xsd";
	static final String  KEY_TITLE_PAGE        = "cache.list.xsd";

	private CResources       pResources;
	private CWsvcDomMgrXsdSvc pWsvcCacheSvc;

	private static final String  CSS_COLOR_GREEN   = "color:green;";

	/**
	 * This value is not sent by a form button. The doClickKey script posts it through sendVirtual.
	 */
	public  static final String   BTN_DOMVIEW = "dom_view"; // !!! Pas un vrai bouton

	/** Delai de rafraichissement automatique de la page, en secondes.
	 */
	private static final int      TIME_REFRESH = 30;
	//-----------------------------------------------------------------------------------------------------------------
	public CWsvcDomMgrXsdPageList(CWsvcDomMgrXsdSvc aWsvcCacheSvc, CWsvcTraceSvc aTraceSvc, CMenu aMenu)
	{
		super(aWsvcCacheSvc, aMenu, aWsvcCacheSvc.getResources().getTitle(KEY_TITLE_PAGE));

		pWsvcCacheSvc = aWsvcCacheSvc;
		pResources    = aWsvcCacheSvc.getResources();
	}
	//-----------------------------------------------------------------------------------------------------------------
	// Pages de gestion du cache et de ses contenus
	//
	//-----------------------------------------------------------------------------------------------------------------
	/**
	 * Gestion de l'affichage de la liste des descripteurs du cache.
	 * @return le String correspondant a l'affichage de la liste des descripteurs
	 */
	private String displayList(CWsvcDomMgrXsdContext aContext)
	{
		long           wStartTime = System.currentTimeMillis();
		StringBuilder  wSB = new StringBuilder();

		if (aContext.hasMessage())
		{
			wSB.append(genMessage(aContext.getMessage()));
			aContext.setMessage(null);
		}
		displayFieldsetList(wSB);

		String  wDuration = pResources.getLabel(KEY_LIB_DURATION);
		wSB.append(genPageDuration(wDuration, System.currentTimeMillis()-wStartTime));

		return wSB.toString();
	}
	//-----------------------------------------------------------------------------------------------------------------
	private StringBuilder displayFieldsetList(StringBuilder aSB)
	{
		String wLegende = pResources.getLabel(KEY_LIB_FLDSET_LIST);

		CLDomDocument wDom = pWsvcCacheSvc.getDomManagerXsd().getDom();

		aSB.append("<script>").append('\n');

		// This script constant must equal BTN_DOMVIEW, which genDoc compares with the action.
		aSB.append("var kBTN_DOMVIEW = \"").append(BTN_DOMVIEW ).append("\"; //faux bouton !").append('\n');

		aSB.append("function doClickKey(aKey)").append('\n');
		aSB.append("{").append('\n');
		// Puts the clicked key into the hidden field written by the context's toHtml(). The viewer
		// then reads it as DomKey.
		aSB.append("document.all.oHiddenDomKey.value = aKey;").append('\n');
		aSB.append("sendVirtual(kBTN_DOMVIEW);").append('\n');
		aSB.append("}").append('\n');

		aSB.append("</script>").append('\n');

		aSB.append(CHtmlDoc.genFiedlset(wLegende, displayList(wDom))).append('\n');

		return aSB;
	}
	//-----------------------------------------------------------------------------------------------------------------
	/**
	 * Affichage de la liste des descripteurs du cache.
	 * affichage des id, des cles, de la presence du DOM, et de l'horodatage du DOM.
	 * @param aDom le document contenant la liste des nodes a afficher.
	 * @return le String representant l'affichage de la liste des descripteurs
	 */
	private String displayList(CLDomDocument aDom)
	{
		StringBuilder    wSB = new StringBuilder();

		CLDomElement     wDescr;

		// Only "descrdom" elements are listed. The "size" line gives their count.
		CLDomNodeList    wDescrs = aDom.getElementsByTagName("descrdom");
		int              wMax  = wDescrs.getLength();

		CStringFacilities.addInStringDescr(wSB, "size", wMax);
		wSB.append('\n');

		for (int wI = 0; wI< wMax; wI++)
		{
			wDescr  = wDescrs.item(wI);

			String wId  = wDescr.getAttributeId();
			String wKey = wDescr.getAttribute("key");

			CStringFacilities.addInStringDescr(wSB, "id", "<a href=\"javascript:doClickKey('"+escapeJsString(wKey)+"')\">"+escapeHtml(wId)+"</a>");
			// Pads the id column to 12 characters, measured on the raw id. An entity renders as
			// one character, so alignment holds: a 7-character id gets 5 spaces. Longer ids get
			// none.
			if (wId.length()<12)
			{
				int wLen = 12-wId.length();
				wSB.append(CStringFacilities.buildStringFromChar(' ',wLen));
			}

			CStringFacilities.addInStringDescr(wSB, "key", escapeHtml(wKey));
			// Same padding for the key column, to 35 characters.
			if (wKey.length()<35)
			{
				int wLen = 35-wKey.length();
				wSB.append(CStringFacilities.buildStringFromChar(' ',wLen));
			}

			CStringFacilities.addInStringDescr(wSB, "hasDom", escapeHtml(wDescr.getAttribute("hasdom")));

			// The "stamp" attribute is read as a long and shown as a timestamp.
			String wTime = CStringFacilities.timeToStringAAAAMMJJHHMMSS(wDescr.getAttributValueLong("stamp"));
			CStringFacilities.addInStringDescr(wSB, "stamp", wTime);

			wSB.append('\n');
		}
		return genTableList(wSB.toString());
	}
	//-----------------------------------------------------------------------------------------------------------------
	private static String escapeHtml(String aText)
	{
		if (aText == null)
		{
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
	private static String escapeJsString(String aText)
	{
		if (aText == null)
		{
			// Null becomes an empty string, unlike escapeHtml, which returns null.
			return "";
		}
		StringBuilder wSB = new StringBuilder(aText.length());
		for (int wI = 0; wI < aText.length(); wI++)
		{
			char wC = aText.charAt(wI);
			if ((wC >= 'a' && wC <= 'z') || (wC >= 'A' && wC <= 'Z') || (wC >= '0' && wC <= '9')
				|| wC == '+' || wC == '_' || wC == '-' || wC == '.' || wC == ' ')
			{
				wSB.append(wC);
			}
			else
			{
				wSB.append(String.format("\\u%04x", (int) wC));
			}
		}
		return wSB.toString();
	}
	//-----------------------------------------------------------------------------------------------------------------
	private String genPreList(String aContent)
	{
		StringBuilder  wPreAttributes = new StringBuilder();

		CHtmlDoc.addAttribut(wPreAttributes, "style", CSS_COLOR_GREEN);

		return CHtmlDoc.genPre(aContent, wPreAttributes.toString());
	}
	//-----------------------------------------------------------------------------------------------------------------
	private String genTableList(String aContent)
	{
		return CHtmlDoc.genTable(CHtmlDoc.genTLine(CHtmlDoc.genTCell(genPreList(aContent))));
	}
	//-----------------------------------------------------------------------------------------------------------------
	/**
	 * Generation du document HTML correspondant a l'affichage du cache en fonction de l'action choisie par l'utilisateur.
	 * @param aContext le contexte de l'objet DOM contenu dans le cache.
	 * @return le document HTML genere.
	 */
	public CServletResponse genDoc(CWsvcDomMgrXsdContext aContext) throws CServletException
	{
		aContext.setCurrent(CWsvcDomMgrXsdContext.PAGE_CACHE_LIST);

		//Traitement de l'action
		if (aContext.getAction().equals("Refresh"))
		{
			// Rien !
		}
		else if (aContext.getAction().equals(BTN_DOMVIEW))
		{
			// Choix de la page
			aContext.setChoice(CWsvcDomMgrXsdContext.PAGE_CACHE_VIEWER);
		}
		// The action is cleared once handled, so it is not carried into the redirect or the page
		// links.
		aContext.razAction();

		if (aContext.mustRedirect())
		{
			return redirect(aContext);
		}
		else
		{
			// Pour le refresh automatique de la page.
			aContext.setCurrent(CWsvcDomMgrXsdContext.PAGE_CACHE_LIST); // Doublon de l'appel du debut
			// Current is set again because the page is rebuilt as the list.
			StringBuilder  wHeader = new StringBuilder();

			// "Refresh" is set only so it goes into the refresh URL. On reload, genDoc takes the
			// branch that does nothing.
			aContext.setAction("Refresh");
			wHeader.append(CHtmlDoc.genMetaRefresh(TIME_REFRESH,aContext.toUrl(pWsvcCacheSvc.getUrl())));

			// Rendered with GET, with the meta refresh header built above.
			return super.genDoc(aContext, CWsvcDomMgrXsdContext.PAGE_CACHE_LIST, "GET", displayList(aContext), wHeader.toString());
		}
	}
}
