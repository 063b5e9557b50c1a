package pelnovo.description;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.x3.comm.protocol.CStructResu;

import org.w3c.dom.Element;

import pelnovo.params.CWsvcParamEntryValue;
import pelnovo.utils.CProcessRptProvider;

public class CWsvcDesNodFldDecimal extends CWsvcDesNodFld {
  private static final CStructResu DEF_X3_RESU = CWsvcDesNodFld.resuNewDefault(47);
  private static final CWsvcParamEntryValue DEF_X3_VALUE = CWsvcParamEntryValue.getNewValue(DEF_X3_RESU);

  /**
   * Node constructor.
   * @param aParentNode the parent node, should never be null
   * @param aElmt the xml dom object, should never be null
   * @param aParamRank the parameter rank : 0 based index to find parameter targeted by this node.
   */
  public CWsvcDesNodFldDecimal(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank) {
    super(aParentNode, aElmt, aParamRank, "Decimal");
  }

  @Override
  public boolean checkDescr(CProcessRptProvider aRptMgr) {
    return super.checkDescr(aRptMgr);
  }

  @Override
  public CStructResu resuGet(CProcessRptProvider aRptMgr, String aParamValue, int aIndex, ITracer aTracer) {
    if (aParamValue == null) {
      return resuGetDefault();
    } else {
      return resuNew(aRptMgr, aParamValue, aIndex, aTracer);
    }
  }

  @Override
  public int resuGetType() {
    return 47;
  }

  @Override
  public CStructResu resuGetDefault() {
    return DEF_X3_RESU;
  }

  @Override
  public CWsvcParamEntryValue xmlOutGetDefX3Value() {
    return DEF_X3_VALUE;
  }

  public static CWsvcDesNodFld newInstance(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank, CProcessRptProvider aRptMgr) {
    CWsvcDesNodFldDecimal wFld = new CWsvcDesNodFldDecimal(aParentNode, aElmt, aParamRank);
    return wFld.checkDescr(aRptMgr) ? wFld : null;
  }
}
