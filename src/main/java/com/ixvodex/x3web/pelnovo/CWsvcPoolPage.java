package com.ixvodex.x3web.pelnovo;

import com.ixvodex.util.CResources;
import com.ixvodex.x3web.servlet.CHtmlDoc;
import com.ixvodex.x3web.servlet.templates.CMenu;
import com.ixvodex.x3web.servlet.templates.CPage;

public class CWsvcPoolPage extends CPage {

	static final String INPUT_HIDDEN_POOLID = "poolId";

	final static String KEY_MESS_ACTION_UNKNOWN = "action.unknown";
	final static String KEY_MESS_ENTRIESID_NOT_AVAILABLE = "entriesid.not.available";

	final static String CSS_COLOR_RED = "color:red;";
	final static String CSS_COLOR_GREEN = "color:green;";

	CResources pResources;

	CWsvcPoolSvc pWsvcPoolSvc;
	CWsvcTraceSvc pTraceSvc;

	/**
	 * Constructeur CWsvcPoolPage.<br>
	 */
	public CWsvcPoolPage(CWsvcPoolSvc aWsvcPoolSvc, CWsvcTraceSvc aTraceSvc, CMenu aMenu, String aTitle) {
		super(aWsvcPoolSvc, aMenu, aTitle);
		pWsvcPoolSvc = aWsvcPoolSvc;
		pResources = aWsvcPoolSvc.getResources();
		pTraceSvc = aTraceSvc;
	}

	/**
	 * Display de l'input hidden.<br>
	 * 
	 * @return HTML du display
	 */
	String displayHiddenPoolId() {
		return CHtmlDoc.genInputHidden(INPUT_HIDDEN_POOLID, "");
	}

	/**
	 * Generation du header de la page.<br>
	 * 
	 * @return HTML du header
	 */
	protected String genHeader() {
		return super.genHeader(genHeaderPoolPage(null));
	}

	/**
	 * Generation du header de la page, avec header d'entete.<br>
	 *
	 * @param aHeader entete complementaire
	 * 
	 * @return HTML du header
	 */
	@Override
	protected String genHeader(String aHeader) {
		return super.genHeader(genHeaderPoolPage(aHeader));
	}

	/**
	 * Generation du header de la page pool.<br>
	 * 
	 * @return HTML du header
	 */
	private String genHeaderPoolPage(String aHeader) {
		if (aHeader==null) {
			return genHeaderLinkJsPool();
		}
		StringBuilder wSB = new StringBuilder();
		wSB.append(genHeaderLinkJsPool());
		wSB.append(aHeader);
		return wSB.toString();
	}

	/**
	 * Generation du lien vers le script du pool.<br>
	 * 
	 * @return HTML du header
	 */
	private String genHeaderLinkJsPool() {
		return CHtmlDoc.genLinkJs("oJsPool", "../pool.js");
	}

	/**
	 * Génération d'une ligne d'un tableau Pre.<br>
	 *
	 * @param aContent le contenu lu en ligne et tabule (brut)
	 * @param aCssColor la couleur HTML liée
	 * 
	 * @return le XML intégré dans une Pre
	 */
	String genTLinePre(String aContent, String aCssColor) {
		return CHtmlDoc.genTLine(CHtmlDoc.genTCell(genPre(aContent, aCssColor)));
	}

	/**
	 * Génération d'un élément Pre.<br>
	 *
	 * @param aContent le contenu lu en ligne et tabule (brut)
	 * @param aCssColor la couleur HTML liée
	 * 
	 * @return le XML intégré dans une Pre
	 */
	String genPre(String aContent, String aCssColor) {
		StringBuilder wPreAttributes = new StringBuilder();
		CHtmlDoc.addAttribut(wPreAttributes, "style", aCssColor);
		return CHtmlDoc.genPre(aContent, wPreAttributes.toString());
	}

	/**
	 * Génération d'un tableau Pre.<br>
	 *
	 * @param aContent le contenu lu en ligne et tabule (brut)
	 * @param aCssColor la couleur HTML liée
	 * 
	 * @return le contenu mis dans une cellule dans un tableau
	 */
	String genTablePre(String aContent, String aCssColor) {
		return CHtmlDoc.genTable(genTLinePre(aContent, aCssColor));
	}
}
