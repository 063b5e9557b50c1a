package com.ixvodex.x3web.pelnovo;

import com.ixvodex.util.CException;
import com.ixvodex.util.xml.CLDomDocument;
import com.ixvodex.util.xml.CLDomElement;
import com.ixvodex.util.xml.CLDomOutputFormat;
import com.ixvodex.util.xml.CXmlFormater;
import com.ixvodex.x3web.servlet.CHtmlDoc;
import com.ixvodex.x3web.servlet.CServletException;
import com.ixvodex.x3web.servlet.CServletResponse;
import com.ixvodex.x3web.servlet.templates.CMenu;

public class CWsvcPoolPageDef extends CWsvcPoolPage {

	final static String ATTR_ONCLICK = "onclick";
	final static String ATTR_SENDTHIS = "send(this)";

	final static String KEY_TITLE_PAGE = "pool.def";
	final static String KEY_LIB_FLDSET_DEF = "pool.def.legend";
	final static String KEY_LIB_BTNREINIT = "pool.btn.reinit";
	final static String KEY_LIB_DURATION = "duration";
	final static String KEY_LIB_NODEF = "pool.def.nodef";

	final static String BTN_REINIT = "reinit";

	/**
	 * Constructeur CWsvcPoolPageDef.<br>
	 */
	public CWsvcPoolPageDef(CWsvcPoolSvc aWsvcPoolSvc, CWsvcTraceSvc aTraceSvc, CMenu aMenu) {
		super(aWsvcPoolSvc, aTraceSvc, aMenu, aWsvcPoolSvc.getResources().getTitle(KEY_TITLE_PAGE));
	}

	/**
	 * Génération du fieldSet de l'action.<br>
	 * 
	 * @param aSB l'objet String accumulateur
	 * 
	 * @return l'objet String de l'accumulateur
	 */
	private StringBuilder addFieldsetActionInSB(StringBuilder aSB) {
		String wLegend = pResources.getLabel("pool.state.legend.action");
		aSB.append(CHtmlDoc.genFiedlset(wLegend.toString(), displayTableAction()));
		return aSB;
	}

	/**
	 * Génération d'un bouton de la page.<br>
	 *
	 * @param aBtnName clé du bouton
	 * @param aBtnLib le libellé 
	 * 
	 * @return la cellule ad'hoc
	 */
	private String buildBtn(String aBtnName, String aBtnLib) {
		String wBtnAttributs = CHtmlDoc.genAttribut(ATTR_ONCLICK, ATTR_SENDTHIS);
		return "&nbsp;" + CHtmlDoc.genInputButton(null, aBtnName, aBtnLib, wBtnAttributs);
	}

	/**
	 * Display de toutes les définitions du pool.<br>
	 *
	 * @param aSB le writer des définitions
	 * 
	 * @return String le XML résultant
	 */
	private String displayAllDefs(StringBuilder aSB) {
		long wStartTime = System.currentTimeMillis();
		
		String[] wIds = pWsvcPoolSvc.getWsvcPool().getEntriesIds();
		int wMax = wIds.length;
		if (wMax==0){
			displayFieldsetNoDef(aSB);
		}else{
			for (int wI=0;wI<wMax;wI++){
				displayFieldsetDef(aSB, wIds[wI]);
			}
		}
	
		// affichage de la durée de génération
		String wDuration = pResources.getLabel(KEY_LIB_DURATION);
		aSB.append(genPageDuration(wDuration, System.currentTimeMillis() - wStartTime));
		return aSB.toString();
	}

	/**
	 * Ajoute de la définition d'une entries dans un élément fieldset.<br>
	 *
	 * @param aSB le réceptacle HTML
	 * @param aId la clé d'une entrie du pool
	 * 
	 * @return l'objet String retourné
	 */
	private StringBuilder displayFieldsetDef(StringBuilder aSB, String aId) {
		StringBuilder wLegend = new StringBuilder();
		wLegend.append(pResources.getLabel(KEY_LIB_FLDSET_DEF));
		wLegend.append(' ');
		wLegend.append(pWsvcPoolSvc.getWsvcPool().getOneEntriesAlias(aId));
		
		CLDomDocument wDef = pWsvcPoolSvc.getWsvcPool().getPoolDefDom(aId);
		
		maskTextOfElmt(wDef, "password");
		maskTextOfElmt(wDef, "ospassword");
		
		String wDefXml = wDef.serialize(CLDomOutputFormat.getOutputFormatForSubTree());
		
		aSB.append(CHtmlDoc.genFiedlset(wLegend.toString(), displayOneDef(wDefXml)));
		return aSB;
	}

	/**
	 * Ajout d'un fieldset indiquant l'absence de définition.<br>
	 *
	 * @param aSB le réceptacle HTML
	 * 
	 * @return l'objet String retourné
	 */
	private StringBuilder displayFieldsetNoDef(StringBuilder aSB) {
		String wLegend = pResources.getLabel(KEY_LIB_FLDSET_DEF);
		String wMess = pResources.getLabel(KEY_LIB_NODEF);
		aSB.append(CHtmlDoc.genFiedlset(wLegend, CHtmlDoc.genParagraph(wMess)));
		return aSB;
	}

	/**
	 * Ligne des boutons de la page.<br>
	 *
	 * @return la ligne d'action comme un <TR>...</TR>
	 */
	private String displayLineReinit() {
		String wBtnTitle = pResources.getLabel(KEY_LIB_BTNREINIT);

		StringBuilder wCells = new StringBuilder();		

		wCells.append(CHtmlDoc.genTCell(buildBtn(BTN_REINIT, wBtnTitle)));
		return CHtmlDoc.genTLine(wCells.toString());
	}

	/**
	 * Display du XML de la définition.<br>
	 *
	 * @param aDef le résultat de la de sérialisation du document
	 * 
	 * @return String le XML frmaté et embelli comme il faut
	 */
	private String displayOneDef(String aDef) {
		String wStr = new CXmlFormater().format(aDef);
		wStr = wStr.replaceAll("<", "&lt;");
		return genTablePre(wStr, CSS_COLOR_GREEN);
	}
	
	/**
	 * Display de la page.<br>
	 * 
	 * @return HTML du display
	 */
	private String displayPage() {
		StringBuilder wSB = new StringBuilder();

		wSB.append(displayHiddenPoolId());

		addFieldsetActionInSB(wSB);

		displayAllDefs(wSB);
		
		return wSB.toString();
	}

	/**
	 * Display de la table des actions.<br>
	 * 
	 * @return HTML de la table créée
	 */
	private String displayTableAction() {
		StringBuilder wLines = new StringBuilder();
		wLines.append(displayLineReinit());
		return CHtmlDoc.genTable(wLines.toString());
	}

	/**
	 * GenDoc de la page.<br>
	 * 
	 * @param aContext
	 *          contexte preparé
	 * 
	 * @return la page web générée
	 */
	public CServletResponse genDoc(CWsvcPoolContext aContext) throws CServletException {
		aContext.setCurrent(CWsvcPoolContext.PAGE_POOL_DEF);

		// action : reinit
		boolean isOk = true;
		if (aContext.hasAction() && isOk) {
			if (BTN_REINIT.equals(aContext.getAction())) {
				try {
					 pWsvcPoolSvc.getWsvcPool().reinitAllPoolEntries();
				} catch (Exception e) {
					aContext.setError(CException.eMiniInString(e));
					isOk = false;
				}
			}
			if (isOk) {
				aContext.setMessage(pResources.getMessage("pool.reinit.ok"));
			}
		}
		if (aContext.mustRedirect()) {
			return pWsvcPoolSvc.redirect(aContext);
		}
		return super.genDoc(aContext, CWsvcPoolContext.PAGE_POOL_DEF, "POST", displayPage());
	}
	
	/**
	 * Substitution du texte de l'élément par les caractères ***.<br>
	 *
	 * @param aDoc l'objet document
	 * @param aTagName le nom du tag de l'élément
	 */
	private void maskTextOfElmt(CLDomDocument aDoc, String aTagName){
		
		CLDomElement wLDomElement = aDoc.getFirstSubElmtByTag(aTagName);
		if (wLDomElement!=null){
			wLDomElement.setText("***");
		}
	}
}
