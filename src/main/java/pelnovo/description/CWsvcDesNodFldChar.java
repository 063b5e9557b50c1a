package pelnovo.description;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.x3.comm.protocol.CStructResu;

import org.w3c.dom.Element;

import pelnovo.params.CWsvcParamEntryValue;
import pelnovo.utils.CProcessRptProvider;

/**
 * Char field node : {@code <FIELD TYPE="char" SIZE="5" TYPEALIAS="">...</FIELD>}
 */
public class CWsvcDesNodFldChar extends CWsvcDesNodFld {
  protected static final CStructResu DEF_X3_RESU = CWsvcDesNodFld.resuNewDefault(122);
  private static final CWsvcParamEntryValue DEF_X3_VALUE = CWsvcParamEntryValue.getNewValue(DEF_X3_RESU);


  /**
   * Node constructor.
   * @param aParentNode the parent node, should never be null
   * @param aElmt the xml dom object, should never be null
   * @param aParamRank the parameter rank : 0 based index to find parameter targeted by this node.
   */
  public CWsvcDesNodFldChar(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank) {
    super(aParentNode, aElmt, aParamRank, "Char");
  }

  @Override
  public boolean checkDescr(CProcessRptProvider aRptMgr) {
    return super.checkDescr(aRptMgr) ? checkLength(aRptMgr) : false;
  }

  @Override
  public CStructResu resuGet(CProcessRptProvider aRptMgr, String aParamValue, int aIndex, ITracer aTracer) {
    CStructResu wResult = null;
    if (aParamValue != null) {
      int wMaxLen = getDescrLen();
      int wInputLen = aParamValue.length();
      if (wInputLen <= wMaxLen) {
        wResult = resuNew(aRptMgr, aParamValue, aIndex, aTracer);
      } else {
        resuErrLength(aRptMgr, aIndex, wInputLen, wMaxLen);
      }
    } else {
      wResult = resuGetDefault();
    }
    return wResult;
  }

  @Override
  public int resuGetType() {
    return 122;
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
    CWsvcDesNodFldChar wFld = new CWsvcDesNodFldChar(aParentNode, aElmt, aParamRank);
    return wFld.checkDescr(aRptMgr) ? wFld : null;
  }
}
