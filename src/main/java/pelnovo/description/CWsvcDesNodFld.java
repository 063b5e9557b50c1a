package pelnovo.description;

import com.ixvodex.tracecli.CTracerNull;
import com.ixvodex.tracecli.ITracer;
import org.json.JSONException;
import org.json.JSONWriter;
import com.ixvodex.x3.comm.protocol.CStructParam;
import com.ixvodex.x3.comm.protocol.CStructResu;

import org.w3c.dom.Element;

import pelnovo.params.CWsvcJsonOptions;
import pelnovo.params.CWsvcParamEntry;
import pelnovo.params.CWsvcParamEntryValue;
import pelnovo.params.CWsvcParamInCtxValue;
import pelnovo.params.EWsvcDataFormat;
import pelnovo.utils.CProcessRptProvider;

/**
 * Abstract representation of a Field :
 *  <ul>
 *  <li>Integer and character field (Same XML type).
 *  <li>Date, Decimal and PWD
 *  <li>List field
 *  <li>Local menus field
 *  </ul>
 *  Contains the the Field additionals attributes :
 *  <ul>
 *  <li>dimension.
 *  <li>Mode; define if the field is read only.
 *  <li>Local menu Id.
 *  <li>Local menu Desc (CWsvcDesNodMnu).
 *  </ul>
 */
public abstract class CWsvcDesNodFld extends CWsvcDesNode
{
  private Integer pDescrDim       = null;        // Dimension from "DIM" attribute.
  private Integer pDescrLen       = null;        // Lenght of the field from "LEN" tag.
  private String pDescrType       = null;        // Field type given by the concrete field class.
  private String pDescrMode       = null;        // Mode (display/input) from <MOD> tag.
  private Boolean pDescrSelected  = Boolean.TRUE; // true if the field is selected by default.
  private int pParamRank          = 0;           // Rank on G function parameter.
  private String pFullName;
  
  /**
   * Allocation and Load from XML.
   * 
   * @param aParentNode Parent structure group node or null if no parent.
   * @param aElmt Field element from the class XML description. 
   * @param aParamRank Rank on the G function entry parameters.
   * @param aTyp Field type.
   */
  protected CWsvcDesNodFld(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank, String aTyp)
  {
    super(aParentNode, aElmt);
    pParamRank  = aParamRank;
    pDescrType  = aTyp;
    // DIM defaults to 1; a value above 1 makes this a list field (see isListField).
    pDescrDim   = getAttribInt("DIM", new Integer(1));     // Default DIM = 1.
    pDescrLen   = getAttribInt("LEN", null);                // No default length 
    // Holds one of the literals "Display", "Input" or "Hidden" returned by getAttrMode, or ""
    // otherwise. isDisplay, isHidden and isInput compare these by reference.
    pDescrMode  = getAttrMode(aElmt);
    // The full name is computed once here, from the parent group name at construction time.
    pFullName = getFullName((getParentGroup() == null) ? null : getParentGroup().getName(), getName());
    // UNSEL="true" is the only way to clear the default selection.
    if(getAttribBool("UNSEL", Boolean.FALSE)){
      pDescrSelected = Boolean.FALSE;
    }
  }
  
  public void errAdd(CProcessRptProvider aRptMgr, String aMsg)
  {
    // Each call opens a new sub-report named after the field.
    CProcessRptProvider wRpt = aRptMgr.providerAdd("Field ["+getName()+"]");
    wRpt.errAdd(aMsg);
  }
    
  @Override
  public boolean checkDescr(CProcessRptProvider aRptMgr)
  {
    boolean wResult = super.checkDescr(aRptMgr);
    // An empty mode means MOD was missing or was not one of the three accepted values.
    if(pDescrMode.length() == 0)
    {
      wResult = false;
      errAdd(aRptMgr, "Unknown MODE attribute");
    }
    // Test field menu
    String wMenu = getAttrib("MEN");
    if(wMenu.length() != 0){       // If a menu id is returned by "getAttrib", a local menu is defined.
      // Local menus are accepted only on fields whose type is "Integer".
      if(! pDescrType.equals("Integer")) {
        wResult = false;
        errAdd(aRptMgr, "Only Integer type is supported for local nenus. Menu["+wMenu+"] Type["+pDescrType+"]");
      }
    }
    
    // Control parent group.
    if(getParentGroup() == null)
    {
      wResult = false;
      errAdd(aRptMgr, "No parent group [GRP] found");
    }
    return wResult;    
  }
  
  protected boolean checkLength(CProcessRptProvider aRptMgr)
  {
    // Kept apart from checkDescr, so only the field types that need LEN call it.
    if(! hasLength()){
      errAdd(aRptMgr, "LEN attribute is mandatory");
      return false;
    }
    return true;    
  }
  
  // ====================================================================================
  
  /**
   * Return a new STRUCT_RESU object conform to the X3 field type.
   * <ul>
   * <li>Empty result for empty String.
   * <li>Integer for Integer fields.
   * <li>Char for Char fields.
   * <li>Date for Date fields.
   *</ul>
   *  
   * @param aRptMgr
   * @param aParamValue Input value or null if no value. 
   * @param aIndex Occurrence index. Used by list fields.
   * @param aTracer Polyhtech protocol tracer.
   * @return a new STRUCT_RESU object. Call "getParamType" for field type test.
   */
  public abstract CStructResu resuGet(CProcessRptProvider aRptMgr, String aParamValue, int aIndex, ITracer aTracer);  

  /**
   * Build a new suDefault Struct_resu for this field.
   *  
   * @return a new STRUCT_RESU object. Call "getParamType" for field type test.
   */
  public abstract CStructResu resuGetDefault();  

  /**
   * Return the X3 numeric Protocol type for the Field
   *  
   * @return the X3 value type number. Call "getParamType" for field type test.
   */
  public abstract int resuGetType();

  /**
   * Build a new Struct_resu of the field type for the value.
   * Add a bad value error and return null if the value is invalid.
   *  
   * @return a new STRUCT_RESU object or null.
   */
  public CStructResu resuNew(CProcessRptProvider aRptMgr, String aValue, int aIndex, ITracer aTracer)
  {
    try
    {
      // Any failure to convert the value is reported as a bad value. Callers must expect null.
      return CStructResu.newResu(aTracer, resuGetType(), aValue);
    }
    catch(Exception wExcept)
    {
      resuErrBadValue(aRptMgr, aIndex, wExcept);
      return null;
    }
  }
  
  public CStructResu resuNew(CProcessRptProvider aRptMgr, byte[] aValue, int aIndex, ITracer aTracer)
  {
    try
    {
      return CStructResu.newResu(aTracer, resuGetType(), aValue);
    }
    catch(Exception wExcept)
    {
      resuErrBadValue(aRptMgr, aIndex, wExcept);
      return null;
    }
  }
  /**
   * Return a field error message.
   * Use fullName and index.
   * 
   * @param aIndex Occurrence index. Used by list fields.
   * @param aMsg Specific error message for the invalid data.
   * @return an error message.
   */
  public String resuErrMsg(int aIndex, String aMsg)
  {
    StringBuilder wTmp = new StringBuilder("Field");
    if(isLocalMenu())wTmp.append("-Menu");
    wTmp.append("[").append(getFullName());             // Field Id.
    // Index 0 adds no suffix. Index 2 gives "Field[GRP.FLD(3)]. msg", or "Field-Menu[...]" for a
    // local menu.
    if(aIndex!=0)wTmp.append("("+(aIndex+1)+")");     // Index is displayed as 1 base value.
    wTmp.append("]");
    wTmp.append(". ").append(aMsg);
    return wTmp.toString();
  }
  
  /**
   * Add a field error message.
   * 
   * @param aRptMgr
   * @param aIndex Occurrence index. Used by list fields.
   * @param aMsg Specific error message for the invalid data.
   * @param aExcept null or the thrown exception.
   */
  public void resuErr(CProcessRptProvider aRptMgr, int aIndex, String aMsg, Exception aExcept)
  {
    aRptMgr.errAdd(resuErrMsg(aIndex, aMsg), aExcept);
  }
  
  /**
   * Add a field size overflow error.
   * 
   * @param aRptMgr
   * @param aIndex Occurrence index. Used by list fields.
   * @param aInput Size of the input value.
   * @param aMax Maximum length.
   * @param aMaxDescr Maximum length from XML description. 
   */
  public void resuErrLength(CProcessRptProvider aRptMgr, int aIndex, int aInput, int aMax, int aMaxDescr)
  {
    resuErr(aRptMgr, aIndex, "Data size overflow. Type["+getDescrType()+"] DescrLen["+aMaxDescr+"] MaxLength["+aMax+"] InputLength["+aInput+"]", null);
  }
  
  /**
   * Add a field size overflow error.
   * 
   * @param aRptMgr
   * @param aIndex Occurrence index. Used by list fields.
   * @param aInput Size of the input value.
   * @param aMax Maximum length.
   */
  public void resuErrLength(CProcessRptProvider aRptMgr, int aIndex, int aInput, int aMax)
  {
    resuErr(aRptMgr, aIndex, "Data size overflow. Type["+getDescrType()+"] MaxLength["+aMax+"] InputLength["+aInput+"]", null);
  }
  
  /**
   * Add a field size overflow error.
   * 
   * @param aRptMgr
   * @param aIndex Occurrence index. Used by list fields.
   */
  public void resuErrLength(CProcessRptProvider aRptMgr, int aIndex)
  {
    resuErr(aRptMgr, aIndex, "Data size overflow. Type["+getDescrType()+"]", null);
  }
  
  /**
   * Add a field error.
   * 
   * @param aRptMgr
   * @param aIndex Occurrence index. Used by list fields.
   * @param aExcept Generated exception (NumberFormat...
   */
  public void resuErrBadValue(CProcessRptProvider aRptMgr, int aIndex, Exception aExcept)
  {
    // A null exception is reported with an empty value "[]".
    resuErrBadValue(aRptMgr, aIndex, (aExcept != null)?aExcept.getMessage():"");
  }
  
  /**
   * Add a field error.
   * 
   * @param aRptMgr
   * @param aIndex Occurrence index. Used by list fields.
   * @param aValue The invalid field input value.
   */
  public void resuErrBadValue(CProcessRptProvider aRptMgr, int aIndex, String aValue)
  {
    resuErr(aRptMgr, aIndex, "Bad "+getDescrType()+" value ["+aValue+"].", null);
  }

  /**
   * Return the local dimension of the field method S9XXX.
   * Return 0 if the field is not in a group, else the parent group dimension. 
   * The dimension for a list field is from the <DIM> tag.
   * 
   * @return the dimension used by the X3 method.
   */
  public int getSpgArgDim()
  {
    // A list field gives its own DIM. Other fields give the parent group dimension, or 0 when
    // there is no group.
    if(isListField()) {
      return getDescrDim();
    }
    else
    {
      return (getParentGroup() == null)?0:getParentGroup().getDim();
    }
  }

  /**
   * Return the fields dimension defined by the <DIM> tag.
   * Default = 1.
   * Return > 1 for a list field.
   * 
   * @return the fields dimension defined by the <DIM> tag.
   */
  public int getDescrDim()
  {
    return pDescrDim;
  }

  /**
   * Return true when a list of value is associated to the fields.  
   * 
   * @return true when a list of value is associated to the fields.
   */
  public boolean isListField()
  {
    return getDescrDim() > 1;
  }
  
  /**
   * Return the local length defined by the <LEN> tag or null if no local length is defined.
   * @return the local length defined by the <LEN> tag or null if no local length is defined.
   */  
  public Integer getDescrLen()
  {
    return pDescrLen;
  }
  
  /**
   * Test for a local length defined by the <LEN> tag.
   * 
   * @return true if a local length is defined for the field.
   */
  public boolean hasLength()
  {
    return pDescrLen != null;
  }

  /**
   * Return the parent structure group or null if no parent.
   * 
   * @return the parent structure group or null.
   */
  public CWsvcDesNodGrp getParentGroup()
  {
    // The parent node must be a group or null, otherwise this cast fails.
    return (CWsvcDesNodGrp)getParentNode();      // Can return null.
  }
  
  /**
   * Return true if the parent group is a grid table : GRP/TAB.
   * 
   * @return true if the parent group is a grid table : GRP/TAB.
   */
  public boolean parentIsTab()
  {
    CWsvcDesNodGrp wGrp = getParentGroup();
    return (wGrp != null) && wGrp.isTAB();
  }
 
  /**
   * Return the fields full name.
   * @return the fields full name.  
   */
  public String getFullName()
  {
    return pFullName;
  }
  
  /**
   * Return the fields full name construct using the "group.field" syntaxe.
   * Each parameter can be null or empty
   * @param aGroupName Parent group name.
   * @param aFieldName Field name.
   * @return the fields full name construct using the "group.field" syntaxe.
   */
  public static String getFullName(String aGroupName, String aFieldName)
  {
    // ("G","F") gives "G.F", (null,"F") gives "F", and ("G","") gives "".
    if(aFieldName==null || aFieldName.length()==0)return "";
    if(aGroupName==null || aGroupName.length()==0)return aFieldName;
    return aGroupName +'.'+ aFieldName;
  }

  /**
   * Return the rank in the G() XML entry parameter.
   * Default rank = 0
   * 
   * @return the rank in the G() XML entry parameter.
   */
  public int getParamRank()
  {
    return pParamRank;
  }

  /**
   * Return the 0 based parameter index in the G() XML entry parameter.
   * @return the 0 based parameter index in the G() XML entry parameter.
   */
  public int getParamIndex()
  {
    // The rank is 1-based, so rank 3 gives index 2, and the default rank 0 gives -1.
    return pParamRank-1;
  }

  /**
   * Return the field mode ("Display", "Input", "Hidden" or "").
   * 
   * @return the field mode.
   */
  public String getDescrMode()
  {
    return pDescrMode;
  }  
 
  /**
   * Return the field XML type as defined by G().
   * @return the field type.
   */
  public String getDescrType()
  {
    return pDescrType;
  }  
  
  public boolean isTypDate()
  {
    // The type tests compare references, so they hold only when the concrete class passes the same
    // string literal as aTyp.
    return pDescrType == "Date";    
  }
  
  public boolean isTypInt()
  {
    return pDescrType == "Integer";
  }
  
  public boolean isTypDecimal()
  {
    return pDescrType == "Decimal";
  }

  public boolean isTypChar()
  {
    return pDescrType == "Char";
  }

  public boolean isTypBlob()
  {
    return pDescrType == "Blob";
  }

  public boolean isTypClob()
  {
    return pDescrType == "Clob";
  }

  public boolean isLocalMenu()
  {
    return false;     // Overwritten by local menu fields.
  }

  public boolean isTabId()
  {
    return false;     // Overwritten by table id fields.
  }

  /**
   * Return true if the field is in display mode (not output).
   * @return true if the field is in display mode (not output).
   */
  public boolean isDisplay()
  {
    return pDescrMode == "Display";
  }
  
  /**
   * Return true if the field must be selected by default.
   * @return true if the field must be selected by default.
   */
  public boolean isSelected()
  {
    return pDescrSelected;
  }

  /**
   * Return true if the field is in hidden mode (not displayed).
   * @return true if the field is in hidden mode (not displayed).
   */
  public boolean isHidden()
  {
    return pDescrMode == "Hidden";
  }
  
  /**
   * Return true if the field is can be in input mode.
   * @return true if the field is can be in input mode.
   */
  public boolean isInput()
  {
    // Hidden fields are treated as input fields.
    return pDescrMode == "Input" || pDescrMode == "Hidden";
  }

  /**
   * Return the label of the field or "" if no label available for the language.
   * Use the lang parameter for label selection, ("C_"+lang) must be the XML attribute label.
   *  
   * @param lang Select the label to used by defining an attribute prefix.
   * @return the label of the field or "" if no label available for the language.
   */
  public String getLabel(String lang)
  {
    // The language is uppercased into the attribute name, so "fra" reads C_FRA. When that is
    // empty, C_ENG is used, and the result can still be "".
    String wLabel = getAttrib(("C_"+lang).toUpperCase());
    if(wLabel.length() == 0){
      wLabel = getAttrib("C_ENG"); // use english label if not found in the language asked
    }
    return wLabel;
  }
  
  // =====================================================================
  //                      XML JSON Output
  // =====================================================================
  
  
  /**
   * Return true if the field must build as an Array or directly as an object. 
   * Note: Field array are always array; only Group row are optionnal.
   * 
   * @param aOptions 
   * @return true if the field must build on the JSON object with a JSON array (object indicate the array dimension).
   */
  protected boolean jsonBuildArray(CWsvcJsonOptions aOptions)
  {
    // List fields are always arrays. A single field in a TAB group becomes an array only when the
    // options ask for no rows.
    return isListField() || (parentIsTab() && aOptions.noRows());
  }

  protected boolean jsonReturnField(CWsvcJsonOptions aOptions)
  {
    // Table Id fields are never written, whatever the options request.
    return aOptions.returnField(getName()) && (! isTabId());       // Do not return Tab Id fields.
  }

  /**
   * Append it's JSON object form to aJson for the set of value defined by the fieldsvalues.
   * This object is build when the object is contained in a 1 dimension group.
   * The field must not build a JSON Array when a row is returned.
   * 
   * aJson must have been opened as a BeginObject before beeing transmetted to the field.
   * Elements Size attributes are built by the raw dataset fields.
   * 
   * Overwritten by the group field instance.
   * 
   * @param aJson JSON Builder use to add value to the "JsonFieldsObjects" ObjectBegin.
   * @param aValue X3 string value for the field. Can be null for a new created field.
   * @param aOptions JSON input and output options.
   * @return true if a field value have been added to aJson.
   */
  public boolean jsonOutBuild(CProcessRptProvider aRpt, JSONWriter aJson, CWsvcParamEntryValue aValue, CWsvcJsonOptions aOptions) throws JSONException
  {
    if(jsonReturnField(aOptions))
    {
      // The name and label are written before the value, so aJson must be inside an open object.
      super.jsonOutBuild(aJson);  // Name+Label
      jsonSetValue(aJson, aValue, aOptions);
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Append it's JSON object form to aJson for the set of value defined by the fieldsvalues.
   * aJson must have been opened as a BeginObject before beeing transmetted to the field.
   * Elements Size attributes are built by the raw dataset fields.
   * 
   * Overwritten by group field instance.
   * 
   * @param aJson JSON Builder use to add value to the "JsonFieldsObjects" ObjectBegin.
   * @param aEntry X3 string values set for the field or null if the field is remove from the JSON response
   * (no data on the X3 parameter entry).
   * @return true if a field value have been added to aJson.
   */
  public boolean jsonOutBuild(CProcessRptProvider aRpt, JSONWriter aJson, CWsvcParamEntry aEntry, CWsvcJsonOptions aOptions) throws JSONException
  {
    if(jsonReturnField(aOptions))
    {
      super.jsonOutBuild(aJson);  // Name+Label
      if(aEntry != null)
      {
        int wNbValues = aEntry.getNbValues();
        if(jsonBuildArray(aOptions))
        {
          aJson.array();
          for(int i=0; i<wNbValues; i++)
          {
            CWsvcParamEntryValue wValue = aEntry.getValueByIndex(i); 
            jsonSetValue(aJson, wValue, aOptions);
          }
          aJson.endArray();
        }
        else
        {
          // Case FLD, STP, INP, ID : set the first value (contains only one value).
          CWsvcParamEntryValue wValue = (wNbValues == 0)?null:aEntry.getValueByIndex(0); 
          jsonSetValue(aJson, wValue, aOptions);
        }
      }
      else
      {
        // A null entry still writes the key with a null value, so the field stays present in the
        // response.
        jsonSetValue(aJson, null, aOptions);
      }
      return true;
    }
    else
    {
      return false;
    }    
  }
  
  /**
   * Append the field value (object or array) to the JSON builder.
   * @param aJson JSON Builder use to add value to the current ObjectBegin.
   * @param aValue X3 string value for the field. Can be null for a new created field.
   * @param aOptions JSON input and output options.
   * @throws JSONException
   */
  protected void jsonSetValue(JSONWriter aJson, CWsvcParamEntryValue aValue, CWsvcJsonOptions aOptions) throws JSONException
  {
    // A missing value becomes a JSON null, not an empty string.
    aJson.value((aValue == null)? null: aValue.getStringValue());
  }
  
  // =====================================================================
  //                      XML OUTPUT
  // =====================================================================

  /**
   * Append it's XML element to aRoot for the set of value defined by the Parameter values.
   * This element is build when the object is contained in a 1 dimension group.
   * The element must not build as an Array (define number of rows) but directly as an field.
   * 
   * aRoot must have been opened as a BeginObject before beeing transmetted to the field.
   * Elements Size attributes are built by the raw dataset fields.
   * 
   * Overwritten by the table field instance.
   * 
   * @param aRoot
   * @param aValue X3 string value for the field. Can be null for a new created field.
   * @param aLang
   * @param aDataFormat XML or XSD.
   * @return
   */
  @Override
  public Element xmlOutBuild(CProcessRptProvider aRpt, Element aRoot, CWsvcParamEntryValue aValue, String aLang, EWsvcDataFormat aDataFormat)
  {
    // Field or Table le id.
    Element wElmt = super.xmlOutBuild(aRpt, aRoot, aValue, aLang, aDataFormat);
    if(wElmt == null) return null;
    // In XSD format, TYPE and NAME are not set.
    if(aDataFormat.isXml()){    // XSD return only the data structure and not data values.
      wElmt.setAttribute("TYPE", pDescrType);
      wElmt.setAttribute("NAME", getName());
    }
    return wElmt;
  }

  /**
   * Append it's XML element to aRoot for the set of value defined by the Parameter values.
   * This element is build when the object is contained in a 1 dimension group.
   * aEntry can be null (empty list) : Verify "nbValues" to know if the field have been filled. 
   * For a list field, the elements are appended but null is returned.
   * 
   * @param aRoot
   * @param aEntry X3 string values set for the field or null if the field is remove from the XML response
   * (no data on the X3 parameter entry).
   * @param aLang
   * @param aDataFormat XML or XSD.
   * @return
   */
  public Element xmlOutBuild(CProcessRptProvider aRpt, Element aRoot, CWsvcParamEntry aEntry, String aLang, EWsvcDataFormat aDataFormat)
  {
    Element wFldElmt = null;              // If the field is included in the response.
    if(aEntry != null)
    {
      int wNbValues = aEntry.getNbValues();
      // When there are no values, no element is built and null is returned.
      if(wNbValues != 0){ // No field element when there are no values.
        if(isListField())
        {
          if(aDataFormat.isXml()){
            // For list fields the built element is not returned, so this method returns null even
            // though elements were appended.
            xmlOutBuildListFieldXml(aRpt, aRoot, aEntry, aLang, aDataFormat);
          }
          else {
            xmlOutBuildListFieldXsd(aRpt, aRoot, aEntry, aLang, aDataFormat);                
          }          
        }
        else
        {
          // Case FLD, STP, INP, ID : 1 elmt.
          wFldElmt = xmlOutBuild(aRpt, aRoot, aEntry.getValueByIndex(0), aLang, aDataFormat);
        }
      }
    }
    return wFldElmt;
  }
  
  /**
   * @param aRpt
   * @param aRoot
   * @param aEntry X3 string values set for the field or null if the field is remove from the XML response
   * (no data on the X3 parameter entry).
   * @param aLang
   * @param aDataFormat XML or XSD.
   * @return
   * 
   * <FLD FLDID="My List" TYPE="" NAME="" SIZE="3">
   *   <ITM>Value1</ITM>
   *   <ITM>Value2</ITM>
   *   <ITM>Value3</ITM>
   * </FLD>
   */
  private Element xmlOutBuildListFieldXml(CProcessRptProvider aRpt, Element aRoot, CWsvcParamEntry aEntry, String aLang, EWsvcDataFormat aDataFormat)
  {
    // A null value builds the empty FLD or LST container that the ITM children are added to.
    Element wFldElmt = xmlOutBuild(aRpt, aRoot, (CWsvcParamEntryValue)null, aLang, aDataFormat);
    
    int wNbItems = aEntry.getNbValues();
    for(int i=0; i<wNbItems; i++)
    {
      xmlOutBuildListItem(aRpt, wFldElmt, aEntry.getValueByIndex(i), aLang, aDataFormat);
    }
    // SIZE is set after the items and counts every value, e.g. 3 values give SIZE="3".
    wFldElmt.setAttribute("SIZE", String.valueOf(wNbItems));
    return wFldElmt;
  }

  /**
   * @param aRpt
   * @param aRoot
   * @param aEntry X3 string values set for the field or null if the field is remove from the XML response
   * (no data on the X3 parameter entry).
   * @param aLang
   * @param aDataFormat XML or XSD.
   * @return
   * 
   * <NAME TYPE="" />
   * <NAME TYPE="" />
   * <NAME TYPE="" />
   */
  private Element xmlOutBuildListFieldXsd(CProcessRptProvider aRpt, Element aRoot, CWsvcParamEntry aEntry, String aLang, EWsvcDataFormat aDataFormat)
  {
    Element wFldElmt = null;
    int wNbItems = aEntry.getNbValues();
    // XSD : 1 Element for each value.
    for(int i=0; i<wNbItems; i++)
    {
      // One element is added per value, and only the last one is returned.
      wFldElmt = xmlOutBuild(aRpt, aRoot, aEntry.getValueByIndex(i), aLang, aDataFormat);
    }
    return wFldElmt;
  }
  
  /**
   * Append a ITM elmt with a text node for the passed value.
   * 
   * @param aFldElmt "FLD" or "LST" element.
   * @param aValue X3 string values set for the field.
   * @return the child ITM object for the value, or null if no value.
   */
  protected Element xmlOutBuildListItem(CProcessRptProvider aRpt, Element aFldElmt, CWsvcParamEntryValue aValue, String aLang, EWsvcDataFormat aDataFormat)
  {
    // An ITM is appended even for a null value, so the ITM count matches SIZE; only its return is
    // null.
    Element wItmElmt = elmtAppendChild(aFldElmt, "ITM");
    if(aValue != null)
    {
      elmtAppendText(wItmElmt, aValue.getStringValue());
      return wItmElmt;
    }
    return null;
  }

  /**
   * Return the XML node name for the formatter.
   * @param aDataFormat XML or XSD.
   * @return the XML node name for the formatter.
   */
  @Override
  public String xmlOutGetNodeName(EWsvcDataFormat aDataFormat)
  {
    // XML-XSD output uses the field name as the node name; the other formats use LST for lists and
    // FLD otherwise.
    if(aDataFormat.isXmlxsd())
    {
      return getName();
    }
    else
    {
      return (isListField() ? "LST": "FLD");
    }
  }
  
  // ================================================================
  
  /**
   * Return the formatter value for a X3 returned value.
   * Return the a string value or a blob value (Overwritten).
   * 
   * aX3Value can contains empty values 
   * 
   * @param aRptMgr
   * @param aX3Value X3 value.
   * @return the string value or null if invalid value.
   */
  public CWsvcParamEntryValue xmlOutGetX3Value(CProcessRptProvider aRptMgr, CStructParam aX3Value)
  {
    if(aX3Value != null){
      return CWsvcParamEntryValue.getNewValue(aX3Value);
    }
    return null;
  }
  
  public CWsvcParamEntryValue xmlOutGetDefX3Value()
  {
    return null;
  }
  
  /**
   * Return the http input value to use to search the value on the X3 server.
   * Return the a string value or a blob value (Overwritten).
   * 
   * @param aRptMgr
   * @param aInputValue Input value.
   * @return the CWsvcParamEntryValue value or null if no entry.
   */
  public CWsvcParamEntryValue xmlInputGetValue(CProcessRptProvider aRptMgr, CWsvcParamInCtxValue aInputValue, ITracer aTracer)
  {
    // No input value means no entry to search on.
    if(aInputValue == null)return null;
    return CWsvcParamEntryValue.getNewValue(resuGet(aRptMgr, aInputValue.getInputValue(), aInputValue.getLineIndex(), aTracer));
  }

  // =====================================================================
  //                            PRIVATE
  // =====================================================================

  /**
   * Return the field mode from the XML "MOD" attribute, or "" if unknown.
   * 
   * @param aElmt XML element (FLD, INP or ID)
   * @return the mode defined in the <MOD> attribute.
   */
  private String getAttrMode(Element aElmt)
  {
    String wMod = aElmt.getAttribute("MOD");
     
    // The match is case-sensitive. Returning the literals keeps the reference comparisons in
    // isDisplay, isHidden and isInput valid.
    if(wMod.equals("Display")) return "Display";
    if(wMod.equals("Input"))return "Input";
    if(wMod.equals("Hidden"))return "Hidden";
    return "";
  }
  
  // =====================================================================
  //                            STATIC
  // =====================================================================
  
  /**
   * Build a new struct_resu with a 0/null value.
   */
  public static CStructResu resuNewDefault(int aType)
  {
    try
    {
      // A null tracer is used, so building a default value leaves no protocol trace.
      return CStructResu.newResu(CTracerNull.getInstance(), aType);
    }
    catch(Exception wIgnore)
    {
      // An unsupported type gives null, so callers must expect null.
      return null; // Ignore and return null if type is not supported,
    }
  }
  
}
