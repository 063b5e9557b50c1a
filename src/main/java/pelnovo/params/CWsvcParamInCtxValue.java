/*
 * Holds one input value to be checked, with its zero-based line index and, once setDesNodFld
 * attaches it, the field description it belongs to. Validity, full path and list dimension are all
 * read from that description, so until it is set they give false, "unknown" and 0.
 */
package pelnovo.params;

import pelnovo.description.CWsvcDesNodFld;

public class CWsvcParamInCtxValue {
/*=========================================================================================================
 * Valeur des entrées a vérifier (un objet par valeur)
 *=======================================================================================================*/


	private String pInputValue  = null; // La valeur
	private int pLineIndex = 0;
	private CWsvcDesNodFld pDescrField = null;


	protected CWsvcParamInCtxValue(String aValue, int aLineIndex) {
	/*----------------------------------------------------------------------------------------------------
	 * Constructeur
	 *----------------------------------------------------------------------------------------------------
	 * In   aValue     valeur
	 *      aLineIndex 0 to (n-1)
	 */
		super();
		pLineIndex = aLineIndex;
		pInputValue = aValue;
	} // CWsvcParamInCtxValue()


	public void setDesNodFld(CWsvcDesNodFld adescr) { pDescrField = adescr; }


	public int getLineIndex() { return pLineIndex; }


	/**
	 * One-based rank for messages: index 0 gives rank 1, index 4 gives rank 5.
	 */
	public int getLineRank() { return pLineIndex + 1; }


	public String getInputValue() { return pInputValue; }


	public CWsvcDesNodFld getDesNodFld() { return pDescrField; }


	public boolean isValid() {
		// A value counts as valid only once a description has been attached, even when the text
		// and index are fine.
		return pInputValue != null && pLineIndex >= 0 && pDescrField != null;
	} // isValid


	public String getFullPath() {
		return pDescrField != null ? pDescrField.getFullName() : "unknown";
	} // getFullPath


	public boolean isListField() {
		// A dimension of 1 is a single field; only a dimension of 2 or more makes it a list.
		return pDescrField != null ? pDescrField.getDescrDim() > 1 : false;
	}


	public int getListDim() {
		return pDescrField != null ? pDescrField.getDescrDim() : 0;
	}

} // CWsvcParamInCtxValue
