package pelnovo.description;

import com.ixvodex.tracecli.ITracer;
import org.json.JSONException;
import org.json.JSONWriter;
import com.ixvodex.x3.comm.protocol.CStructParam;
import com.ixvodex.x3.comm.protocol.CStructResu;

import org.w3c.dom.Element;

import pelnovo.params.CWsvcJsonOptions;
import pelnovo.params.CWsvcParamEntry;
import pelnovo.params.CWsvcParamEntryValue;
import pelnovo.params.CWsvcParamEntryValueBlob;
import pelnovo.params.CWsvcParamInCtxValue;
import pelnovo.params.EWsvcDataFormat;
import pelnovo.utils.CBase64Decoder;
import pelnovo.utils.CBase64Encoder;
import pelnovo.utils.CProcessRptProvider;

public class CWsvcDesNodFldBlob extends CWsvcDesNodFld
{
  private static final CStructResu DEF_X3_RESU = CWsvcDesNodFld.resuNewDefault(124);
  
  public CWsvcDesNodFldBlob(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank){
    super(aParentNode, aElmt, aParamRank, "Blob");
  }

  @Override
  public boolean checkDescr(CProcessRptProvider aRptMgr)
  {
    if(super.checkDescr(aRptMgr)){
      return checkLength(aRptMgr);
    }
    return false;
  }
  
  @Override
  public CStructResu resuGet(CProcessRptProvider aRptMgr, String aParamValue, int aIndex, ITracer aTracer)
  {
    CStructResu wResult = null;
    if(aParamValue != null){
      Integer wMaxLen = lengthToSize(getDescrLen());
      if(wMaxLen != null)
      {
        try
        {
          CBase64Decoder wDecoder = new CBase64Decoder(aParamValue);
          int wInputLen = wDecoder.getBytes().length;
          if(wInputLen <= wMaxLen){
            wResult = resuNew(aRptMgr, wDecoder.getBytes(), aIndex, aTracer);
          }
          else
          {
            resuErrLength(aRptMgr, aIndex, wInputLen, wMaxLen, getDescrLen());
          }
        }
        catch(Exception e)
        {
          resuErr(aRptMgr, aIndex, "Error decoding input Blob field value. Blob value must be a Base64 encoded string.", e);
        }
      }
      else
      {
        resuErrLength(aRptMgr, aIndex);
      }
    }
    else
    {
      wResult = resuGetDefault();
    }    
    return wResult;
  }
  
  @Override
  public int resuGetType(){
    return 124;
  }

  @Override
  public CStructResu resuGetDefault(){
    return DEF_X3_RESU;
  }

  /**
   * Blob values are not returned when building JSON.
   * 
   * @param aJson JSON Builder use to add value to the "JsonFieldsObjects" ObjectBegin.
   * @param aValue X3 string value for the field. Can be null for a new created field.
   * @return always false.
   */
  @Override
  public boolean jsonOutBuild(CProcessRptProvider aRpt, JSONWriter aJson, CWsvcParamEntryValue aValue, CWsvcJsonOptions aOptions) throws JSONException
  {
    return false;     // Not reurnned in JSON.
  }

  /**
   * Blob values are not returned when building JSON.
   * 
   * @param aJson JSON Builder use to add value to the "JsonFieldsObjects" ObjectBegin.
   * @param aEntry X3 string values set for the field or null if the field is remove from the JSON response
   * (no data on the X3 parameter entry).
   * @return always false.
   */
  @Override
  public boolean jsonOutBuild(CProcessRptProvider aRpt, JSONWriter aJson, CWsvcParamEntry aEntry, CWsvcJsonOptions aOptions) throws JSONException
  {
    return false;     // Not reurnned in JSON.
  }

  /**
   * Append it's XML element to aRoot for the set of value defined by the Param values.
   * This element is build when the object is contained in a 1 dimension group.
   * The element must not build as an Array (define number of rows) but directly as an field.
   * In XML format, the BYTES and MIMETYPE attributes are added.
   * 
   * @param aRoot
   * @param aValue X3 string value for the field. Can be null for a new created field.
   * @return
   */
  @Override
  public Element xmlOutBuild(CProcessRptProvider aRpt, Element aRoot, CWsvcParamEntryValue aValue, String aLang, EWsvcDataFormat aDataFormat)
  {
    Element wElmt = super.xmlOutBuild(aRpt, aRoot, aValue, aLang, aDataFormat);  // Can return null.
    if((wElmt != null) && aDataFormat.isXml()){
      wElmt.setAttribute("BYTES", String.valueOf((aValue == null)? 0: aValue.getLength()));
      wElmt.setAttribute("MIMETYPE", (aValue == null)? "": aValue.getMimeType());
    }
    return wElmt;
  }
  
  /**
   * Return the Base64 encoded value for a X3 Blob returned value.
   * 
   * @param aRptMgr
   * @param aX3Value Param value returned by the X3 server.
   * @return the encoded value or null if invalid value or no value.
   */
  @Override
  public CWsvcParamEntryValue xmlOutGetX3Value(CProcessRptProvider aRptMgr, CStructParam aX3Value)
  {
    if(aX3Value != null){
      try
      {
        CBase64Encoder wEncoder = new CBase64Encoder(aX3Value.getResu().geBlobValue().getValue());
        String wEncoded = wEncoder.getString();
        return CWsvcParamEntryValueBlob.getNewValue(wEncoded, aX3Value.getResu());
      }
      catch(Exception e)
      {
        aRptMgr.errAdd("Error encoding Ixvodex Blob value to Base64 string.", e);
        return null;
      }
    }
    return null;
  }
  
  @Override
  public CWsvcParamEntryValue xmlOutGetDefX3Value()
  {
    return null;
  }
  
  /**
   * Return the Blob value for a Base64 encoded input value.
   * 
   * @param aRptMgr
   * @param aInputValue Input value.
   * @return the Blob value or null if no input value.
   */
  @Override
  public CWsvcParamEntryValue xmlInputGetValue(CProcessRptProvider aRptMgr, CWsvcParamInCtxValue aInputValue, ITracer aTracer)
  {
    if(aInputValue == null)return null;
    return CWsvcParamEntryValueBlob.getNewValue(aInputValue.getInputValue(), resuGet(aRptMgr, aInputValue.getInputValue(), aInputValue.getLineIndex(), aTracer));
  }
  
  // ====================================================================================
  
  public static CWsvcDesNodFld newInstance(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank, CProcessRptProvider aRptMgr)
  {
    CWsvcDesNodFldBlob wFld = new CWsvcDesNodFldBlob(aParentNode, aElmt, aParamRank);
    if(wFld.checkDescr(aRptMgr)){
      return wFld;
    }
    return null;
  }

}
