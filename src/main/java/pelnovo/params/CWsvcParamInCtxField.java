/*
 * Builds the context for one field element of the input XML. The constructor reads the field name
 * from the NAME attribute, or from NAM when NAME is empty, and joins it with the parent group's id
 * to form the full path. checkDescr then looks that path up in the description manager. The
 * factory getCtxField returns the context only when that check passes; otherwise errors go to the
 * report manager and null is returned. For an input field, the attached value is bound to its
 * descriptor both at check time and later through setValue.
 */
package pelnovo.params;

import com.ixvodex.util.CXDomUtils;

import org.w3c.dom.Element;

import pelnovo.description.CWsvcDesMgrFields;
import pelnovo.description.CWsvcDesNodFld;
import pelnovo.utils.CProcessRptProvider;

public class CWsvcParamInCtxField
    extends CWsvcParamInCtx {

/* ----------------------------------------------------------

 ------              S T A T I C   M E T H O D S         ----

 ---------------------------------------------------------- */
  public static CWsvcParamInCtxField getCtxField(CWsvcParamInCtx aParent,
                                                 Element aElmt,
                                                 CWsvcDesMgrFields aDescrMgr,
                                                 CProcessRptProvider aRptMgr,
                                                 CWsvcParamInCtxValue value) {
    // The context is built before the check so that any error message can quote its element's
    // attributes; a context that fails the check is discarded.
    CWsvcParamInCtxField wFld = new CWsvcParamInCtxField(aParent, aElmt, value);
    if (wFld.checkDescr(aDescrMgr, aRptMgr))
      return wFld;
    else
      return null;
  }

  public static CWsvcParamInCtxField getCtxField(CWsvcParamInCtx aParent,
                                                 Element aElmt, int aLineIndex,
                                                 CWsvcDesMgrFields aDescrMgr,
                                                 CProcessRptProvider aRptMgr) {
    // Wraps the element's text, together with the line index, into a value before handing over to
    // the main factory.
    return getCtxField(aParent, aElmt, aDescrMgr, aRptMgr,
                       new CWsvcParamInCtxValue(CXDomUtils.getTextNode(aElmt),
                                                aLineIndex));
  }

/* ----------------------------------------------------------

 ------           I N S T A N C E S    M E T H O D S         ----

 ---------------------------------------------------------- */

  private CWsvcDesNodFld pDescrFld = null;
  private String pId = null;
  private String pName = null;
  CWsvcParamInCtxValue pValue = null;

  protected CWsvcParamInCtxField(CWsvcParamInCtx aParent, Element aElmt,
                                 CWsvcParamInCtxValue aValue) {
    super(aParent, aElmt);
    pName = aElmt.getAttribute("NAME");
    if (pName == null || pName.length() == 0)
      pName = aElmt.getAttribute("NAM");
    // With no parent group, null is passed as the group id; hasFullPath later compares the
    // resulting id with the bare name.
    pId = CWsvcDesNodFld.getFullName(getGroup() == null ? null :
                                     getGroup().getId(), pName);
    pValue = aValue;
  }

  protected boolean checkDescr(CWsvcDesMgrFields aDescrMgr,
                               CProcessRptProvider aRptMgr) {
    boolean wResult = false;
    if (super.checkDescr(aDescrMgr, aRptMgr)) {
      // An empty name is treated like a missing one, so the NAME attribute error is reported
      // instead of a lookup.
      String wName = (pName == null || pName.length() == 0 ? null : pName);
      if (wName != null) {
        String wErr = null;

        // in parameter ?
        pDescrFld = aDescrMgr.getInputFldById(pId);
        if (pDescrFld == null) {
          // not an input field
          // Not found in parameters, exists in description ?
          CWsvcDesNodFld wDescrFld = aDescrMgr.getNotInputFldById(pId);
          // A field that exists in the description but is not an input leaves wErr null.
          if (wDescrFld == null) {
            // Not found in description
            if (!hasFullPath())
              wErr = "not found into parameters list";
            else
              wErr = "not found into group " + getGroup().getAttributesToStr();
          }
          // Found in description exists but is not an input
        }
        else
          // input
         if (!hasFullPath() && pDescrFld.getParentGroup().getDim() > 1) {
          //One element to add in a list and parent has more than one lines (Dim>1)
          wErr = "must be attached to a line <LIN>. Group " +
                 pDescrFld.getParentGroup().getName() + " has dimension greater than 1";
        }
        else {
          // Reached only for an accepted input field, so the value is bound to a real input
          // descriptor here.
          if (pValue != null)
            pValue.setDesNodFld(pDescrFld);
          wResult = true; // no error present in originate xml file
        }

        // Both tests are needed because a described non-input field makes the result false but
        // reports no message.
        if (!wResult && wErr != null) {
          StringBuilder wMsg = new StringBuilder("Field " + pId + " - " +
                                                 getAttributesToStr() + " ");
          aRptMgr.errAdd(wMsg.append(wErr).append(".").toString());
        }
      }
      else
        aRptMgr.errAdd(checkErrNoAttrib("NAME"));
    }
    return wResult;
  }

  public CWsvcDesNodFld getDescrField() {
    return pDescrFld;
  }

  public String getFullPath() {
    return pId;
  }

  public String getName() {
    return pName;
  }

  public CWsvcParamInCtxValue getValue() {
    return pValue;
  }

  /**
   * True when getFullName produced something other than the bare name, which checkDescr reads as
   * the field being placed inside a group.
   */
  public boolean hasFullPath() {
    return !getFullPath().equals(getName());
  }

  public boolean hasValue() {
    return pValue != null;
  }

  /**
   * pDescrFld is still null if checkDescr has not run or did not find an input field, so the value
   * is then bound to null.
   */
  public void setValue(CWsvcParamInCtxValue aValue) {
    pValue = aValue;
    if (pValue != null)
        pValue.setDesNodFld(pDescrFld);
  }


}
