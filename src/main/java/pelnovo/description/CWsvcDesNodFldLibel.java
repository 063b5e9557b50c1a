package pelnovo.description;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.x3.comm.protocol.CStructResu;

import org.w3c.dom.Element;

import pelnovo.params.CWsvcParamEntryValue;
import pelnovo.utils.CProcessRptProvider;

public class CWsvcDesNodFldLibel extends CWsvcDesNodFld {
  private static final CStructResu DEF_X3_RESU = CWsvcDesNodFld.resuNewDefault(44);
  private static final CWsvcParamEntryValue DEF_X3_VALUE = CWsvcParamEntryValue.getNewValue(DEF_X3_RESU);

  /**
   * Node constructor.
   * @param aParentNode the parent node, should never be null
   * @param aElmt the xml dom object, should never be null
   * @param aParamRank : 0 based index to find parameter targeted by this node.
   */
  public CWsvcDesNodFldLibel(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank) {
    super(aParentNode, aElmt, aParamRank, "Libelle");
  }

  @Override
  public boolean checkDescr(CProcessRptProvider aRptMgr) {
    return super.checkDescr(aRptMgr);
  }

  @Override
  public CStructResu resuGet(CProcessRptProvider aRptMgr, String aParamValue, int aIndex, ITracer aTracer) {
    CStructResu wResult = null;
    if (aParamValue == null) {
      wResult = resuGetDefault();
    } else {
      wResult = resuNew(aRptMgr, aParamValue, aIndex, aTracer);
    }
    return wResult;
  }

  @Override
  public int resuGetType() {
    return 44;
  }

  @Override
  public CStructResu resuGetDefault() {
    return DEF_X3_RESU;
  }

  @Override
  public CWsvcParamEntryValue xmlOutGetDefX3Value() {
    return DEF_X3_VALUE;
  }

  /**
   * New instance.
   * @param aParentNode parent node
   * @param aElmt the xml dom object
   * @param aParamRank : 0 based index to find parameter targeted by this node.
   * @param aRptMgr error log.
   * @return the new node, or null if its description is invalid
   */
  public static CWsvcDesNodFld newInstance(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank, CProcessRptProvider aRptMgr) {
    CWsvcDesNodFldLibel wFld = new CWsvcDesNodFldLibel(aParentNode, aElmt, aParamRank);
    return wFld.checkDescr(aRptMgr) ? wFld : null;
  }
}
