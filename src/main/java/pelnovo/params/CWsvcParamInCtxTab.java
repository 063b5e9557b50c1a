package pelnovo.params;

import org.w3c.dom.Element;

import pelnovo.description.CWsvcDesMgrFields;
import pelnovo.description.CWsvcDesNode;
import pelnovo.utils.CProcessRptProvider;

public class CWsvcParamInCtxTab extends CWsvcParamInCtxGrp {

	private int pLineIdx = -1;
	private int pDim = 0;
	private boolean pFirstLineHasNumAttr = false;
	private boolean pErrNumAttribute = false; // le 1er a une valeur et pas l'autre ?
	private boolean pErrLineOutOfRange = false; // Erreur Ligne hors Plage
	private Integer pUserNbLig = null;
	private int pNbLines = 0;


	/**
	 * construction d'un context de groupe d'entrée
	 * @param aGroup noeud de type tab
	 */
	public CWsvcParamInCtxTab(Element aGroup) {
		super(aGroup);

	} // CWsvcParamInCtxTab()


	public int getLineIndex() { return pLineIdx; }


	public Integer getUserNbLig() { return pUserNbLig; }


	public int getNbLig() {
		return getUserNbLig() == null ? pNbLines : getUserNbLig();
	} // getNbLig


	public int getDim() { return pDim; }


	@Override
	public boolean hasValue() {
		return getDescrGroup() == null ? false : getDescrGroup().hasTabIdField();
	}


	@Override
	public CWsvcParamInCtxValue getValue() {
		if (hasValue()) {
			CWsvcParamInCtxValue wValue = new CWsvcParamInCtxValue(String.valueOf(getNbLig()), 0);
			wValue.setDesNodFld(getDescrGroup().getTabIdField());
			return wValue;
		}
		return null;
	}


	@Override
	protected boolean checkDescr(CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aRptMgr) {

		boolean wResult = false;

		if (super.checkDescr(aDescrMgr, aRptMgr)) {
			pUserNbLig = CWsvcDesNode.attrib2Int(getElmt(), "NBLIG", null);
			pDim = getDescrGroup().getDim();
			wResult = true;
		}

		return wResult;

	} // checkDescr


	@Override
	public CWsvcParamInCtxLine newLineCtx(Element aElmt, CWsvcDesMgrFields aDescrMgr,
			CProcessRptProvider aRptMgr) {
	/*---------------------------------------------------------------------------------------------
	 * création d'un contexte de ligne
	 * ces contextes sont créés dans la table (this) puisque ce sont ses enfants (notion d'héritage)
	 */

		if (pErrNumAttribute || pErrLineOutOfRange) return null; // Etat ERREUR déjà positionné, sortie sans message

		pLineIdx++;
		boolean wNumAttr = (aElmt.hasAttribute("NUM"));

		// Gestion de l'attribut "NUM" :
		//   . Présent sur toutes les lignes ou sur aucune, suivant la 1ère ligne
		if (pLineIdx == 0) pFirstLineHasNumAttr = wNumAttr;
		if (pFirstLineHasNumAttr != wNumAttr) {
			pErrNumAttribute = true; // Etat ERREUR = Positionner une BOOLEENNE => Permettra d'éviter les suivants
			StringBuilder wMsg = new StringBuilder("Table " + this.getAttributesToStr() + ". Line number " + (pLineIdx+1) + ". ");
			if (pFirstLineHasNumAttr)
				wMsg.append("NUM attribute is mandatory. First line contains this attribute, so all lines must contain this attribute.");
			else
				wMsg.append("NUM  not allowed. First line does not contain this attribute, so all lines do not contain this attribute.");
			aRptMgr.errAdd(wMsg.toString());
			return null; // Valeur non valide => N'est pas mémorisée par la table et ne traite pas les suivantes
		}

		// Contrôle de la cohérence des lignes d'une table
		CWsvcParamInCtxLine wLine = new CWsvcParamInCtxLine(this, aElmt);
		if (wLine.checkDescr(aDescrMgr, aRptMgr)) {
			pNbLines = Math.max(pNbLines, wLine.getRank());
		} else {
			pErrLineOutOfRange = true; // Etat ERREUR
			return null; // Valeur non valide => N'est pas mémorisée par la table
		}

		return wLine;

	} // newLineCtx()


	@Override
	public CWsvcParamInCtxFieldList newListCtx(Element aElmt,
			CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aRptMgr) {
	/*---------------------------------------------------------------------------------------------
	 * Création d'un contexte de liste
	 * Erreur générée car ils doivent tjs s'enregistrer sur la ligne
	 */
		newCtxAddErr(aElmt, aRptMgr);
		return null;
	} // newListCtx()

	
	@Override
	public CWsvcParamInCtxField newFieldCtx(Element aElmt,
			CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aRptMgr) {
	/*---------------------------------------------------------------------------------------------
	 * Création d'un contexte de champ
	 * Erreur générée car ils doivent tjs s'enregistrer sur la ligne
	 */
		newCtxAddErr(aElmt, aRptMgr);
		return null;
	} // newFieldCtx()


	public static CWsvcParamInCtxTab getCtxTable(Element aElmt,
			CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aRptMgr) {
	/*---------------------------------------------------------------------------------------------
	 * Création d'un contexte de table
	 *   RES: Succès, contexte table
	 *        Erreur, null
	 */
		CWsvcParamInCtxTab wTab = new CWsvcParamInCtxTab(aElmt);
		return (wTab.checkDescr(aDescrMgr, aRptMgr)) ? wTab : null;
	} // getCtxTable()


} // CWsvcParamInCtxTab
