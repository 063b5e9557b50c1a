package com.ixvodex.x3web.pelnovo;

import com.ixvodex.util.CResources;
import com.ixvodex.x3web.servlet.templates.CMenu;

/**
 * Classe CWsvcDomMgrXsdMenu. Menu de la servlet d'informations sur le cache des DOMs. descendant du menu de
 * CWsvcDomMgrWebsSvc{@link com.ixvodex.x3web.pelnovo.CWsvcDomMgrWebsSvc}
 */
public class CWsvcDomMgrXsdMenu extends CMenu
{
	private static final long serialVersionUID = 4751354193630281299L;

	/** Constantes du fichier de libelles.
	 */
	private static final String ONGLET_LIST                = "cache.onglet.list.xsd";
	private static final String ONGLET_VIEWER              = "cache.onglet.viewer.xsd";
	private static final String ONGLET_CLEANER             = "cache.onglet.cleaner.xsd";

	//--------------------------------------------------------------------------------------------------------------
	/**
	 * Constructeur de la classe.
	 */
	public CWsvcDomMgrXsdMenu()
	{
		// Creation du menu reserve aux informations sur les statistiques et le cache
		CResources wResourceBundle = CWebAppSvc.getWebAppResources();

		addItem(CWsvcDomMgrXsdContext.PAGE_CACHE_LIST   , wResourceBundle.getLabelNoWrap(ONGLET_LIST));
		addItem(CWsvcDomMgrXsdContext.PAGE_CACHE_VIEWER , wResourceBundle.getLabelNoWrap(ONGLET_VIEWER));
		addItem(CWsvcDomMgrXsdContext.PAGE_CACHE_CLEANER, wResourceBundle.getLabelNoWrap(ONGLET_CLEANER));

		// Onglet de la page d'informations
		addItem(1, wResourceBundle.getLabelNoWrap("pageinfos.onglet"));
	}
}
