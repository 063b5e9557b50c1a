package pelnovo.params;

import org.w3c.dom.Element;

import pelnovo.description.CWsvcDesMgrFields;
import pelnovo.utils.CProcessRptProvider;
import pelnovo.utils.CStackLifo;

/**
 * XmlContexts objects are managed by the <code>CWsvcParamInCtxMgr</code>
 * manager class to process the xml input parameters of a WSVN process<br>
 * Context objects represent X3 view structure for the dimension
 * of each component like group <GRP ...> for unique dimension Group or
 * table <TAB ..> for group which dimension is greater than 1,
 * line <LIN ..> of a table, and fields
 * <p>
 * It is also used as a message manager by contextual classes
 */
public class CWsvcParamInCtxMgr
    extends CWsvcParamObject {

  /* ----------------------------------------------------------

   ------                   A T T R I B U T E                ----

   ---------------------------------------------------------- */

  private CStackLifo pStackCtx = new CStackLifo();
  private CProcessRptProvider pProcessRptMgr = null;
  private CWsvcDesMgrFields pDescrMgr = null;
  private CWsvcParamInCtxRoot pRootCtx = null;

  private int pNbValues = 0;
  private CWsvcParamValueCounters pParamCounters;

  /* ----------------------------------------------------------

   ------                   M E T H O D S                    ----

   ---------------------------------------------------------- */

  public CWsvcParamInCtxMgr(CWsvcParamObject aCreator,
                            CWsvcDesMgrFields aDescrMgr,
                            CProcessRptProvider aProcessRpt) {
    super(aCreator);
    pProcessRptMgr = aProcessRpt;
    pDescrMgr = aDescrMgr;

  }

  /* ----------------------------------------------------------
  	 ---- RUNTIME INITIALIZATION
   ====---------------------------------------------------------- */

  public void initParamCounters(){
    setParamCounters(new CWsvcParamValueCounters());
  }

  /* ----------------------------------------------------------
  	 ---- RUNTIME MANAGING
   ====---------------------------------------------------------- */

  public CProcessRptProvider getProcessRptMgr() {
    return pProcessRptMgr;
  }

  public int getNbSetValue() {
    return pNbValues;
  }

  public CWsvcParamValueCounters getParamCounters() {
    return pParamCounters;
  }

  /**
   * Folow an imbricated  tree according to the layer in layer out principle
   */
  public CWsvcParamInCtx push(Element aElmt) {
    CWsvcParamInCtx wNewCtx = null;
    if (aElmt != null) {
      CWsvcParamInCtx wCurCtx = (CWsvcParamInCtx) pStackCtx.peek();
      String wNodNam = aElmt.getNodeName();
      if (wCurCtx == null) {
        if (wNodNam.equals("PARAM")) {
          // Create root context
          pRootCtx = CWsvcParamInCtxRoot.getCtxRoot(aElmt, pDescrMgr,
              pProcessRptMgr);
          wNewCtx = pRootCtx;
        }
        else
          pProcessRptMgr.errAdd("Unexpected node [" + wNodNam +
                                "] under root");
      }
      else if (wNodNam.equals("GRP"))
        wNewCtx = wCurCtx.newGrpCtx(aElmt, pDescrMgr, pProcessRptMgr);
      else if (wNodNam.equals("TAB"))
        wNewCtx = wCurCtx.newTabCtx(aElmt, pDescrMgr, pProcessRptMgr);
      else if (wNodNam.equals("LIN"))
        wNewCtx = wCurCtx.newLineCtx(aElmt, pDescrMgr, pProcessRptMgr);
      else if (wNodNam.equals("LST"))
        wNewCtx = wCurCtx.newListCtx(aElmt, pDescrMgr, pProcessRptMgr);
      else if (wNodNam.equals("FLD"))
        wNewCtx = wCurCtx.newFieldCtx(aElmt, pDescrMgr, pProcessRptMgr);
      else if (wNodNam.equals("ITM"))
        wNewCtx = wCurCtx.newListItemCtx(aElmt, pDescrMgr, pProcessRptMgr);
      else
        pProcessRptMgr.warnAdd("Unknown node [" + wNodNam + "]");
    }
    push(wNewCtx);
    return wNewCtx;
  }

  private boolean push(CWsvcParamInCtx aNewCtx) {
    if (aNewCtx != null) {
      if (aNewCtx.hasValue())
        pNbValues++;
      pStackCtx.push(aNewCtx);
    }
    return aNewCtx != null;
  }

  public void pop() {
    pStackCtx.pop();
  }

 private void setParamCounters(CWsvcParamValueCounters pParamCounters) {
    this.pParamCounters = pParamCounters;
  }

}
