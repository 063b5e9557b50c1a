/*
 * Lists the DOM descriptions held by the web DOM manager as a green, preformatted, one-cell table.
 * The table starts with a size line and has one line per "descrdom" element, showing its id as a
 * link, its key, its hasdom flag and its stamp. Clicking an id runs an inline script that writes
 * the entry's key into the hidden DomKey input and sends a virtual dom_view action. genDoc turns
 * that action into a choice of the viewer page and redirects when the context asks for it.
 * Otherwise it renders the list with a meta refresh that reloads the page every 30 seconds with
 * the action Refresh.
 */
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

public class CWsvcDomMgrWebsPageList extends CPage
{
	//=========================================================================================
	//  Constantes
	//=========================================================================================
	//Les clés de ressources
	static final String KEY_LIB_DURATION 		= "duration";
	/**
	 * Resource keys for the fieldset legend and the page title.
	 */
	static final String KEY_LIB_FLDSET_LIST 	= "cache.list.legend.webs";
	static final String KEY_TITLE_PAGE = "cache.list.webs";
	//  Ressources associées
	private CResources pResources;
	//  Service associé
	private CWsvcDomMgrWebsSvc pWsvcCacheSvc;

	//=========================================================================================
	//  CONSTRUCTEUR
	//=========================================================================================
	public CWsvcDomMgrWebsPageList(CWsvcDomMgrWebsSvc aWsvcCacheSvc,
			CWsvcTraceSvc aTraceSvc,
			CMenu aMenu)
	{
		// The title is looked up in the service resources before the fields are assigned, because
		// the super call must come first.
		super(aWsvcCacheSvc,aMenu,aWsvcCacheSvc.getResources().getTitle(KEY_TITLE_PAGE));
		pWsvcCacheSvc = aWsvcCacheSvc;
		pResources = aWsvcCacheSvc.getResources();
	}

	//-----------------------------------------------------------------------------
	//  PARTIE 1
	//  La page : message + liste + compteur
	//-----------------------------------------------------------------------------
	private String displayList(CWsvcDomMgrWebsContext aContext)
	{
		// Start time for the duration shown below the list.
		long wStartTime = System.currentTimeMillis();

		//la chaine de resultat
		StringBuilder wSB = new StringBuilder();
		//On affiche : a la fin
		//-----------------------------------------------------------------------------
		//  Message
		//-----------------------------------------------------------------------------
		if (aContext.hasMessage())
		{
			//comme pour le message de la page
			wSB.append(genMessage(aContext.getMessage()));
			//RAZ
			aContext.setMessage(null);
		}
		//-------------------------------------------------------------------------
		// LA LISTE -------------------------------------------------------listeval
		displayFieldsetList(wSB);
		//-------------------------------------------------------------------------
		// LA DUREE
		String wDuration = pResources.getLabel(KEY_LIB_DURATION);
		// The duration covers building the message and the list, including reading the DOM from
		// the manager.
		wSB.append(genPageDuration(wDuration,System.currentTimeMillis() - wStartTime));

		//retourne le resultat
		return wSB.toString();
	}

	//------------------------------------------------------------------------------
	//  FIELDSET : PARTIE DE LA PAGE DE LISTE…
	//------------------------------------------------------------------------------
	private StringBuilder displayFieldsetList(StringBuilder aSB)
	{
		//  Titre du fieldset
		String wLegende = pResources.getLabel(KEY_LIB_FLDSET_LIST);
		//  Construction de la liste
		CLDomDocument wDom = pWsvcCacheSvc.getDomManagerWebs().getDom();

		// This script is emitted before the fieldset so the id links inside it can call
		// doClickKey.
		aSB.append("<script>").append('\n');
		aSB.append("var kBTN_DOMVIEW = \"dom_view\"; //faux bouton !").append('\n');
		aSB.append("function doClickKey(aKey)").append('\n');
		aSB.append("{").append('\n');
		// This relies on the hidden input with id oHiddenDomKey that the context's toHtml
		// generates.
		aSB.append("document.all.oHiddenDomKey.value = aKey;").append('\n');
		// kBTN_DOMVIEW must equal BTN_DOMVIEW, otherwise genDoc will not switch to the viewer.
		aSB.append("sendVirtual(kBTN_DOMVIEW);").append('\n');
		aSB.append("}").append('\n');
		aSB.append("</script>").append('\n');

		// The list table is wrapped in a fieldset with the legend from the resources.
		aSB.append(CHtmlDoc.genFiedlset(wLegende,displayList(wDom))).append('\n');
		//retourne le resultat
		return aSB;
	}

	//------------------------------------------------------------------------------
	// PARTIE 2:  LA LISTE en Xml...
	//------------------------------------------------------------------------------
	private String displayList(CLDomDocument aDom)
	{
		StringBuilder wSB = new StringBuilder();
		//  Les descriptions de DOM
		CLDomNodeList wDescrs = aDom.getElementsByTagName("descrdom");
		int wMax = wDescrs.getLength();
		// The first line gives the number of entries; with zero entries only this line is shown.
		CStringFacilities.addInStringDescr(wSB,"size",wMax);
		wSB.append('\n');
		for(int wI=0;wI<wMax;wI++)
		{
			CLDomElement wDescr = wDescrs.item(wI);
			String wId = wDescr.getAttributeId();
			String wKey = wDescr.getAttribute("key");
			// The id is shown as a link that passes this entry's key to doClickKey.
			CStringFacilities.addInStringDescr(wSB,"id","<a href=\"javascript:doClickKey('" + wKey + "')\">" + (wId) + "</a>");
			// Pads the visible id to 12 characters; for example, an id of length 3 gets 9 spaces
			// and an id of 12 or more gets none. Only the id text counts, because the browser does
			// not display the anchor markup, which keeps the columns aligned inside the pre block.
			if (wId.length() < 12)
			{
				int wLen = 12-wId.length();
				wSB.append(CStringFacilities.buildStringFromChar(' ',wLen));
			}
			CStringFacilities.addInStringDescr(wSB,"key",wKey);
			// The key is padded the same way to 35 characters, so the key "ABC" gets 32 spaces.
			if (wKey.length() < 35)
			{
				int wLen = 35-wKey.length();
				wSB.append(CStringFacilities.buildStringFromChar(' ',wLen));
			}
			CStringFacilities.addInStringDescr(wSB,"hasDom",wDescr.getAttribute("hasdom"));
			// The stamp attribute is read as a long and turned into text before it is added to the
			// line.
			String wTime = CStringFacilities.timeToStringAAAAMMJJHHMMSS(wDescr.getAttributValueLong("stamp"));
			CStringFacilities.addInStringDescr(wSB,"stamp",wTime);
			wSB.append('\n');
		}

		//Le resultat au format html...
		return genTableList(wSB.toString());
	}


	//--------------------------------------------------------LISTE-----------------------------------------------------
	private static final String CSS_COLOR_GREEN = "color:green;";
	//-----------------------------------------------------------------------------------------------------------------
	private String genPreList(String aContent)
	{
		StringBuilder wPreAttributes = new StringBuilder();
		// Only a style attribute with green text is set on the pre element.
		CHtmlDoc.addAttribut(wPreAttributes,"style",CSS_COLOR_GREEN);
		return CHtmlDoc.genPre(aContent,wPreAttributes.toString());
	}
	//-----------------------------------------------------------------------------------------------------------------
	private String genTableList(String aContent)
	{
		// The content is wrapped in a single row with a single cell.
		return CHtmlDoc.genTable(CHtmlDoc.genTLine(CHtmlDoc.genTCell(genPreList(aContent))));
	}

	//=========================================================================================
	//  BOUTON...
	//=========================================================================================
	public static final String BTN_DOMVIEW = "dom_view";


	//=========================================================================================
	//  Gestion du refresh de la page
	//=========================================================================================
	private static final int TIME_REFRESH = 30;

	//=========================================================================================
	//  Generation de la page courante...
	//=========================================================================================
	public CServletResponse genDoc(CWsvcDomMgrWebsContext aContext) throws CServletException
	{
		// The current page is set before the redirect check so that a redirect starts from the
		// list page.
		aContext.setCurrent(CWsvcDomMgrWebsContext.PAGE_CACHE_LIST);

		// Only the dom_view action chooses the viewer, while the Refresh action sent by the meta
		// refresh leaves the choice unchanged.
		if (!aContext.getAction().equals("Refresh") && aContext.getAction().equals(BTN_DOMVIEW)) //clic sur une cle de la liste
		{
			aContext.setChoice(CWsvcDomMgrWebsContext.PAGE_CACHE_VIEWER);
		}

		//==========================================================================
		//  RAZ DE L'ACTION EN COURS...
		//==========================================================================
		aContext.razAction();

		//==========================================================================
		//  SI REDIRECTION, ON LA FAIT !...
		//==========================================================================
		if (aContext.mustRedirect())
			return redirect(aContext);

		//==========================================================================
		//  SINON, on genere la page...
		//==========================================================================
		//le menu
		aContext.setCurrent(CWsvcDomMgrWebsContext.PAGE_CACHE_LIST);
		//on construit le contenu du header...
		StringBuilder wHeader = new StringBuilder();
		//on construit la meta refresh de la page est la page courante
		aContext.setAction("Refresh"); //si action forcee pour generer le meta refresh
		// The action is forced to Refresh just before toUrl so that the refresh URL carries it,
		// along with the DomKey parameter the context appends.
		wHeader.append(CHtmlDoc.genMetaRefresh(TIME_REFRESH,aContext.toUrl(pWsvcCacheSvc.getUrl())));
		// The form is sent with POST, the body is the list and the extra header is the meta
		// refresh.
		return super.genDoc(aContext,CWsvcDomMgrWebsContext.PAGE_CACHE_LIST,"POST",displayList(aContext),wHeader.toString());
	}
}
