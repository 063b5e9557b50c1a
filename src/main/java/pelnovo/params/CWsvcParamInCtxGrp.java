/*
 * Builds the context for a group or table XML element from its ID attribute and validates it
 * against the field description manager, reporting problems to the report provider instead of
 * throwing. The static factory builds the context, runs checkDescr, and returns null on any
 * failure, so callers keep only validated groups. The group acts as its own group context. Once
 * validated, it creates child list and field contexts, and its fields always get occurrence index
 * 0.
 */
package pelnovo.params;

import org.w3c.dom.Element;

import pelnovo.description.CWsvcDesMgrFields;
import pelnovo.description.CWsvcDesNodGrp;
import pelnovo.utils.CProcessRptProvider;

/**
 * Context Xml Group object representation<br>
 * When a descendant lineage encounters a imbricated  element like
 * <pre>
<code>
&lt;TAB ID='GRP1_0.TABLE'/>
				&lt;LIN NUM='1'>
					&lt;FLD NAM='FIELD'>grp1_0_lin_fld0&lt;/FLD>
				&lt;/LIN>
			&lt;/TAB>
</code>
 </pre>
 */

public class CWsvcParamInCtxGrp
    extends CWsvcParamInCtx {

  /**
   * Raw ID attribute; DOM getAttribute returns an empty string, not null, when ID is absent, and
   * checkDescr treats both as missing.
   */
  private String pGrpId = null;
  /**
   * Description looked up by pGrpId in checkDescr; stays null until that lookup runs and finds a
   * match.
   */
  private CWsvcDesNodGrp pDescrGroup = null;

  /* ----------------------------------------------------------

   ------                   M E T H O D S                   ----

   ---------------------------------------------------------- */
  public CWsvcParamInCtxGrp(Element aElmt) {
    // There is no parent context; setGroup(this) makes this element the group that descendant
    // contexts reach through getGroup.
    super(null, aElmt);
    setGroup(this);
    pGrpId = aElmt.getAttribute("ID");
  }

  public boolean isRoot() {
    return false;
  }

  public boolean isGroup() {
    return true;
  }

  protected boolean checkDescr(CWsvcDesMgrFields aDescrMgr,
                               CProcessRptProvider aRptMgr) {
    boolean wResult = false;
    if (super.checkDescr(aDescrMgr, aRptMgr)) {
      // An empty ID counts as missing and is reported through checkErrNoAttrib("ID").
      String wId = (pGrpId == null || pGrpId.length() == 0 ? null : pGrpId);
      if (wId != null) {
        pDescrGroup = aDescrMgr.getGroupById(pGrpId);
        // The described dimension decides the tag: a group of dimension 3 must appear as TAB and
        // one of dimension 1 as GRP, otherwise an error naming the expected tag is added and the
        // result stays false.
        if (pDescrGroup == null)
          aRptMgr.errAdd(checkErrNoDescr());
        else
        if (pDescrGroup.getDim() > 1 && !getNodeName().equals("TAB"))
          aRptMgr.errAdd("Group [" + pGrpId +
                         "] has a dimension greater than 1. Your have to use " +
                         "TAB" + " Xml tag.");
        else
        if (pDescrGroup.getDim() == 1 && !getNodeName().equals("GRP"))
          aRptMgr.errAdd("Group [" + pGrpId +
                         "] has a dimension equal to 1. Your have to use " +
                         "GRP" + " Xml tag.");
        else
          wResult = true;
      }
      else
        aRptMgr.errAdd(checkErrNoAttrib("ID"));
    }
    return wResult;
  }

  public String getId() {
    return pGrpId;
  }

  public String getName() {
    return pGrpId;
  }

  protected CWsvcDesNodGrp getDescrGroup() {
    return pDescrGroup;
  }

  public CWsvcParamInCtxFieldList newListCtx(Element aElmt,
      CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aRptMgr) {
    return CWsvcParamInCtxFieldList.getCtxList(this, aElmt, aDescrMgr, aRptMgr);
  }

  public CWsvcParamInCtxField newFieldCtx(Element aElmt,
                                          CWsvcDesMgrFields aDescrMgr,
                                          CProcessRptProvider aRptMgr) {
    // A plain group holds a single occurrence, so its fields are created at index 0.
    return CWsvcParamInCtxField.getCtxField(this, aElmt, 0, aDescrMgr, aRptMgr);
  }

  public static CWsvcParamInCtxGrp getCtxGroup(Element aElmt,
                                               CWsvcDesMgrFields aDescrMgr,
                                               CProcessRptProvider aRptMgr) {
    CWsvcParamInCtxGrp wGrp = new CWsvcParamInCtxGrp(aElmt);
    // When null is returned, the reasons have already been added to the report.
    if (wGrp.checkDescr(aDescrMgr, aRptMgr))
      return wGrp;
    else
      return null;
  }
}
