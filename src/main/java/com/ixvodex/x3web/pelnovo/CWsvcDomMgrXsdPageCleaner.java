package com.ixvodex.x3web.pelnovo;

import com.ixvodex.util.CResources;
import com.ixvodex.x3web.servlet.CHtmlDoc;
import com.ixvodex.x3web.servlet.CServletException;
import com.ixvodex.x3web.servlet.CServletResponse;
import com.ixvodex.x3web.servlet.templates.CMenu;
import com.ixvodex.x3web.servlet.templates.CPage;

/**
 * Classe CWsvcDomMgrXsdPageCleaner.
 * Affichage de la page de nettoyage du cache .XSD
 *
 */
public class CWsvcDomMgrXsdPageCleaner extends CPage
{
	/**
	 * This is both the button name and the action value tested in genDoc.
	 */
	static final String  BTN_CLEAN = "CLEAN";

	static final String  KEY_LIB_DURATION       = "duration";
	static final String  KEY_LIB_FLDSET_CLEANER = "cache.cleaner.legend.xsd";
	static final String  KEY_TITLE_PAGE         = "cache.cleaner.xsd";
	static final String  KEY_LIB_BTN_CLEAN      = "cache.cleaner.btn";
	static final String  KEY_MESSAGE_CLEAN      = "cache.clean.xsd";


	private CResources       pResources;
	private CWsvcDomMgrXsdSvc pWsvcCacheSvc;
	//-----------------------------------------------------------------------------------------------------------------
	public CWsvcDomMgrXsdPageCleaner(CWsvcDomMgrXsdSvc aWsvcCacheSvc, CWsvcTraceSvc aTraceSvc, CMenu aMenu)
	{
		super(aWsvcCacheSvc, aMenu, aWsvcCacheSvc.getResources().getTitle(KEY_TITLE_PAGE));

		pWsvcCacheSvc = aWsvcCacheSvc;
		pResources    = aWsvcCacheSvc.getResources();
	}
	//-----------------------------------------------------------------------------------------------------------------
	// Page de purge du cache
	//

	//-----------------------------------------------------------------------------------------------------------------
	/**
	 * Gestion de l'affichage de la page de purge du cache.
	 * @param aContext le contexte de la requete.
	 * @return le String correspondant a l'affichage de la page de purge.
	 */
	private String displayPage(CWsvcDomMgrXsdContext aContext)
	{
		long           wStartTime = System.currentTimeMillis();
		StringBuilder  wSB = new StringBuilder();

		if (aContext.hasMessage())
		{
			wSB.append(genMessage(aContext.getMessage()));
			// Cleared once rendered, so the message shows only one time.
			aContext.setMessage(null);
		}
		displayFieldsetControl(wSB);

		String wDuration = pResources.getLabel(KEY_LIB_DURATION);
		wSB.append(genPageDuration(wDuration, System.currentTimeMillis()-wStartTime));

		return wSB.toString();
	}
	//-----------------------------------------------------------------------------------------------------------------
	private StringBuilder displayFieldsetControl(StringBuilder aSB)
	{
		String wLegende = pResources.getLabel(KEY_LIB_FLDSET_CLEANER);

		aSB.append(CHtmlDoc.genFiedlset(wLegende, displayControl()));

		return aSB;
	}
	//-----------------------------------------------------------------------------------------------------------------
	private String displayControl()
	{
		StringBuilder wSB = new StringBuilder();

		String wAttributs = CHtmlDoc.genAttribut("onclick", "send(this)");

		wSB.append("&nbsp;");

		wSB.append(CHtmlDoc.genInputButton(null, BTN_CLEAN, pResources.getLabel(KEY_LIB_BTN_CLEAN), wAttributs));

		return wSB.toString();
	}
	//-----------------------------------------------------------------------------------------------------------------
	/**
	 * Generation du document HTML correspondant a l'affichage du cache en fonction de l'action choisie par l'utilisateur.
	 * @param aContext le contexte de l'objet DOM contenu dans le cache.
	 * @return le document HTML genere.
	 */
	public CServletResponse genDoc(CWsvcDomMgrXsdContext aContext) throws CServletException
	{
		// Always true here, so only the action decides whether the cache is purged.
		boolean     isOk = true;

		// Set before the action is handled, so the context names this page as current when
		// mustRedirect() is checked.
		aContext.setCurrent(CWsvcDomMgrXsdContext.PAGE_CACHE_CLEANER);

		StringBuilder wMessage = new StringBuilder();

		if (aContext.getAction().equals(BTN_CLEAN) && isOk)
		{
			//Nettoyage
			int wNbDescr = pWsvcCacheSvc.getDomManagerXsd().clear();
			// The count returned by clear() is the message's only argument. For example, 12 purged
			// descriptors gives "12".
			wMessage.append(pResources.getMessage(KEY_MESSAGE_CLEAN, new Object[]{String.valueOf(wNbDescr)}));
			// In web mode the user is sent on to the list page. In batch mode the choice is left
			// unchanged.
			if (!aContext.isBatch())
			{
				aContext.setChoice(CWsvcDomMgrXsdContext.PAGE_CACHE_LIST);
			}
			// The message travels in the context and is displayed by whichever page renders next.
			aContext.setMessage(wMessage.toString());
		}
		if (aContext.mustRedirect())
		{
			return pWsvcCacheSvc.redirect(aContext);
		}
		else
		{
			return super.genDoc(aContext, CWsvcDomMgrXsdContext.PAGE_CACHE_CLEANER, displayPage(aContext));
		}
	}
}
