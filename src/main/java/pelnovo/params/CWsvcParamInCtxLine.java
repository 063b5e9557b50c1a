/*
 * Builds the context for a LIN element inside a table and validates its one-based rank against the
 * table's dimension. The rank comes from the NUM attribute or, when NUM is absent, from the parent
 * table's line index plus one. Non-positive numbers leave the rank null. checkDescr then reports
 * bad or out-of-range ranks, and the static factory returns null when validation fails. Field
 * contexts created under a valid line receive its zero-based index.
 */
package pelnovo.params;

import org.w3c.dom.Element;

import pelnovo.description.CWsvcDesMgrFields;
import pelnovo.description.CWsvcDesNode;
import pelnovo.utils.CProcessRptProvider;

/**Context Line represent line
 xml element  :<br>
 * <pre>
<code>
&lt;TAB ....>
	&lt;LIN NUM='1'>
		....
&lt;/TAB>
</code>
 </pre>
 */

public class CWsvcParamInCtxLine
    extends CWsvcParamInCtx {
  /* ----------------------------------------------------------

   ------                   M E T H O D S                   ----

   ---------------------------------------------------------- */
  private Integer pRank = null;

  public CWsvcParamInCtxLine(CWsvcParamInCtxTab aParent, Element aElmt) {
    super(aParent, aElmt);
    if (hasNumAttribute()) {
      pRank = CWsvcDesNode.attrib2Int(aElmt, "NUM", null);
      if (pRank != null) {
        // A NUM of 0 or below is reset to null so that checkDescr reports it as a bad line number.
        if (pRank <= 0)
          pRank = null;
      }
    }
    else
      // No rank on line element
      pRank = new Integer(aParent.getLineIndex() + 1);
  }

  public String getName() {
    return String.valueOf(pRank);
  }

  public CWsvcParamInCtxTab getTabCtx() {
    // The cast assumes the group context is a CWsvcParamInCtxTab; getTabDim and the error messages
    // depend on it.
    return (CWsvcParamInCtxTab)getGroup();
  }

  public int getTabDim() {
    return getTabCtx().getDim();
  }

  public int getIndex() {
    // Rank 1 maps to index 0; a null rank gives -1.
    return pRank == null ? -1 : pRank.intValue() - 1;
  }

  public int getRank() {
    return pRank == null ? -1 : pRank.intValue();
  }

  public boolean hasNumAttribute() {
    return getElmt().hasAttribute("NUM");
  }

  public boolean isOutOfRange() {
    // For a table of dimension 4, rank 5 is out of range while rank 4 is not; a null rank is never
    // out of range here.
    return pRank != null && pRank.intValue() > getTabDim();
  }

  public boolean checkDescr(CWsvcDesMgrFields aDescrMgr,
                            CProcessRptProvider aRptMgr) {
    boolean wResult = false;
    if (super.checkDescr(aDescrMgr, aRptMgr))
      if (pRank == null)
        checkLineAddErrMsg(aRptMgr, "Bad line number attribute");
      else if (isOutOfRange())
        checkLineAddErrMsg(aRptMgr, "Line number out of range");
      else
        wResult = true;
    return wResult;
  }

  private void checkLineAddErrMsg(CProcessRptProvider aRptMgr, String aMsg) {
    // With a table dimension of 4, the message ends with "[4>= NumLine >=1].", which states the
    // valid range.
    aRptMgr.errAdd("Table " + getTabCtx().getAttributesToStr() +
                   ". Line " + getAttributesToStr() + " " + aMsg + ". [" +
                   getTabDim() + ">= NumLine >=1].");
  }

  public CWsvcParamInCtxField newFieldCtx(Element aElmt,
                                          CWsvcDesMgrFields aDescrMgr,
                                          CProcessRptProvider aRptMgr) {
    // Fields under a line are placed at its zero-based index, so NUM='2' gives index 1.
    return CWsvcParamInCtxField.getCtxField(this, aElmt, getIndex(), aDescrMgr,
                                            aRptMgr);
  }

  public static CWsvcParamInCtxLine getCtxLine(CWsvcParamInCtxTab aParent,
      Element aElmt, CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aRptMgr) {
    CWsvcParamInCtxLine wLine = new CWsvcParamInCtxLine(aParent, aElmt);
    // When null is returned, the errors have already been added to the report.
    if (wLine.checkDescr(aDescrMgr, aRptMgr))
      return wLine;
    else
      return null;
  }

}
