/*
 * Builds the pool pages' tab menu: the constructor reads the web app resources and adds a state
 * tab, a definition tab and a page-info tab keyed 1, each labelled through getLabelNoWrap.
 */
package com.ixvodex.x3web.pelnovo;

import com.ixvodex.util.CResources;
import com.ixvodex.x3web.servlet.templates.CMenu;

/**
 * Classe de menu du X3Web.<br>
 *
 */

public class CWsvcPoolMenu extends CMenu {

	private static final long serialVersionUID = 1374545295214568735L;

	/**
	 * Resource keys, not display text; the constructor resolves them to labels.
	 */
	private static final String ONGLET_DEF = "pool.onglet.def";
	private static final String ONGLET_STATE = "pool.onglet.state";

	/**
	 * Constructeur du menu.<br>
	 */
	public CWsvcPoolMenu() {
		CResources wResources = CWebAppSvc.getWebAppResources();
		addItem(CWsvcPoolContext.PAGE_POOL_STATE, wResources.getLabelNoWrap(ONGLET_STATE));
		addItem(CWsvcPoolContext.PAGE_POOL_DEF, wResources.getLabelNoWrap(ONGLET_DEF));

		// onglet des infos de page
		addItem(1, wResources.getLabelNoWrap("pageinfos.onglet"));
	}
}
