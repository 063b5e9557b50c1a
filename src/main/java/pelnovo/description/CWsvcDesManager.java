package pelnovo.description;

import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.CXDomUtils;
import com.ixvodex.util.CXFileUtf8;
import com.ixvodex.x3web.pelnovo.common.IWsvcTrace;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pelnovo.params.CWsvcParamManager;
import pelnovo.params.CWsvcParamMgrLeftList;
import pelnovo.utils.CProcessRptProvider;
import pelnovo.utils.CProcessRptReport;
import pelnovo.utils.CXmlDomUtils;

/**
 * Gestionnaire de la description d'un sous programme.
 * Recoit le descripteur de subprog et construit les descriptions de champs, groupes, menu, ...
 *
 */
public class CWsvcDesManager extends CWsvcDesObject {

  private CWsvcDesMgrObjectKey pObjectKeyMgr = null;
  private CWsvcDesMgrLeftList pLeftListMgr = null;
  private CWsvcDesMgrFields pFieldsMgr = null;
  private CWsvcDesMgrMenus pMenusMgr = null;
  private String pPublicName = null;
  private String pSpgName = null;
  private CProcessRptReport pLoadReport = null;
  private String pSpgInfo = "";
  private String pType = "";

  /**
   * Constructeur.
   * @param aSpgName : nom de la description.
   */
  public CWsvcDesManager(String aSpgName){
    super(null);
    setSpgDescrMgr(this);
    pSpgName = aSpgName;
  }
  /* (non-Javadoc)
   * @see pelnovo.description.CWsvcDesObject#getFieldsMgr()
   */
  @Override
  public CWsvcDesMgrFields getFieldsMgr() {
    return pFieldsMgr;
  }
  /**
   * 
   * @return id des champs clefs ou null
   */
  public List<String> getKeyFieldIds() {
    return pObjectKeyMgr != null ? pObjectKeyMgr.getKeyFieldIds() : null;
  }
  /**
   * 
   * @return les ids des champs utilisés comme left list.
   */
  public List<String> getLeftFieldIds(){
    return pLeftListMgr!= null ? pLeftListMgr.getLeftFieldIds() : null;
  }
  public CWsvcDesMgrFields getLeftListMgr() {
    return pLeftListMgr;
  }
  /* (non-Javadoc)
   * @see pelnovo.description.CWsvcDesObject#getMenusMgr()
   */
  @Override
  public CWsvcDesMgrMenus getMenusMgr(){
    return pMenusMgr;
  }
  public String getSpgName(){ return pSpgName; }
  
  /**
   * has error durig processing report ?
   */
  public boolean hasError(){return getLoadReport().hasError(); }
  public CProcessRptReport getLoadReport() {
    if (pLoadReport == null) {
      newReport();
      pLoadReport.errAdd("X3 description has not been loaded.");
    }
    return pLoadReport;
  }
  public String getPublicName() {return pPublicName; }
  
  public CXDomUtils getProcessDomReport() throws Exception{ return getLoadReport().toXml(); }
  public String getProcessTextReport()   throws Exception{ return getLoadReport().toText(); }
  
  private void newReport(){ 
    pLoadReport = new CProcessRptReport("Description subprogram [" + pSpgName + "]"); 
  }
  
  
  public void setSpgInfo(Element aRoot){
    pPublicName = aRoot.getAttribute("PNA");
    StringBuilder wTmp = new StringBuilder("Alias[").append(getPublicName()).append("]");
    String wStr = aRoot.getAttribute("OBJ"); 
    if (wStr.length() != 0){
      wTmp.append(" Object[").append(wStr).append("]");
      pType = "Object";
    }
    else {
      wStr = aRoot.getAttribute("PRG");
      pType = "Subprog";
      if (wStr.length() != 0){
        wTmp.append(" Subprog[").append(wStr).append("]");
        wStr = aRoot.getAttribute("SPG");
        wTmp.append(" Trt[").append(wStr).append("]");
      }
      else
        wTmp.append("Unknown description type");
    }
    wTmp.append(" Folder[").append(aRoot.getAttribute("FOL")).append("]");
    wTmp.append(" Solution[").append(aRoot.getAttribute("SOL")).append("]");
    wTmp.append(" Wrapper[").append(aRoot.getAttribute("WRP")).append("]");
    pSpgInfo =  wTmp.toString();
  }
  public String getSpgInfo()    { return pSpgInfo; }
  public String getType()       { return pType; }
  public boolean isSubProg()    { return pType == "Subprog"; }
  public boolean isObject()     { return pType == "Object"; }
  
  /**
   * load description from a file
   */
  public CProcessRptReport load(CXFileUtf8 aFile){
    newReport();
    CProcessRptProvider wDomReport = pLoadReport.providerAdd("Load DOM");
    CXmlDomUtils wDom;
    try {

      if (aFile != null && aFile.exists()){
        wDom = CXmlDomUtils.newinstance(aFile.readAll(),wDomReport);
        if (!wDomReport.hasError()){
          loadDescr(wDom.getDom());
        }
      }
      else {
        wDomReport.errAdd("Description file not found [" + (aFile == null ? "NULL" :aFile.getAbsolutePath()) + "]");
      }
    }
    
    catch (Exception e) {
      wDomReport.errAdd("Error loading description file [" + (aFile == null ? "NULL" :aFile.getAbsolutePath()) + "]", e);
    }
        
    return pLoadReport;
  }
  
  /**
   * load description from DOM document.
   * @param aDom
   */
  public void load(Document aDom){
    newReport();
    loadDescr(aDom);
  }
  // Chargement de la description depuis un document DOM
  private void loadDescr(Document aDom){

    try {
      if (aDom != null && aDom.getDocumentElement() != null){
        Element wRoot = aDom.getDocumentElement();
        setSpgInfo(wRoot);
        pMenusMgr = CWsvcDesMgrMenus.newDesMgrMenus(this, pLoadReport, wRoot);
        pFieldsMgr = CWsvcDesMgrFields.newDesMgrFields(this, pLoadReport, wRoot);
        pLeftListMgr = CWsvcDesMgrLeftList.newDesMgrLeftList(this, pLoadReport, wRoot);
        pObjectKeyMgr = CWsvcDesMgrObjectKey.newDesMgrObjectKey(this, pLoadReport, wRoot);
      }
      else {
        pLoadReport.errAdd("Error loading description DOM - NULL DOM");
      }
    }
    catch (Exception e) {
      pLoadReport.errAdd("Error loading description DOM", e);
    }
  }

  /**
   * Instance d'une CWsvcParamManager basee sur la description chargee.
   * <br> Prepare la liste des params selon description. Chaque param peut ensuite 
   *     etre recue servi data puis alimente avec une valeur.
   *  @return : New instance
   */
  public CWsvcParamManager getNewParamsMgr(IWsvcTrace aTrace) throws Exception {
  
    CWsvcDesMgrFields wDescr = this.getFieldsMgr();
    
    if (wDescr == null || !wDescr.hasDescription())
      errPost("No subprogram description found into X3 XML description. Node[ADXDATA]");

    return new CWsvcParamManager(wDescr, pType + " " + getSpgInfo(), aTrace);
  }
  /**
   * Renvoie une nouvelle intance de CWsvcParamMgrLeftList basse sur la description du left list.
   * <br>C'est cette instance qui devra etre utilisée pour effectuer un appel à la fonction<em>leftList</em>.
   *  @return : New instance
   */
  public CWsvcParamManager getNewParamsMgrLeftList(IWsvcTrace aTrace, int aRequestedSize) throws Exception {
    
    CWsvcDesMgrFields wDescr = getLeftListMgr();
        
    if (wDescr == null || !wDescr.hasDescription())
      errPost("No left-list description found into X3 XML description.Node[ADXKEY]");

    return new CWsvcParamMgrLeftList(wDescr, "LeftList " + getSpgInfo(), aTrace, aRequestedSize);
  }
  
  public StringBuilder addDescrISB(StringBuilder aSB) {
    CStringFacilities.addInStringDescr(aSB, "SpgName", getSpgName());
    if (pFieldsMgr != null){
      aSB.append('\n');
      pFieldsMgr.addDescrInSB(aSB);
    }
    if (pLeftListMgr != null){
      aSB.append('\n');
      pLeftListMgr.addDescrInSB(aSB);
    }
    if (pObjectKeyMgr != null){
      aSB.append('\n');
      pObjectKeyMgr.addDescrInSB(aSB);
    }
    return aSB;
  }
  public String toStringDescr() {
    return addDescrISB(new StringBuilder()).toString();
  }


}
