package pelnovo.description;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.x3.comm.protocol.CStructResu;

import org.w3c.dom.Element;

import pelnovo.params.CWsvcParamEntryValue;
import pelnovo.params.EWsvcDataFormat;
import pelnovo.utils.CProcessRptProvider;

/**
 * This class abstract the field which contains an array id. It is created from the IDTAB attribute of the group. It is an hidden field which is used by the service to give the
 * array id.<br>
 */
public class CWsvcDesNodFldTabId extends CWsvcDesNodFldInt {


  /**
   * Instantiate a new Tab Id Field
   *
   * @param aParentNode Parent Node
   * @param aElmt Node Descriptor (as Element)
   * @param aParamRank Param rank
   */
  private CWsvcDesNodFldTabId(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank) {
    super(aParentNode, aElmt, aParamRank);
  }

  /**
   * Return SPG argument dimension. this is the number of StructResu Arguments (Types) associated to current object
   *
   * @return SPG Args number
   */
  @Override
  public int getSpgArgDim() {
    return 1;
  }

  /**
   * Return TRUE if the field is an Tab Id Field
   */
  @Override
  public boolean isTabId() {
    return true;
  }

  /**
   * Check if current node descriptor is OK.
   *
   * @param aRptMgr Report handler
   * @return true if Node is OK to be used
   */
  @Override
  public boolean checkDescr(CProcessRptProvider aRptMgr) {
    return super.checkDescr(aRptMgr);
  }

  /**
   * Return the X3 entry associated with this parameter. Normal value size checkings are not done here but in the descriptor table object.
   *
   * @param aRptMgr Report Handler
   * @param aParamValue Parameter value to check
   * @param aIndex Value index
   * @param aTracer Tracer
   */
  @Override
  public CStructResu resuGet(CProcessRptProvider aRptMgr, String aParamValue, int aIndex, ITracer aTracer) {
    return resuNew(aRptMgr, aParamValue, aIndex, aTracer);
  }

  /**
   * Instantiate a new Tab Id Field
   *
   * @param aParentNode Parent Node
   * @param aName Field name
   * @param aParamRank Param rank
   * @param aRptMgr Report Manager
   */
  public static CWsvcDesNodFld newInstance(CWsvcDesNodGrp aParentNode, String aName, int aParamRank, CProcessRptProvider aRptMgr) {
    // Create a field element
    Element wElmt = CWsvcDesNode.elmtNew(aParentNode.getElmt(), "FLD");
    wElmt.setAttribute("TYP", "Integer");
    wElmt.setAttribute("MOD", "Input");
    wElmt.setAttribute("NAM", aName);

    // Create field
    CWsvcDesNodFldTabId wFld = new CWsvcDesNodFldTabId(aParentNode, wElmt, aParamRank);

    // Control
    if (wFld.checkDescr(aRptMgr)) {
      // Value is OK
      return wFld;
    }

    // Error value
    return null;
  }



  /**
   * XML Output no need.
   */
  @Override
  public Element xmlOutBuild(CProcessRptProvider aRpt, Element aRoot, CWsvcParamEntryValue aValue, String aLang,
                             EWsvcDataFormat aDataFormat) {
    return aRoot;
  }
}
