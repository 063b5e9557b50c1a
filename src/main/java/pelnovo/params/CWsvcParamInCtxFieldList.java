package pelnovo.params;

import com.ixvodex.util.CXDomUtils;

import org.w3c.dom.Element;

import pelnovo.description.CWsvcDesMgrFields;
import pelnovo.utils.CProcessRptProvider;

/**Context Field List represent the followings imbricated  xml elements  :<br>

 * - a field belonging to a group or not<br>
 * - a list of elements list are defined as field having dimension > 1<br>
 * <p>This example where the group is defined with a dimension > 1 represent<br>
 * a result set element ;  our data list is composed of data line <em>grp0_0_0</em><br>
* <pre>
<code>
   	&lt;LIN NUM='2'>
			&lt;LST NAM='LIST0'>
				<Strong>&lt;ITM></Strong>grp0_0_0_LIST0_ITM_0
					&lt;ITM>grp0_0_0_LIST0_ITM_1
				&lt;/ITM>
			&lt;/LST>
			&lt;FLD NAM='FIELD0'>grp0_0_0_FIELD0
				<Strong>&lt;LST NAM='LIST2'></Strong>
					&lt;ITM>grp0_0_0_LIST2_ITM_0
				&lt;/ITM>
			&lt;/LST>
			&lt;FLD NAM='FIELD1'>grp0_0_0_FIELD1
			&lt;LST NAM='LIST1'>
				&lt;ITM>grp0_0_0_LIST1_ITM_0
					&lt;ITM>grp0_0_0_LIST1_ITM_1
				&lt;/ITM>
			&lt;/LST>
			&lt;FLD NAM='FIELD2'>grp0_0_0_FIELD2
	&lt;/LIN>
</code>
 </pre>
 */
public class CWsvcParamInCtxFieldList
    extends CWsvcParamInCtxField {
  private int pItemIndex = 0;
  private int pFieldDim = 0;

  /* ----------------------------------------------------------

   ------                   M E T H O D S                   ----

   ---------------------------------------------------------- */
  protected CWsvcParamInCtxFieldList(CWsvcParamInCtx aParent, Element aElmt) {
    super(aParent, aElmt, null);
  }

  protected boolean checkDescr(CWsvcDesMgrFields aDescrMgr,
                               CProcessRptProvider aErrMgr) {
    if (super.checkDescr(aDescrMgr, aErrMgr)) {
      pFieldDim = getDescrField().getDescrDim();
      return true;
    }
    return false;
  }

  public boolean hasValue() {
    return false;
  }

  public CWsvcParamInCtxField newListItemCtx(Element aItemElmt,
                                             CWsvcDesMgrFields aDescrMgr,
                                             CProcessRptProvider aErrMgr) {
    if (pItemIndex < pFieldDim) {
      CWsvcParamInCtxValue wValue = new CWsvcParamInCtxValue(CXDomUtils.
          getTextNode(aItemElmt), pItemIndex);
      pItemIndex++;
      // the item is described by the list element, which carries the field name
      return CWsvcParamInCtxField.getCtxField(this, getElmt(), aDescrMgr,
                                              aErrMgr, wValue);
    }
    else {
      aErrMgr.errAdd("List field[" + getFullPath() +
                     "]. Item rank out of range. Dim[" + pFieldDim + "] Rank[" +
                     (pItemIndex + 1) + "]");
      return null;
    }
  }

  public static CWsvcParamInCtxFieldList getCtxList(CWsvcParamInCtx aParent,
      Element aElmt, CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aErrMgr) {
    CWsvcParamInCtxFieldList wFld = new CWsvcParamInCtxFieldList(aParent, aElmt);
    if (wFld.checkDescr(aDescrMgr, aErrMgr))
      return wFld;
    else
      return null;
  }

	
}
