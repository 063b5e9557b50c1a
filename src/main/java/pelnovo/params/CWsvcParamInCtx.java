package pelnovo.params;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import pelnovo.description.CWsvcDesMgrFields;
import pelnovo.utils.CProcessRptProvider;

/**
 * Context XML Object creates a hierarchy between xml elements tags
 * like &lt;GRP ID='aGroupId' ...&gt;
 * Each element tag {@link Element} is managed by an xml context object see {@link CWsvcParamInCtx}
 * <p>
 * Inherited classes override
 * <ul>
 * <li>
 * <code>
 * newxxxCtx</code> methods to create a contextual
 * object which can be pushed onto WSVN context stack
 * </li>
 * <li>
 * method <code>
 * checkDescr(aDescrMgr, aRptMgr)</code> used to check if
 * the XML tag element meets the X3 WSVN description
 * </li>
 * </ul>
 * @see CWsvcParamInCtxRoot
 * @see CWsvcParamInCtxGrp
 * @see CWsvcParamInCtxTab
 * @see CWsvcParamInCtxLine
 * @see CWsvcParamInCtxField
 * @see CWsvcParamInCtxFieldList
 * @see CWsvcParamInCtxMgr
 */
public class CWsvcParamInCtx {

  private CWsvcParamInCtxGrp pGroup = null;
  private Element pElmt = null;

  /* ----------------------------------------------------------

   ------                   M E T H O D S                  ----

   ---------------------------------------------------------- */

  public CWsvcParamInCtx(CWsvcParamInCtxGrp aGroup, Element aElmt) {
    pGroup = aGroup;
    pElmt = aElmt;
  }

  public CWsvcParamInCtx(CWsvcParamInCtx aCtx, Element aElmt) {
    this(aCtx.getGroup(), aElmt);
  }

  //---------------------------------------------------------------------------
  // Group access
  //---------------------------------------------------------------------------

  /**
   * Set parent xml context for context object
   * @param aGrp parent xml context
   */
  protected void setGroup(CWsvcParamInCtxGrp aGrp) {
    pGroup = aGrp;
  }

  public boolean isRoot() {
    return false;
  }

  public boolean isGroup() {
    return false;
  }

  /**
   * Get the xml parent context object
   */
  public CWsvcParamInCtxGrp getGroup() {
    return pGroup;
  }

  //---------------------------------------------------------------------------
  // Elmt and attributes access
  //---------------------------------------------------------------------------

  public Element getElmt() {
    return pElmt;
  }

  public String getAttributesToStr() {
    return elmtAttributesToStr(pElmt);
  }

  public String getNodeName() {
    return pElmt.getNodeName();
  }

  public String getName() {
    return "";
  }

  public boolean hasValue() {
    return false;
  }

  public CWsvcParamInCtxValue getValue() {
    return null;
  }

  //---------------------------------------------------------------------------
  // Descriptor Access
  //---------------------------------------------------------------------------

  protected boolean checkDescr(CWsvcDesMgrFields aDescrMgr,
                               CProcessRptProvider aRptMgr) {
    boolean wResult = false;
    if (pGroup == null)
      aRptMgr.errAdd("Bad initialization. Node " + getAttributesToStr() +
                     ". No group is attached to this object.");
    else
      wResult = true;
    return wResult;
  }

  public String checkErrNoAttrib(String aAttr) {
    return "No attribute " + aAttr + " found. " + getAttributesToStr();
  }

  public String checkErrNoDescr() {
    return "Node " + getAttributesToStr() + " not found into X3 description.";
  }

  //---------------------------------------------------------------------------
  // Context creation and management
  //---------------------------------------------------------------------------

  public CWsvcParamInCtxGrp newGrpCtx(Element aElmt, CWsvcDesMgrFields aDescrMgr,
                                        CProcessRptProvider aRptMgr) {
    newCtxAddErr(aElmt, aRptMgr);
    return null;
  }

  public CWsvcParamInCtxTab newTabCtx(Element aElmt, CWsvcDesMgrFields aDescrMgr,
                                        CProcessRptProvider aRptMgr) {
    newCtxAddErr(aElmt, aRptMgr);
    return null;
  }

  public CWsvcParamInCtxLine newLineCtx(Element aElmt, CWsvcDesMgrFields aDescrMgr,
                                          CProcessRptProvider aRptMgr) {
    newCtxAddErr(aElmt, aRptMgr);
    return null;
  }

  public CWsvcParamInCtxFieldList newListCtx(Element aElmt, CWsvcDesMgrFields aDescrMgr,
                                               CProcessRptProvider aRptMgr) {
    newCtxAddErr(aElmt, aRptMgr);
    return null;
  }

  public CWsvcParamInCtxField newFieldCtx(Element aElmt, CWsvcDesMgrFields aDescrMgr,
                                            CProcessRptProvider aRptMgr) {
    newCtxAddErr(aElmt, aRptMgr);
    return null;
  }

  public CWsvcParamInCtxField newListItemCtx(Element aElmt, CWsvcDesMgrFields aDescrMgr,
                                               CProcessRptProvider aRptMgr) {
    newCtxAddErr(aElmt, aRptMgr);
    return null;
  }

  //---------------------------------------------------------------------------
  // Utilities
  //---------------------------------------------------------------------------

  protected void newCtxAddErr(Element aElmt, CProcessRptProvider aRptMgr) {
    aRptMgr.errAdd("Node " + elmtAttributesToStr(aElmt) +
                   " is not allowed under " + getAttributesToStr() + ".");
  }

  public static String elmtAttributesToStr(Element aElmt) {
    if (aElmt == null)
      return "";
    StringBuilder wStr = new StringBuilder("<").append(aElmt.getNodeName());
    NamedNodeMap wList = aElmt.getAttributes();
    int wMax = wList.getLength();
    for (int i = 0; i < wMax; i++) {
      Node wNode = wList.item(i);
      wStr.append(" ").append(wNode.getNodeName()).append("='").
          append(wNode.getNodeValue()).append("'");
    }
    return wStr.append(">").toString();
  }

  public static int min(int a, int b) {
    return a < b ? a : b;
  }

  public static int max(int a, int b) {
    return a > b ? a : b;
  }
}
