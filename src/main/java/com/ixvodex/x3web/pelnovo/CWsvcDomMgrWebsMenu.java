/*
 * Builds the tab menu of the cache pages in the constructor. Each page identifier from
 * CWsvcDomMgrWebsContext is paired with a label from the application resources. Those resources
 * come from CWebAppSvc's static instance, so the servlet must have been constructed and its
 * resources loaded before this menu is built.
 */
package com.ixvodex.x3web.pelnovo;

import com.ixvodex.util.CResources;
import com.ixvodex.x3web.servlet.templates.CMenu;

public class CWsvcDomMgrWebsMenu extends CMenu
{
    //=========================================================================================
    //  VARIABLES PRIVEES
    //=========================================================================================
    private static final long serialVersionUID = -4393243535954526111L;

    private static final String ONGLET_LIST = "cache.onglet.list.webs";
    private static final String ONGLET_VIEWER = "cache.onglet.viewer.webs";
    private static final String ONGLET_CLEANER = "cache.onglet.cleaner.webs";

    //=========================================================================================
    //  CONSTRUCTEUR
    //=========================================================================================
    public CWsvcDomMgrWebsMenu()
    {
        // Labels follow the installed language, not the language of the request that shows the
        // menu.
        CResources wResources = CWebAppSvc.getWebAppResources();
        // Tabs are added in this order: list, viewer, cleaner, then the page-information tab.
        addItem(CWsvcDomMgrWebsContext.PAGE_CACHE_LIST, wResources.getLabelNoWrap(ONGLET_LIST));
        addItem(CWsvcDomMgrWebsContext.PAGE_CACHE_VIEWER, wResources.getLabelNoWrap(ONGLET_VIEWER));
        addItem(CWsvcDomMgrWebsContext.PAGE_CACHE_CLEANER, wResources.getLabelNoWrap(ONGLET_CLEANER));
        //onglet des informations de page
        addItem(1, wResources.getLabelNoWrap("pageinfos.onglet"));
    }
}
