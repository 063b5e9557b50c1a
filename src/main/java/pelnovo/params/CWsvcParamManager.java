/*
 * Maps a service call's input text onto a flat table of parameter entries, one per described
 * field, passes those entries to a subprogram argument appender, then loads the returned values
 * back and renders them. buildAdxParams runs first. It trims the input and detects JSON, XML or
 * namespace-qualified XML from its first character and root tag. It then rebuilds the entry
 * tables, reads the input in the detected format, and appends arguments only while the report has
 * no error. x3ValuesLoad later fills entries by 0-based index, and buildResultData writes the
 * entries group by group as XML, qualified XML or JSON. Every step records comments and errors in
 * the shared pProcessReport, and both later steps see no entries until buildAdxParams has run.
 */
package pelnovo.params;

import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.CXDomUtils;
import com.ixvodex.util.CXStringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONWriter;
import com.ixvodex.x3.comm.protocol.CStructParam;
import com.ixvodex.x3web.pelnovo.common.IWsvcTrace;
import com.ixvodex.x3web.pelnovo.main.IWsvcSpgmArgsAppender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.stream.Collectors;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pelnovo.description.CWsvcDesMgrFields;
import pelnovo.description.CWsvcDesNodFld;
import pelnovo.description.CWsvcDesNodFldDate;
import pelnovo.description.CWsvcDesNodFldMnu;
import pelnovo.description.CWsvcDesNodGrp;
import pelnovo.utils.CProcessRptProvider;
import pelnovo.utils.CProcessRptReport;
import pelnovo.utils.CXmlDomUtils;

public class CWsvcParamManager extends CWsvcParamObject implements IWsvcParamsManager
  {
  /**
   * Passed to strFullTrim on the raw input in buildAdxParams; format detection then reads the
   * first character of the trimmed text, so leading blanks or line breaks do not hide the opening
   * '{' or '<'.
   */
  private static final String   TRIMABLE_CHARS=" \t\n\r";
  /**
   * Slot i holds the entry for field i of the fields manager, so rank r is slot r-1. It is null
   * until inputloadTables runs, and getNbEntries then reports 0.
   */
  private CWsvcParamEntry[]                  pEntryByRank    =null;
  /**
   * Keyed by the field's full name. A repeated full name would overwrite the earlier map value
   * here, while the array above still holds both entries.
   */
  private HashMap<String,CWsvcParamEntry>    pEntryByFullName=null;  
  /**
   * Built only when the input is JSON. It maps a short field name to its entry, or to null when
   * several fields share that name, so a top-level JSON key can only address a field whose name is
   * unique.
   */
  private HashMap<String,CWsvcParamEntry>    pEntryByName=null;  
  /**
   * Largest array length seen per table group that has a tab id field, collected from top-level
   * JSON arrays in jsonProcessParam. It is applied through jsonSetNbLignes once the whole JSON
   * walk ends.
   */
  private HashMap<CWsvcDesNodGrp,Integer>    pTableNbLines=null;
  private CWsvcDesMgrFields                  pDescrFieldsMgr =null;
  private CProcessRptReport                  pProcessReport  =null;
  private String                             pDescrInfo      =null;
  /**
   * Stays null when the trimmed input is null or empty.
   */
  private EWsvcDataFormat                    pInputFormat    =null;
  /**
   * XML until buildAdxParams replaces it with the asker's choice. That choice is offered the
   * detected input format, or XML when there is none.
   */
  private EWsvcDataFormat                    pReturnedFormat =EWsvcDataFormat.XML;
  /**
   * Set from the JSON input itself, or created for output in buildResultDataJson. Group JSON
   * output reads these same options.
   */
  private CWsvcJsonOptions                   pJsonInputOpts=null;

  private static final String ATT_XMLNS      ="xmlns";
  private static final String ATT_SCHEMALOC  ="xsi:schemaLocation";
  private static final String XMLNS_X3_ABREV ="x3";
  private static final String XMLNS_XSI_ABREV="xsi";
  private static final String SCHEMALOC_FORMAT="%s %s.xsd";
  private static final String SCHEMA_INSTANCE_NS="http://www.w3.org/2001/XMLSchema-instance";
  

  /**
   * Only stores the description and opens the report. The entry tables stay empty until
   * buildAdxParams loads them.
   */
  public CWsvcParamManager(CWsvcDesMgrFields aDescrFieldsMgr,String aDescrInfo,IWsvcTrace aTrace
                         ) throws Exception 
    {
    super(aTrace);
    pDescrInfo=aDescrInfo;
    pDescrFieldsMgr=aDescrFieldsMgr;
    pProcessReport=new CProcessRptReport("Calling "+aDescrInfo);
    }
  
  @Override public String toStringDescr()
    {
    StringBuilder wSB=new StringBuilder();
    CStringFacilities.addInStringDescr(wSB,"DescrInfo",pDescrInfo);
    wSB.append(getFieldsMgr().toStringDescr());
    return wSB.toString();
    }
  
  public boolean isLeftList() {return false;}
  public boolean hasEntries() {return getNbEntries()!=0;}
  public int getNbEntries() {return pEntryByRank==null?0:pEntryByRank.length;}
  public CWsvcParamEntry getEntryByIndex(int aIdx)
    {
    // An out-of-range index gives null rather than an exception; x3ValuesLoad depends on this to
    // report bad indexes and carry on.
    if (0<=aIdx && aIdx<getNbEntries()) return pEntryByRank[aIdx];
    return null;
    }
  /**
   * Ranks are 1-based: rank 1 is slot 0, and rank 0 gives null.
   */
  public CWsvcParamEntry getEntryByRank(int aRank) {return getEntryByIndex(aRank-1);}
  public CWsvcParamEntry getEntryByField(CWsvcDesNodFld aFld)
    {
    // Before the tables are loaded pEntryByFullName is still null, so the hasEntries guard returns
    // null instead of failing.
    if (hasEntries()) return pEntryByFullName.get(aFld.getFullName());
    return null;
    }
  public String getSpgName() {return pDescrFieldsMgr.getSpgDescrMgr().getSpgName();}
  public CProcessRptReport getProcessReport() {return pProcessReport;}

  @Override public CXDomUtils getProcessDomReport() throws Exception {return pProcessReport.toXml();}
  @Override public String getProcessTextReport() {return pProcessReport.toText();}
  @Override public boolean hasError() {return pProcessReport.hasError();}
  /**
   * The constructor always creates the report and nothing reassigns it, so this is true for every
   * instance.
   */
  @Override public boolean hasTextReport() {return pProcessReport!=null;}  
  
  /**
   * Qualified XML is checked before JSON, and plain XML is the fallback for any other format.
   * Builder errors go to the step sub-report, and a null result (JSON options in error) comes back
   * as an empty string.
   */
  @Override public String buildResultData(String alang,IWsvcParamsManagerAsk aAsker)throws Exception
    {
    if (aAsker==null) throw new Exception("Unable to build output. Asker must be not null.");
    String         wResult=null;
    CProcessRptProvider wRpt   =null;
    String         wMsg    ="Build "+getReturnedFormat().name()+" result";
    String         wStatus;
    
    if (traceOn()) traceBeginStep(wMsg);
    // Sub-report for this step only; its errors alone decide the OK/KO status written below.
    wRpt=pProcessReport.providerAdd(wMsg);
    
    if (mustBuildXmlxsdData()) wResult=buildResultDataXmlxsd(wRpt,alang,aAsker);
    else
    if (mustBuildJsonData()) wResult=buildResultDataJson(wRpt,alang,aAsker.getJSONOptions());
    else wResult=buildResultDataXml(wRpt,alang); 
    
    wStatus=wRpt.hasError()?"KO":"OK";
    if (traceOn())
      {
      traceWrite("Status["+wStatus+"]");
      if (wRpt.hasError())
        {
        traceWriteTitle("Error report - Begin");
        traceWrite(wRpt.toText());
        traceWriteTitle("Error report - End");
        }
      traceEndStep();
      }
    
    pProcessReport.commentAdd("Build result "+wStatus);
    return wResult!=null?wResult:"";
    }

  private String buildResultDataJson(CProcessRptProvider aRpt,String alang,String aJsonOptions) throws Exception
    {
    // When the input was JSON, the options read from it are reused for output; otherwise they are
    // built from the asker's option string.
    if (pJsonInputOpts==null) 
      // On créé les jsonOptions de sortie ici si ça n'a pas été fait avant pendant le traitement de l'entrée
      pJsonInputOpts=CWsvcJsonOptions.newOutput(aJsonOptions,aRpt,pDescrFieldsMgr);
    
    // If building the options recorded an error, nothing is written and null is returned.
    if (!aRpt.hasError())
      {
      pJsonInputOpts.setWsvcLang(alang);
      JSONStringer wJSON=new JSONStringer();
      // In left-list mode no enclosing object is opened, so the group writers emit directly into
      // the stringer.
      if (!pJsonInputOpts.isLeftList()) wJSON.object();
      resultProcessAllGroups(aRpt,alang,null,wJSON);
      if (!pJsonInputOpts.isLeftList()) wJSON.endObject();
      return wJSON.toString();
      }
    return null;
    }
    
  private String buildResultDataXml(CProcessRptProvider aRpt,String alang) throws Exception
    {
    CXmlDomUtils wDom=CXmlDomUtils.newinstance(aRpt);
    // Groups are appended as children of a RESULT root element.
    resultProcessAllGroups(aRpt,alang,wDom.setRootElmt("RESULT"),null);
    return wDom.toXml();
    }

  private String buildResultDataXmlxsd(CProcessRptProvider aRpt,String alang,IWsvcParamsManagerAsk aAsker) throws Exception
    {
    CXmlDomUtils wDom=CXmlDomUtils.newinstance(aRpt);
    // Example: public name ORDER with target namespace urn:a gives root x3:ORDER, with
    // xmlns:x3="urn:a" and schemaLocation "urn:a ORDER.xsd".
    String wRootName=pDescrFieldsMgr.getSpgDescrMgr().getPublicName();
    Element wRootElmt=wDom.setRootElmt("x3:"+wRootName);
    wRootElmt.setAttribute("xmlns:x3",aAsker.getTargetNameSpace());
    wRootElmt.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
    wRootElmt.setAttribute("xsi:schemaLocation",String.format("%s %s.xsd",aAsker.getTargetNameSpace(),wRootName));
    resultProcessAllGroups(aRpt,alang,wRootElmt,null);
    return wDom.toXml();
    }
  
  /**
   * Relies on entries of one group sitting next to each other in rank order. Each time the group
   * changes, the run starting there is handed to resultOutAddGroup, which returns the run's last
   * index; the loop's i++ then lands on the next run.
   */
  private void resultProcessAllGroups(CProcessRptProvider aRpt,String alang,Element aXmlWriter,JSONWriter aJsonWriter) throws Exception
    {
    CWsvcParamEntry wEntry;
    CWsvcDesNodGrp  wDescGrp,wCurGrp;
    int            i,wNbEntries,wStartIdx;
    
    wCurGrp=null;
    wNbEntries=getNbEntries();
    for (i=0;i<wNbEntries;i++) // Il ne faut pas faire d'interval comme "foreach" car on a besoin du "for"
      {
      wEntry=pEntryByRank[i];
      wDescGrp=wEntry.getDescrGroup();
      if (wDescGrp!=wCurGrp)
        {
        wCurGrp=wDescGrp;
        // For a table group with a tab id field, the entry where the group starts is skipped and
        // not output. Example: slots 1..3 in such a group give start 2 and a returned stop of 3,
        // so i becomes 4. If the run holds only that skipped entry, the scan stops at once and
        // returns start-1, so the next group is not consumed.
        wStartIdx=wCurGrp.hasTabIdField()?++i:i;
        i = resultOutAddGroup(aRpt,wStartIdx,wDescGrp,alang,aXmlWriter,aJsonWriter);
        }
      }
    }
  
  /*
   * Calcul la dimension max du regroupement, 
   * Lance la construction de la sortie de la boucle [aStartIdx..<=LastIdxOfGroup]
   * Retour dernier index traité 
   */
  private int resultOutAddGroup(CProcessRptProvider aRpt,int aStartIdx,CWsvcDesNodGrp aGrp,String alang,Element aParentElmt,JSONWriter aJsonWriter) throws Exception
    {
    // The returned value is inclusive: the last slot that still belongs to aGrp.
    int wMaxLines=0,wMaxIdx,wStopIdx;
    
    wMaxIdx=getNbEntries();
    // Scans forward while the group matches and keeps the largest value count in the run. Example:
    // counts 3, 1, 0 give wMaxLines 3.
    for (wStopIdx=aStartIdx;
         wStopIdx<wMaxIdx && pEntryByRank[wStopIdx].getDescrGroup()==aGrp;
         wStopIdx++) if (wMaxLines<pEntryByRank[wStopIdx].getNbValues()) wMaxLines=pEntryByRank[wStopIdx].getNbValues();
    // The scan ends one past the last matching slot; this decrement makes the stop index
    // inclusive.
    wStopIdx--;

    // A one-dimension group with no values still renders one line. A multi-dimension group with no
    // values renders zero lines, and its entries get no default-value call.
    wMaxLines=aGrp.getDim()==1 && wMaxLines==0?1:wMaxLines;
    if (wMaxLines!=0) 
      {
      for (int wColIdx=aStartIdx;wColIdx<=wStopIdx;wColIdx++) pEntryByRank[wColIdx].xmlOutSetDefaultX3Value(wMaxLines);
      }
    // XML and qualified XML share one group writer, which receives the returned format; JSON uses
    // the options kept in pJsonInputOpts.
    if      (mustBuildXmlData() || mustBuildXmlxsdData()) aGrp.xmlOutBuild(aRpt,aParentElmt,pEntryByRank,wMaxLines,aStartIdx,wStopIdx,alang,getReturnedFormat());
    else if (mustBuildJsonData()) aGrp.jsonOutBuild(aRpt,aJsonWriter,pEntryByRank,wMaxLines,aStartIdx,wStopIdx,pJsonInputOpts);
    return wStopIdx;
    }
  
  /**
   * Arguments are appended without reading any input parameters.
   */
  @Override public boolean buildAdxParams(IWsvcSpgmArgsAppender aSpgmArgs,IWsvcParamsManagerAsk aParamsManagerAsk) throws Exception 
    { return buildAdxParams(aSpgmArgs,false,aParamsManagerAsk);}
  
  /**
   * Input parameters are read before the arguments are appended.
   */
  @Override public boolean buildAdxParamsWithData(IWsvcSpgmArgsAppender aSpgmArgs,IWsvcParamsManagerAsk aParamsManagerAsk) throws Exception 
    { return buildAdxParams(aSpgmArgs,true,aParamsManagerAsk);}
  
  private void setReturnedFormat(EWsvcDataFormat aDataFormat) {pReturnedFormat=aDataFormat;}
  private EWsvcDataFormat getReturnedFormat() {return pReturnedFormat;}
  
  private boolean mustBuildXmlData() {return getReturnedFormat().isXml();}
  private boolean mustBuildXmlxsdData() {return getReturnedFormat().isXmlxsd();}
  private boolean mustBuildJsonData() {return getReturnedFormat().isJson();}

  private void setInputFormat(EWsvcDataFormat aDataFormat) {pInputFormat=aDataFormat;}
  private EWsvcDataFormat getInputFormat() {return pInputFormat;}
  private boolean hasInputFormat() {return getInputFormat()!=null;}
  
  /**
   * Scans the raw text without parsing. If "?>" is absent, indexOf gives -1, and a negative start
   * index searches from 0. The check is true only when the attribute text starts before the first
   * '>' of the first tag; with no '>' at all the end position is -1 and the result is false.
   */
  private boolean hasAttributInRootElement(String  aInpuData,String aAttribut)
    { 
    int wPosEndXmlHeader    =aInpuData.indexOf("?>");
    int wPosStartRootElement=aInpuData.indexOf('<',wPosEndXmlHeader);
    int wPosEndRootElement  =aInpuData.indexOf('>',wPosStartRootElement);
    int wPosAttnameSpace    =aInpuData.indexOf(aAttribut,wPosStartRootElement);
    return (wPosAttnameSpace>-1) && (wPosAttnameSpace<wPosEndRootElement);
    }

  /**
   * Only a prefixed namespace declaration such as "xmlns:x3" counts; a bare "xmlns=" leaves the
   * input as plain XML.
   */
  private boolean isXmlXsdDatas(String aInpuData) {return hasAttributInRootElement(aInpuData, "xmlns:");}
  
  private void initInputFormat(String aInpuData) throws Exception
    {
    // Needs a non-empty string, since charAt(0) throws otherwise; the caller only calls this when
    // the trimmed length is not zero.
    char  wFirst=aInpuData.charAt(0);
    // '{' means JSON and '<' means XML. Any other first character, including '[' for a top-level
    // JSON array, is rejected.
    EWsvcDataFormat wInputFormat= wFirst=='{'?EWsvcDataFormat.JSON:(wFirst=='<'?EWsvcDataFormat.XML:null);
    if (wInputFormat==null) throw new Exception("Unexpected string parameter. Only XML and JSON data are permitted.");
    
    if(wInputFormat.is(EWsvcDataFormat.XML))
      {
      // Le format XML peut être de nature XMLXSD
      if(isXmlXsdDatas(aInpuData)) wInputFormat=EWsvcDataFormat.XMLXSD;
      }
  
    setInputFormat(wInputFormat);
    traceWriteText("DetectedInputFormat=[%s]",getInputFormat().name());
    }
  
  /**
   * Order matters. The input is trimmed and its format detected, the returned format is chosen,
   * the tables are rebuilt, the input is read if required, and arguments are appended only if the
   * report holds no error. Any exception is caught and recorded. The result is false if the whole
   * report has any error, including errors from earlier steps.
   */
  private boolean buildAdxParams(IWsvcSpgmArgsAppender aSpgmArgs,boolean aRequiresParameters,IWsvcParamsManagerAsk aAsker) throws Exception
    {
    if(aAsker==null) throw new Exception("Unable to load params. Asker must be not null.");
    
    if (traceOn()) 
      {
      traceBeginStep("Build \"Ack_call\" parameters");
      traceWriteDescr("RequiresParameters",String.valueOf(aRequiresParameters));
      traceWrite(pDescrInfo);
      }
    
    try
      {
      String wInputData=CXStringUtils.strFullTrim(aAsker.getInputData(),TRIMABLE_CHARS,null);
      // A null result from the trim is treated like an empty input.
      boolean wHasInputData=wInputData!=null && wInputData.length()!=0;
      if(wHasInputData) initInputFormat(wInputData);
      
      setReturnedFormat(aAsker.getReturnedFormat(hasInputFormat()?getInputFormat():EWsvcDataFormat.XML));
      // New arrays and maps are assigned here, so each call discards the entries of any earlier
      // call. The short-name map is built only for JSON input.
      inputloadTables(pInputFormat!=null && pInputFormat.isJson());
      
      if (aRequiresParameters)
        {
        if (traceOn()) 
          {
          traceWrite("Input parameter type["+(pInputFormat==null?"unspecified":pInputFormat.name())+"]");
          traceWrite("Input string length ["+(wHasInputData?wInputData.length():0)+"] chars");
          }
        
        if(wHasInputData)
          {
          // The qualified-XML path ignores the string and reads the DOM the asker supplies.
          if     (pInputFormat.isXml()) buildAdxParamsWithXml(wInputData);
          else if(pInputFormat.isJson()) buildAdxParamsWithJson(wInputData);
          else if(pInputFormat.isXmlxsd()) buildAdxParamsWithXmlxsd(aAsker);
          else pProcessReport.errAdd("Unexpected input parameter type["+pInputFormat.name()+"]");
          }
        else pProcessReport.warnAdd("A parameter string is required. Input string is empty");
        }
      else if (traceOn()) traceWrite("No input parameters required for this web service");
      
      if (!pProcessReport.hasError())  xmlInputSetSpgmArgs(aSpgmArgs);
      }
    catch(Exception e) {pProcessReport.errAdd("Java error loading subprogram parameters",e);}
    
    if (traceOn()) 
      {
      if (pProcessReport.hasError())
        {
        traceWrite("Load KO");
        traceWriteTitle("Error report - Begin");
        traceWrite(pProcessReport.toText());
        traceWriteTitle("Error report - End");
        }
      else traceWrite("Load OK");
      traceEndStep();
      }
    return !pProcessReport.hasError();
    }
  
  protected CWsvcDesMgrFields getFieldsMgr() {return pDescrFieldsMgr;} 
  
  // Etape 1 = Cas de départ, tables de paramètres vides, on va charger les descriptions de champs
  private void inputloadTables(boolean aCheckDuplicateEntries) 
    {
    int                   i,wNbFields,wNbBlobs=0,wNbClobs=0;
    CWsvcParamEntry       wEntry;
    CWsvcDesNodFld        wFld;
    CWsvcDesMgrFields     wFieldsMgr;
    
    if (traceOn()) traceBeginStep("Load parameters table");
    wFieldsMgr=getFieldsMgr();
    wNbFields =wFieldsMgr.getNbFields();
    pEntryByRank = new CWsvcParamEntry[wNbFields];
    pEntryByFullName=new HashMap<String, CWsvcParamEntry>(wNbFields);
    if(aCheckDuplicateEntries) pEntryByName=new HashMap<String, CWsvcParamEntry>();
    
    for(i=0;i<wNbFields;i++)
      {
      wFld=wFieldsMgr.getFldByIndex(i);
      wEntry=inputNewEntry(wFld);
      pEntryByRank[i]=wEntry;
      pEntryByFullName.put(wFld.getFullName(), wEntry);
      if(pEntryByName!=null)
        {
        String wName=wFld.getName();
        // a name of several fields stays, with no entry
        pEntryByName.put(wName, pEntryByName.containsKey(wName)?null:wEntry);
        }
      if      (wFld.isTypBlob()) wNbBlobs++;
      else if (wFld.isTypClob()) wNbClobs++;
      }
    if(traceOn()) 
      {
      traceWrite("Nb parameters="+wNbFields);
      traceEndStep();
      }
    pProcessReport.commentAdd("Load parameters table OK - NbParameters="+wNbFields+" - NbBlobs="+wNbBlobs+" - NbClobs="+wNbClobs);
    }

  /**
   * Protected hook so a subclass can supply its own entry type; each entry is created with this
   * manager as its owner.
   */
  protected CWsvcParamEntry inputNewEntry(CWsvcDesNodFld aField) {return new CWsvcParamEntry(this,aField);}
  
  private void buildAdxParamsWithXml(String aInpuXml)
    {
    Element          wRoot       =null;
    CProcessRptProvider wRpt        =null;
    CXmlDomUtils     wDom        =null;
    String           wStatus;
    
    if(traceOn()) traceBeginStep("Parse XML data");
    wRpt=pProcessReport.providerAdd("Parse XML parameter string");
    // A null DOM or a null root skips the load. A root with any name but PARAM is reported and
    // also skips it.
    wDom=CXmlDomUtils.newinstance(aInpuXml,wRpt);
    if (wDom!=null)
      {
      wRoot=wDom.getRootElmt();
      if (wRoot!=null && !wRoot.getNodeName().equals("PARAM"))
        {
        wRpt.errAdd("Root node PARAM not found");
        wRoot=null;
        }
      }

    wStatus=wRpt.hasError()?"KO":"OK";
    if(traceOn())
      {
      traceWrite("RESULT="+wStatus);
      traceEndStep();
      }
    
    // The parse status and input size are recorded even when the load below is skipped.
    pProcessReport.commentAdd("Parse XML parameter string "+wStatus+" - XMLSize="+aInpuXml.length()+" chars.");
    if(wRoot!=null)buildAdxParamsWithXml(wRoot);
    }
  
  /*
   * Lit et traite les paramètres et les données dans le XML
   */
  private void buildAdxParamsWithXml(Element aRoot)
    {
    CWsvcParamInCtxMgr wParamCtx;
    CProcessRptProvider   wRpt;
    String             wStatus;
    String             wMsg="Load "+(isLeftList()?"LEFTLIST":"")+" input data ";
    
    if (traceOn()) traceBeginStep(wMsg);
    wRpt=pProcessReport.providerAdd("Load input data");
    // A fresh context manager per load counts the values it sets; its total goes into the report
    // comment.
    wParamCtx=new CWsvcParamInCtxMgr(this,getFieldsMgr(),wRpt);
    buildAdxParamsWithXml(wRpt,wParamCtx,aRoot);
    wStatus=wRpt.hasError()?"KO":"OK";
    if (traceOn())
      {
      traceWrite("RESULT="+wStatus); 
      traceEndStep();
      }
    pProcessReport.commentAdd(wMsg+wStatus+" - NbSetValue=["+wParamCtx.getNbSetValue()+"]");
    }

  // Parcours récursif des éléments XML et affectation des valeurs aux paramètres
  private void buildAdxParamsWithXml(CProcessRptProvider aRpt,CWsvcParamInCtxMgr aParamCtx,Element aElmt)
    {
    CWsvcParamInCtxValue wValue;
    CWsvcParamInCtx  wNewCtx;
    Element wNext;
    CWsvcParamEntry wEntry;
    
    if (aElmt!=null)
      {
      wNext=null;
      wNewCtx=aParamCtx.push(aElmt);
      if (wNewCtx!=null)
        {
        int wNbValuesBefore=aParamCtx.getNbSetValue();
        for (wNext=CXDomUtils.getFirstChildElmt(aElmt);wNext!=null;wNext=CXDomUtils.getFirstSiblingElmt(wNext)) buildAdxParamsWithXml(aRpt,aParamCtx,wNext);
        if (wNewCtx.hasValue()) 
          {
          wValue=wNewCtx.getValue();
          wEntry=getEntryByField(wValue.getDesNodFld());
          if (wEntry!=null) wEntry.xmlInputSetValue(wValue,aRpt);
          else aRpt.errAdd("Can't find parameter ["+wValue.getFullPath()+"] into parameters table");
          }
        // The per-group count is the difference of the context counter before and after the
        // children were walked.
        if (traceOn() && wNewCtx.isGroup()) traceWrite("Group["+wNewCtx.getGroup().getName()+"] NbSetValue["+(aParamCtx.getNbSetValue()-wNbValuesBefore)+"]");
        aParamCtx.pop();
        }
      }
    }

  private void xmlInputSetSpgmArgs(IWsvcSpgmArgsAppender aSpgmArgs)
    {
    CWsvcParamEntry  wEntry;
    CProcessRptProvider wRpt;
    int             i,wNbEntries;
    String          wStatus;
    if (traceOn()) traceBeginStep("Set subprogram arguments");
    wRpt=pProcessReport.providerAdd("Set subprogram arguments");
    wNbEntries=getNbEntries();
    // Every entry is appended in rank order, slot 0 first, whether or not the input set a value
    // for it.
    for (i=0;i<wNbEntries;i++)
      {
      wEntry=pEntryByRank[i];
      wEntry.setSpgmArgs(wRpt,aSpgmArgs);
      }
    wStatus=wRpt.hasError()?"KO":"OK";
    if (traceOn()) 
      {
      traceWrite("RESULT="+wStatus); 
      traceEndStep();
      }
    pProcessReport.commentAdd("Set subprogram arguments "+wStatus);
    }
  
  private void buildAdxParamsWithXmlxsd(IWsvcParamsManagerAsk aAsker)
    {
    String wMsg="Parse XMLXSD data";
    if (traceOn()) traceBeginStep(wMsg);
    pProcessReport.commentAdd(wMsg);
    try
      {
      Document wDom=aAsker.getInputDom();
      // A missing DOM is thrown here and then caught below, so it ends up as a recorded error
      // rather than an exception to the caller.
      if(wDom==null) throw new Exception("Unable to load XMLXSD data, the \"inputDom\" in the ParamsManagerAsk must be not null");
      buildAdxParamsWithXmlxsd(wDom.getDocumentElement());
      }
    catch(Exception e) {pProcessReport.errAdd("Error parsing JSON String",e);}
    if (traceOn()) traceEndStep();
    }
  
  private void buildAdxParamsWithXmlxsd(Element aRoot)
    {
    CWsvcParamInCtxMgr wParamCtx;
    CProcessRptProvider       wRpt;
    String                 wStatus;
    String                 wMsg="Load "+(isLeftList()?"LEFTLIST":"")+" ["+aRoot.getNodeName()+']';
    
    if (traceOn()) traceBeginStep(wMsg);
    wRpt=pProcessReport.providerAdd("Load input data");
    wParamCtx=new CWsvcParamInCtxMgr(this,getFieldsMgr(),wRpt);
    // Counters must be initialised before the walk, since the leaf handler takes each value index
    // from them.
    wParamCtx.initParamCounters(); 
    buildAdxParamsWithXmlxsd(wRpt,wParamCtx,aRoot,"");
    // Nombre de lignes des tables avec NBLIG : les éléments du groupe sous la racine
    HashMap<CWsvcDesNodGrp,Integer> wNbLines=new HashMap<CWsvcDesNodGrp,Integer>();
    // Only direct children of the root are counted: each one named after a table group with a tab
    // id field adds one line. Example: three ORDLINE children set that table's count to 3.
    for (Element xLine=CXDomUtils.getFirstChildElmt(aRoot);xLine!=null;xLine=CXDomUtils.getFirstSiblingElmt(xLine))
      {
      CWsvcDesNodGrp wGrp=pDescrFieldsMgr.getGroupById(xLine.getNodeName());
      if (wGrp!=null && wGrp.isTAB() && wGrp.hasTabIdField()) wNbLines.merge(wGrp,1,Integer::sum);
      }
    for (Map.Entry<CWsvcDesNodGrp,Integer> xEnt:wNbLines.entrySet()) jsonSetNbLignes(xEnt.getKey(),xEnt.getValue());
    wStatus=wRpt.hasError()?"KO":"OK";
    if (traceOn())
      {
      traceWrite("RESULT="+wStatus); 
      traceEndStep();
      }
    pProcessReport.commentAdd(wMsg+wStatus+" - NbSetValue=["+wParamCtx.getNbSetValue()+"]");
    }
  // Lecture  XMLXSD
  private void buildAdxParamsWithXmlxsd(CProcessRptProvider aRpt,CWsvcParamInCtxMgr aParamCtx,Element aElmt,String aId)
    {
    Element wNext;
    CWsvcParamEntry wEntry;
    
    if (aElmt!=null)
      {
      wNext=null;
      wNext=CXDomUtils.getFirstChildElmt(aElmt);
      if (wNext!=null) 
        {
        for (;wNext!=null;wNext=CXDomUtils.getFirstSiblingElmt(wNext))
          {
          if(traceOn()) traceWriteText("Load Element=[%s]",wNext!=null?wNext.getNodeName():"null");
          //Construction clef parameters
          String wId=aId.isEmpty()?wNext.getNodeName():aId+'.'+wNext.getNodeName();
          buildAdxParamsWithXmlxsd(aRpt,aParamCtx,wNext,wId);
          }
        }
      else 
        {
        String wData=aElmt.getTextContent();
        traceWriteText("Set data=[%s]",aElmt.getNodeName());
        wEntry=pEntryByFullName.get(aId);
        if (wEntry!=null)
          {
          int wValueIdx=aParamCtx.getParamCounters().getEntryValueIdx(wEntry);
          CWsvcDesNodFld wDesNodFld=wEntry.getDescrField();
          // Dates and local menus are converted to the stored form before the value is built;
          // other types keep the raw text.
          if(wDesNodFld.isTypDate())   wData=convertXsdDateData((CWsvcDesNodFldDate)wDesNodFld,wData);
          else if(wDesNodFld.isLocalMenu()) wData=convertLocalMenuData((CWsvcDesNodFldMnu)wDesNodFld,wData);
          
          CWsvcParamInCtxValue wEntryValue=new CWsvcParamInCtxValue(wData,wValueIdx);
          wEntry.xmlInputSetValue(wEntryValue,aRpt);
          }
        }
      }
    }
  // Conversion format date xsd yyyy-MM-dd en  format date x3 yyyyMMdd
  private String convertXsdDateData(CWsvcDesNodFldDate aDesNodFldDate,String aXsdDate)
    {
    StringBuilder wSB=new StringBuilder();
    // Takes fixed positions 0-3, 5-6 and 8-9, so "YYYY-MM-DD" becomes "YYYYMMDD" and anything
    // after position 10 is dropped. Text shorter than 10 characters throws, and the caller's catch
    // records that as an error.
    wSB.append(aXsdDate.substring(0,4));
    wSB.append(aXsdDate.substring(5,7));
    wSB.append(aXsdDate.substring(8,10));
    String wX3Date=wSB.toString();
    if(traceOn())traceWriteText("convertXsdDat[%s]=>[%s]",aXsdDate,wX3Date);
    return wX3Date;
    }

  // Conversion format avec label en  format seul numner id menu
  private String convertLocalMenuData(CWsvcDesNodFldMnu aDesNodFldMnu,String aMenuLocalValue)
    {
    String wValue=null;
    // For this menu kind, "true" or "1" gives "2"; any other text, including "false", "0" or
    // empty, gives "1".
    if(aDesNodFldMnu.getLocalMenu().isMenuOne())
      {
      int wBool=0;
      if("true".equals(aMenuLocalValue) || "1".equals(aMenuLocalValue)) wBool=1;
      wValue=String.valueOf(wBool+1);
      }
    else
      {
      // La valeur du menu est dans le format id:label => id
      int wPosSemiColumn=aMenuLocalValue.indexOf(':');
      // Example: "3:Closed" gives "3"; text without a colon is kept unchanged.
      wValue=wPosSemiColumn<0?aMenuLocalValue:aMenuLocalValue.substring(0,wPosSemiColumn);
      }
    if(traceOn()) traceWriteText("convertLocalMenu[%s]=>[%s]",aMenuLocalValue,wValue);
    return wValue;
    }
 
  // Lecture JSON
  private void buildAdxParamsWithJson(String aJson)
    {
    JSONObject   wObj;
    String       wMsg="Parse JSON data";
    
    if (traceOn()) traceBeginStep(wMsg);
    pProcessReport.commentAdd(wMsg);
    try
      {
      pProcessReport.commentAdd("Load input data");
      // Parse errors from org.json are runtime exceptions and are caught below as a recorded
      // error.
      wObj=new JSONObject(aJson);
      
      pJsonInputOpts=CWsvcJsonOptions.newInput(wObj,pProcessReport,pDescrFieldsMgr);
      
      buildAdxParamsWithJson(null,wObj,0);
      // Line counts gathered from top-level scalar arrays are applied only after every key has
      // been read, so the largest length per table wins.
      if(pTableNbLines!=null)
        {
        Iterator<Map.Entry<CWsvcDesNodGrp, Integer>> xIt=pTableNbLines.entrySet().iterator();
        while (xIt.hasNext())
          {
          Map.Entry<CWsvcDesNodGrp,Integer> wEnt=xIt.next(); 
          jsonSetNbLignes(wEnt.getKey(),wEnt.getValue().intValue());
          }
        }
      }
    catch(Exception e) {pProcessReport.errAdd("Error parsing JSON String",e);}
    if (traceOn()) traceEndStep();
    }
  
  /**
   * Keys are read upper-cased. A top-level object is taken as a group whose members must be
   * scalars or arrays; any object nested one level deeper is an error. The returned object is the
   * argument itself.
   */
  private JSONObject buildAdxParamsWithJson(String aParentName,JSONObject aParentObject,int aValIdx)
    {
    String wParamName;
    Object wParamObject;
    
    Iterator<Map.Entry<String,Object>> wIt=aParentObject.keySet().stream().collect(Collectors.toMap(xKey->xKey,aParentObject::get)).entrySet().iterator();
    while (wIt.hasNext())
      {
      Map.Entry<String,Object> wEntry=wIt.next();
      wParamObject=wEntry.getValue();
      wParamName=wEntry.getKey().toUpperCase(); 
      if (wParamObject instanceof JSONObject)
        {
        if (aParentName!=null)
          {
          pProcessReport.errAdd("Bad JSON data structure.\nA JSON object cannot contain another JSON object\nParamName["+wParamName+"] - ParentName["+aParentName+"]");
          }
        else buildAdxParamsWithJson(wParamName,(JSONObject)wParamObject,aValIdx);
        }
      else 
        {
        if (wParamObject instanceof JSONArray) buildAdxParamsWithJsonArray(aParentName,wParamName,(JSONArray)wParamObject);
        else buildAdxParamsWithJsonEntry(aParentName,wParamName,wParamObject,aValIdx);
        }
      }
    return aParentObject;
    }
  
  private void buildAdxParamsWithJsonArray(String aParentName,String aParamName,JSONArray aParamArray)
    {
    int wLen;
    Object    wElmt;
    CWsvcDesNodGrp wGrp;
    
    // An empty array is ignored. The first element decides the handling: objects mean table lines,
    // and anything else makes the whole array one parameter with several values.
    if (aParamArray.length()>0)
      {
      wElmt=aParamArray.opt(0);
      if (wElmt instanceof JSONObject)
        {
        if (aParentName!=null) pProcessReport.errAdd("Bad JSON object array["+aParamName+"].\nA JSON object["+aParentName+"] cannot contain an array of JSON objects");
        else 
          {
          wGrp=pDescrFieldsMgr.getGroupById(aParamName);
          if (wGrp==null) pProcessReport.errAdd("Table block["+aParamName+"] not found in web service description");
          else 
          if (!wGrp.isTAB()) pProcessReport.errAdd("List block["+aParamName+"] do not accept JSONArray as value.\nOnly JSON objects are permitted.");
          else
            {
            wLen=aParamArray.length();
            // The line count comes from the array length, and each object's position becomes the
            // value index of its fields.
            if (wGrp.hasTabIdField()) jsonSetNbLignes(wGrp,wLen);
            for (int i=0;i<wLen;i++) 
              {
              wElmt=aParamArray.optJSONObject(i);
              if (wElmt==null) 
                {
                wElmt=aParamArray.opt(i);
                // Each element that is not an object is reported on its own; the remaining lines
                // are still read.
                pProcessReport.errAdd("Bad JSON object array ["+aParamName+"].\nOnly JSON objects are permitted.\nData type ["+(wElmt==null ? "null" : wElmt.getClass().getSimpleName())+" is forbidden");
                }
              else buildAdxParamsWithJson(aParamName,(JSONObject)wElmt,i);
              }
            }
          }
        }
      else buildAdxParamsWithJsonEntry(aParentName,aParamName,aParamArray,0);
      }
    }
  
  private void buildAdxParamsWithJsonEntry(String aParentName,String aParamName,Object aParamObject,int aValIdx)
    {
    String wFullName;
    CWsvcParamEntry wParamEntry;
    
    // Keys ending in "_LBL" are skipped without any error.
    if (!aParamName.endsWith("_LBL")) 
      {
      if(aParentName==null)
        {
        // On peut avoir un node dans un group si sans structure unique
        wParamEntry=pEntryByName.get(aParamName);
        if(wParamEntry==null)
          {
          if( pDescrFieldsMgr.isDuplicated(aParamName))
            pProcessReport.errAdd("There are mutiple fields with name["+aParamName+"] in X3 object's data structure."+
                                  "\nYou have to link this parameter to a block name."+
                                  "\nSee web service description.\nDuplicated fields["+pDescrFieldsMgr.duplicatedFieldsToStr()+"]");
          else pProcessReport.errAdd("Bad parameter name["+aParamName+"].\nParameter not found in web service description.");
          }
        }
      else
        {
        // Inside a group, the key is combined with the group name and looked up by full name.
        wFullName=CWsvcDesNodFld.getFullName(aParentName,aParamName);
        wParamEntry=pEntryByFullName.get(wFullName);
        if(wParamEntry==null) pProcessReport.errAdd("No parameter["+aParamName+"] has been found in publication group["+aParentName+"]. See web service description.");
        }
      if(wParamEntry!=null) jsonProcessParam(aParentName,wParamEntry,aParamObject,aParamName,aValIdx);
      }
    }
  
  // Le champ est connu, on prend en compte l'objet avec l'object du champ
  private void jsonProcessParam(String aParentName,CWsvcParamEntry aParamEntry,Object aParamObject,String aParamName,int aValIdx) 
    {
    CWsvcParamInCtxValue wValue=null;
    
    // In org.json, JSONObject.NULL equals null, so a JSON null becomes an empty value.
    if (aParamObject.equals(null))
      wValue=new CWsvcParamInCtxValue("",aValIdx);
    else 
      {
      if (aParamObject instanceof Boolean)
        wValue=new CWsvcParamInCtxValue(((Boolean)aParamObject).booleanValue()?"1":"0",aValIdx);
      else 
        {
        // Doubles go through String.valueOf, so 2.5 gives "2.5" and a whole double keeps its
        // fraction, 3.0 giving "3.0". Booleans give "1" or "0".
        if (aParamObject instanceof Double) wValue=new CWsvcParamInCtxValue(String.valueOf(((Double)aParamObject).doubleValue()),aValIdx);
        else 
          {
          if (aParamObject instanceof Long) wValue=new CWsvcParamInCtxValue(String.valueOf(((Long)aParamObject).longValue()),aValIdx);
          else
          if (aParamObject instanceof Integer) wValue=new CWsvcParamInCtxValue(String.valueOf(((Integer)aParamObject).intValue()),aValIdx);
          else
          if (aParamObject instanceof String) wValue=new CWsvcParamInCtxValue(((String)aParamObject),aValIdx);
          else
          if (aParamObject instanceof JSONArray)
            {
            JSONArray wArray=(JSONArray)aParamObject;
            int wLen=wArray.length();
            // Example: top-level arrays of 2 and 4 values for fields of the same table record 4.
            if (aParentName==null && aParamEntry.getDescrGroup().hasTabIdField())
              {
              // On mémorise le nombre de lignes, mais juste pour les tables avec NBLIG 
              if(pTableNbLines==null) pTableNbLines=new HashMap<CWsvcDesNodGrp, Integer>();
              Integer wDim=pTableNbLines.get(aParamEntry.getDescrGroup());
              if (wDim==null || wLen>wDim.intValue()) pTableNbLines.put(aParamEntry.getDescrGroup(),wLen);
              }
            // Each element recurses with its own position as the value index, so [a,b,c] sets
            // indexes 0, 1 and 2 whatever aValIdx was.
            for (int i=0;i<wLen;i++) jsonProcessParam(aParentName,aParamEntry,wArray.opt(i),aParamName,i);
            }
          else pProcessReport.errAdd("Bad param type\nParam["+aParamName+"] - Parent["+(aParentName==null ? "" : aParentName)+"] - Class["+aParamObject.getClass().getSimpleName()+"]");
          }
        }
      }
    
    if (wValue!=null)
      {
      // The value is built from text and index only, so its field is attached before the entry
      // stores it.
      wValue.setDesNodFld(aParamEntry.getDescrField());
      aParamEntry.xmlInputSetValue(wValue,pProcessReport);
      }
    }
  
  /**
   * Writes the line count as value index 0 of the table's tab id field entry. A table without a
   * tab id field is left untouched; a tab id field that has no entry is reported.
   */
  private void jsonSetNbLignes(CWsvcDesNodGrp wTable,int aDim)
    {
    CWsvcDesNodFld wNBLIG;
    CWsvcParamInCtxValue wNbLignes;
    CWsvcParamEntry wParamEntry;

    wNbLignes=new CWsvcParamInCtxValue(String.valueOf(aDim),0);
    wNBLIG=wTable.getTabIdField();
    if (wNBLIG!=null)
      {
      wNbLignes.setDesNodFld(wNBLIG);
      wParamEntry=pEntryByFullName.get(wNBLIG.getFullName());
      if (wParamEntry==null) pProcessReport.errAdd("No NBLIG parameter has been found for table["+wTable.getName()+"].\nCheck web service description");
      else wParamEntry.xmlInputSetValue(wNbLignes,pProcessReport);
      }
    }
  
  /**
   * Each returned struct names its own slot through getParamNum, used directly as a 0-based index
   * rather than a rank. Example: with 5 entries, number 5 gives null and is reported. Null structs
   * and bad indexes are reported, and the remaining structs are still applied. The result reflects
   * only this step's errors, not the whole report.
   */
  @Override public boolean x3ValuesLoad(ArrayList<CStructParam> aTblParam) throws Exception
    {
    CWsvcParamEntry   wEntry;
    CStructParam   wParam;
    boolean        wResult=false;
    int            i,wSize,wEntryIdx;
    String         wStatus;
    CProcessRptProvider wRpt;
    
    if(traceOn()) traceBeginStep("Loading X3 values");
    wRpt=pProcessReport.providerAdd("Loading X3 values");
    wSize=0;
    if (aTblParam!=null)
      {
      wSize=aTblParam.size();
      if (traceOn()) traceWrite("NbX3Values="+wSize);
      
      for(i=0;i<wSize;i++)
        {
        wParam=aTblParam.get(i);
        if(wParam!=null)
          {
          // L'index du paramètre dans la tablentries
          wEntryIdx=wParam.getParamNum();
          wEntry=getEntryByIndex(wEntryIdx);
          if (wEntry==null) wRpt.errAdd("Parameter index out of range.\nParamTabIndex["+wEntryIdx+"] - ParamTabSize["+getNbEntries()+"] X3Tabsize["+wSize+"] X3TabIndex["+i+"]"); 
          else wEntry.xmlOutSetX3Value(wRpt,wParam);
          }
        else wRpt.errAdd("NULL  X3  CStructParam. ParamNum["+i+"]");
        }
      }
    else wRpt.errAdd("NULL parameter table");
    
    wResult=!wRpt.hasError();
    wStatus=wRpt.hasError()?"KO":"OK";
    if (traceOn()) 
      {
      traceWrite("RESULT="+wStatus);
      if (wRpt.hasError()) 
        {
        traceWriteTitle("Error report - Begin");
        traceWrite(wRpt.toText());
        traceWriteTitle("Error report - End");
        }
      traceEndStep();
      }
    pProcessReport.commentAdd("Loading X3 values "+wStatus+" - NbX3Values="+wSize);
    return wResult;
    }

  }
