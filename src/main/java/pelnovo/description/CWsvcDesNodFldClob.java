/*
 * Describes a character large object field: it checks the node's length description, checks
 * incoming parameter strings against a size derived from that length, and writes values out as
 * JSON or XML. Input goes through resuGet, which builds a result, reports a length error, or
 * returns the shared default. JSON output is skipped when the options exclude clobs, and RTF or
 * plain text can be converted to HTML. XML output adds length and MIME type attributes.
 */
package pelnovo.description;

import com.ixvodex.tracecli.ITracer;
import org.json.JSONException;
import org.json.JSONWriter;
import com.ixvodex.util.rtf.CRtf2HtmConverter;
import com.ixvodex.x3.comm.protocol.CStructParam;
import com.ixvodex.x3.comm.protocol.CStructResu;

import org.w3c.dom.Element;

import pelnovo.params.CWsvcJsonOptions;
import pelnovo.params.CWsvcParamEntry;
import pelnovo.params.CWsvcParamEntryValue;
import pelnovo.params.EWsvcDataFormat;
import pelnovo.utils.CProcessRptProvider;

/**
 * Character large object field : {@code <FIELD TYPE="Clob" SIZE="1M" TYPEALIAS="strCLOB" />}
 */
public class CWsvcDesNodFldClob extends CWsvcDesNodFld {
  /**
   * Built once and shared by all instances; resuGetDefault and xmlOutGetDefX3Value return these
   * same objects, and the type code matches resuGetType.
   */
  private static final CStructResu DEF_X3_RESU = CWsvcDesNodFld.resuNewDefault(125);
  private static final CWsvcParamEntryValue DEF_X3_VALUE = CWsvcParamEntryValue.getNewValue(DEF_X3_RESU);

  /**
   * Node constructor.
   * @param aParentNode the parent node, should never be null
   * @param aElmt the xml dom object, should never be null
   * @param aParamRank : 0 based index to find parameter targeted by this node.
   */
  public CWsvcDesNodFldClob(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank) {
    super(aParentNode, aElmt, aParamRank, "Clob");
  }

  @Override
  public boolean checkDescr(CProcessRptProvider aRptMgr) {
    // The length check runs only after the base checks pass, so a failed base check stops
    // validation there.
    return super.checkDescr(aRptMgr) ? checkLength(aRptMgr) : false;
  }

  @Override
  public CStructResu resuGet(CProcessRptProvider aRptMgr, String aParamValue, int aIndex, ITracer aTracer) {
    CStructResu wResult = null;
    // A null parameter yields the default result rather than an error; otherwise the string's
    // character count is compared with the size lengthToSize derives from the described length.
    if (aParamValue != null) {
      Integer wMaxLen = lengthToSize(getDescrLen());
      // A null size means the described length could not be converted, so a length error is
      // reported and null is returned.
      if (wMaxLen != null) {
        int wInputLen = aParamValue.length();
        // The bound is inclusive: input exactly as long as the maximum is accepted, while a longer
        // one reports both lengths and returns null.
        if (wInputLen <= wMaxLen) {
          wResult = resuNew(aRptMgr, aParamValue, aIndex, aTracer);
        } else {
          resuErrLength(aRptMgr, aIndex, wInputLen, wMaxLen, getDescrLen());
        }
      } else {
        resuErrLength(aRptMgr, aIndex);
      }
    } else {
      wResult = resuGetDefault();
    }
    return wResult;
  }

  @Override
  public int resuGetType() {
    return 125;
  }

  @Override
  public CStructResu resuGetDefault() {
    return DEF_X3_RESU;
  }

  @Override
  public boolean jsonOutBuild(CProcessRptProvider aRpt, JSONWriter aJson, CWsvcParamEntryValue aValue, CWsvcJsonOptions aOptions)
      throws JSONException {
    // When options exclude clobs, nothing is written and false is returned.
    if (aOptions.noClobs()) {
      return false;
    }
    return super.jsonOutBuild(aRpt, aJson, aValue, aOptions);
  }

  @Override
  public boolean jsonOutBuild(CProcessRptProvider aRpt, JSONWriter aJson, CWsvcParamEntry aEntry, CWsvcJsonOptions aOptions)
      throws JSONException {
    if (aOptions.noClobs()) {
      return false;
    }
    return super.jsonOutBuild(aRpt, aJson, aEntry, aOptions);
  }

  @Override
  protected void jsonSetValue(JSONWriter aJson, CWsvcParamEntryValue aValue, CWsvcJsonOptions aOptions) throws JSONException {
    // Conversion happens only when rtf2Htm is on and the MIME type is text/rtf or text/plain;
    // converter failures are rethrown as JSONException.
    if (aValue != null && aOptions.rtf2Htm() && (aValue.hasMimeType("text/rtf") || aValue.hasMimeType("text/plain"))) {
      // RTF or plain text content is written out converted to HTML.
      try {
        aJson.value(CRtf2HtmConverter.convert(aValue.getStringValue(), 0));
      } catch (Exception e) {
        throw new JSONException(e);
      }
    } else {
      super.jsonSetValue(aJson, aValue, aOptions);
    }
  }

  @Override
  public Element xmlOutBuild(CProcessRptProvider aRpt, Element aRoot, CWsvcParamEntryValue aValue, String aLang, EWsvcDataFormat aDataFormat) {
    Element wElmt = super.xmlOutBuild(aRpt, aRoot, aValue, aLang, aDataFormat);
    // A null value gives LENGTH 0 and an empty MIMETYPE.
    if (wElmt != null && aDataFormat.isXml()) {
      wElmt.setAttribute("LENGTH", String.valueOf(aValue == null ? 0 : aValue.getLength()));
      wElmt.setAttribute("MIMETYPE", aValue == null ? "" : aValue.getMimeType());
    }
    return wElmt;
  }

  @Override
  public CWsvcParamEntryValue xmlOutGetX3Value(CProcessRptProvider aRptMgr, CStructParam aX3Value) {
    return super.xmlOutGetX3Value(aRptMgr, aX3Value);
  }

  @Override
  public CWsvcParamEntryValue xmlOutGetDefX3Value() {
    return DEF_X3_VALUE;
  }

  public static CWsvcDesNodFld newInstance(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank, CProcessRptProvider aRptMgr) {
    CWsvcDesNodFldClob wFld = new CWsvcDesNodFldClob(aParentNode, aElmt, aParamRank);
    // Returns null when the description fails its checks, so callers must handle null.
    return wFld.checkDescr(aRptMgr) ? wFld : null;
  }
}
