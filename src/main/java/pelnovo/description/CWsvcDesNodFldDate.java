package pelnovo.description;

import com.ixvodex.tracecli.CTracerNull;
import com.ixvodex.tracecli.ITracer;
import com.ixvodex.x3.comm.protocol.CStructResu;

import org.w3c.dom.Element;

import pelnovo.params.CWsvcParamEntryValue;
import pelnovo.params.EWsvcDataFormat;
import pelnovo.utils.CProcessRptProvider;

/**
 * Date field
 * Notes :
 * - SIZE is not checked.
 */
public class CWsvcDesNodFldDate extends CWsvcDesNodFld {
  /**
   * Built once and shared: every null parameter value gets this same default result, whose type 51
   * matches resuGetType.
   */
  private static final CStructResu DEF_X3_RESU = CWsvcDesNodFld.resuNewDefault(51);

  /**
   * Node constructor.
   * @param aParentNode the parent node, should never be null
   * @param aElmt the xml dom object, should never be null
   * @param aParamRank : 0 based index to find parameter targeted by this node.
   */
  public CWsvcDesNodFldDate(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank) {
    super(aParentNode, aElmt, aParamRank, "Date");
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
    return 51;
  }

  @Override
  public CStructResu resuGetDefault() {
    return DEF_X3_RESU;
  }

  @Override
  public CWsvcParamEntryValue xmlOutGetDefX3Value() {
    // Pas de valeur par défaut possible.
    return null;
  }

  @Override
  public Element xmlOutBuild(CProcessRptProvider aRpt, Element aRoot, CWsvcParamEntryValue aValue, String aLang, EWsvcDataFormat aDataFormat) {
    // Only the XML/XSD format is reformatted, and only for a non-empty value. Values shorter than
    // six characters make substring throw.
    if (aDataFormat.isXmlxsd() && aValue != null && aValue.getStringValue().length() > 0) {
      // X3 date YYYYMMDD is written as YYYY-MM-DD
      String wDateX3 = aValue.getStringValue();
      StringBuilder wSB = new StringBuilder();
      wSB.append(wDateX3.substring(0, 4));
      wSB.append('-');
      wSB.append(wDateX3.substring(4, 6));
      wSB.append('-');
      // Takes everything after the month, so the day keeps any trailing characters beyond eight.
      wSB.append(wDateX3.substring(6));
      // Only the local reference is replaced, so the parent writes the dashed text as a type 122
      // result.
      aValue = CWsvcParamEntryValue.getNewValue(new CStructResu(CTracerNull.getInstance(), 122, wSB.toString() ));      
    }
    Element wElmt = super.xmlOutBuild(aRpt, aRoot, aValue, aLang, aDataFormat);
    return wElmt;
  }

  public static CWsvcDesNodFld newInstance(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank, CProcessRptProvider aRptMgr) {
    CWsvcDesNodFldDate wFld = new CWsvcDesNodFldDate(aParentNode, aElmt, aParamRank);
    // Returns null when the description check fails, so callers must test for it.
    return wFld.checkDescr(aRptMgr) ? wFld : null;
  }
}
