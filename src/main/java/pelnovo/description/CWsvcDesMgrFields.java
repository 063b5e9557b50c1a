package pelnovo.description;

import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.CXDomUtils;

import java.util.Collection;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import pelnovo.utils.CProcessRptProvider;

public class CWsvcDesMgrFields extends CWsvcDesObject {
		
	private CWsvcDesListNodes pGroupList = new CWsvcDesListNodes();
	private HashMap<String , CWsvcDesNodFld> pInputFieldsByPath = new HashMap<String , CWsvcDesNodFld>();
	private HashMap<String , CWsvcDesNodFld> pNotInputFieldsByPath = new HashMap<String , CWsvcDesNodFld>();
	private CWsvcDesNodFld [] pFieldsByRank = null;
	private int pNbFields = 0;
	private boolean pHasDescription = false;
	private HashMap<String, CWsvcDesNodFld> pDuplicateFieldName = new HashMap<String , CWsvcDesNodFld>();
	private boolean pHasBlobs;
	
	/**
	 * construction
	 * @param aCreator : CWsvcDesManager qui est l'objet proprietaire
	 */
	protected CWsvcDesMgrFields(CWsvcDesManager aCreator){
    super(aCreator);
	}
  public boolean isLeftList(){return false;}
	public int getNbFields(){ return pNbFields; }
	public boolean hasDescription(){ return pHasDescription; }
	/**
	 * Select a field defined by its row in DService.<br>
	 * The first field is 0.
	 * 
	 * @param aIdx : index (0 is first)
	 * @return The field or null if no field at index specified.
	 */
	public CWsvcDesNodFld getFldByIndex(int aIdx){ 
	  // This bounds check also covers a null array after a null DOM, since pNbFields is then 0.
	  if (0 <= aIdx && aIdx < pNbFields) 
	    return pFieldsByRank[aIdx]; 
	  return null;
	}
	/**
	 * Select a field defined by its rank in DService, (the first is 1).
	 * 
	 * @param aRank :
	 *          rank (first field is at rank 1).
	 * @return le champ ou null si pas trouve
	 */
	public CWsvcDesNodFld getFldByRank(int aRank){ 
	  return getFldByIndex(aRank - 1);
	}
	/**
	 * Select an input field eventually described by its full name (e.g. : ADDETPXD.0.D1 );
	 * 
	 * @param aId : field path into SURD service
	 * @return the field or null if not found.
	 */
	public CWsvcDesNodFld getInputFldById(String aId){ 
	  return pInputFieldsByPath.get(aId); 
	}
	/**
	 * Select a not input field eventually described by its full name (e.g. : ADDETPXD.0.D1 );
	 * 
	 * @param aId : field path into SURD service
	 * @return the field or null if not found.
	 */
	public CWsvcDesNodFld getNotInputFldById(String aId){ 
	  return pNotInputFieldsByPath.get(aId); 
	}
	// is this field name duplicated ?
	public boolean isDuplicated(String aName){ 
	  // The name is upper-cased before lookup, while keys are stored as the field names are.
	  return aName == null ? false : pDuplicateFieldName.containsKey(aName.toUpperCase()); 
	}
	public boolean hasDuplicatedFields(){
	  return !pDuplicateFieldName.isEmpty(); 
	}
	public Collection<String> getDuplicatedFields(){
	  // This is the live key set of the internal map.
	  return pDuplicateFieldName.keySet(); 
	}
	public String duplicatedFieldsToStr(){
	  StringBuilder wSB = new StringBuilder();
	  if (hasDuplicatedFields()){
	    // HashMap order, so the list order is not defined; an empty string means no duplicates.
	    for (String xKey : pDuplicateFieldName.keySet()){
        if (wSB.length() != 0) 
          wSB.append(',');
        wSB.append(xKey);
	    }
    }
	  return wSB.toString();
	}
	public boolean hasBlobs(){ return pHasBlobs; }
	/**
	 * Number of groups.
	 */
	public int getNbGroups(){return pGroupList.getNbNodes(); }
	/**
	 * Is there a group described by its name (NAM attribute)?
	 */
	public boolean hasGroup(String aId){ return getGroupById(aId) != null; }
	/**
	 * 
	 * @param aId : group name (group descriptor NAM attribute).
	 * @return the group or null if not found.
	 */
	public CWsvcDesNodGrp getGroupById(String aId){ 
	  return (CWsvcDesNodGrp) pGroupList.getNodeById(aId); 
	}
	/**
	 * 
	 * @param aIdx : group index (first group has index = 0).
	 * @return the group.
	 */
	public CWsvcDesNodGrp getGroupByIndex(int aIdx){ 
	  return (CWsvcDesNodGrp) pGroupList.getNodeByIndex(aIdx); 
	}
	/**
	 * 
	 * @param aRank : group rank (first group has rank 1).
	 * @return the group.
	 */
	public CWsvcDesNodGrp getGrpByRank(int aRank){ 
	  return (CWsvcDesNodGrp) pGroupList.getNodeByRank(aRank); 
	}
	
  // Chargement d'un element du menu de la description
  protected void load(CProcessRptProvider aRptMgr, Element aRootDescr, String aRootNodeName) {

    // Only an error is reported; no array is built and no flag is set.
    if (aRootDescr == null)
      aRptMgr.errAdd("No XML description information [NULL DOM]");

    else {
      Element wRootAdxData = CXDomUtils.getFirstChildElmtByTag(aRootDescr, aRootNodeName); 
      // Without the root node the manager stays usable with an empty field array and
      // hasDescription false.
      if (wRootAdxData == null){
        aRptMgr.warnAdd(String.format("No [%s] node in the description.", aRootNodeName));
        pFieldsByRank = new CWsvcDesNodFld [0];
        pNbFields = 0;
      }
      else {
        pHasDescription = true;
        loadAppendGroups(aRptMgr, wRootAdxData);
        loadInitFieldLists(aRptMgr); //construction tableau des fields par index
      }
    }
  }

  // Chargement des groupes de l'element du menu.
  protected void loadAppendGroups(CProcessRptProvider aRptMgr, Element aRootAdxData) {

    Node wChild = aRootAdxData.getFirstChild();
    
    // Ranks are 1-based and run across groups: groups of 3 and 2 fields start at ranks 1 and 4.
    int wFirstFieldRank = 1;
    pNbFields = 0;
    
    while (wChild != null) {
      // Text, comments and elements other than GRP are ignored.
      if (wChild.getNodeType() == Node.ELEMENT_NODE && wChild.getNodeName().equals("GRP")) {
        CWsvcDesNodGrp wGroup = loadNewGroup(aRptMgr, (Element) wChild, wFirstFieldRank);
        // A group that could not be built is skipped and adds no fields or ranks.
        if (wGroup != null){
          wFirstFieldRank += wGroup.getNbFields();
          pNbFields += wGroup.getNbFields();
          pGroupList.appendNode(wGroup.getName(), wGroup);
        }
      }
      wChild = wChild.getNextSibling();
    }

    if (pGroupList.getNbNodes() == 0)
      aRptMgr.warnAdd(String.format("No child [%s] inside [%s] node.", "GRP", aRootAdxData.getNodeName()));
  }

  /**
   * Create an array of the fields and put it in pFieldsByRank. <br>
   * Fill pInputFieldsByPath.
   * Fill pDuplicateFieldName (duplicated field names).
   */
  protected void loadInitFieldLists(CProcessRptProvider aRptMgr) {

    HashMap<String, CWsvcDesNodFld> wTmpFieldsByName = new HashMap<String, CWsvcDesNodFld>();
    // The array size must match the field total summed in loadAppendGroups, or the store below
    // overflows or leaves trailing nulls.
    pFieldsByRank = new CWsvcDesNodFld [pNbFields];
    boolean wOk;

    int wFieldIdx = 0;
    int wNbGrps = getNbGroups();
    for (int i = 0 ; i<wNbGrps ; i++){
      CWsvcDesNodGrp wGrp = (CWsvcDesNodGrp) pGroupList.getNodeByIndex(i);
      int wNbFlds = wGrp.getNbFields();
      for (int j = 0 ; j<wNbFlds ; j++){
        wOk = false;
        CWsvcDesNodFld wFld = wGrp.getFldByIndex(j);
        
        if (wFld.isTypBlob())
          pHasBlobs = true;
        
        if(wFld.isInput()){
          pInputFieldsByPath.put(wFld.getFullName(), wFld);
          // An input field of a single-row group is also keyed by its short name, unless that name
          // is already taken; the first field to claim it keeps it.
          if (wGrp.getDim() == 1 && !pInputFieldsByPath.containsKey(wFld.getName())){
            pInputFieldsByPath.put(wFld.getName(), wFld);
            wOk = true;
          }
        }
        
        // Fields that are not input, sit in a multi-row group, or lost the short name are indexed
        // here by both full and short name, so an input field can be in both maps.
        if (!wOk){
          pNotInputFieldsByPath.put(wFld.getFullName(), wFld);
          pNotInputFieldsByPath.put(wFld.getName(), wFld);
        }
        pFieldsByRank[wFieldIdx] = wFld;

        // The first field with a given name stays in the temporary map; every later one is
        // recorded as duplicated, the last one winning.
        if (wTmpFieldsByName.put(wFld.getName(), wFld) != null) {
          pDuplicateFieldName.put(wFld.getName(), wFld);
        }
        wFieldIdx++;
      }
    }
  }

  // Chargement d'un des groupes, liste ou tableau selon son type.
  protected CWsvcDesNodGrp loadNewGroup(CProcessRptProvider aRptMgr, Element aElmt, int aFirstFieldRank) {
    
    Integer wDim = CWsvcDesNode.attrib2Int(aElmt, "DIM", new Integer(1));
    aRptMgr.commentAdd("load GRP [%s] dim=[%d]", aElmt.getAttribute("NAM"), wDim);
    
    CWsvcDesNodGrp wResult;
    
    // DIM defaults to 1; any other value, including 0 or negative, builds a table group.
    if (wDim.intValue() == 1){
      wResult = CWsvcDesNodGrpList.newInstance(this, aRptMgr, aElmt, aFirstFieldRank);
    }
    else {
      wResult = CWsvcDesNodGrpTab.newInstance(this, aRptMgr, aElmt, aFirstFieldRank);
    }
    
    return wResult;
  }

	public StringBuilder addDescrInSB(StringBuilder aSB) {
    CStringFacilities.addInStringDescr(aSB, "MgrTyp", getClass());
    CStringFacilities.addInStringDescr(aSB, "NbFields", pNbFields);
    CStringFacilities.addInStringDescr(aSB, "NbGroup", pGroupList.getNbNodes());
		return aSB;
	}
  public String toStringDescr() { return addDescrInSB(new StringBuilder()).toString(); }

  protected static CWsvcDesMgrFields newDesMgrFields(CWsvcDesManager aCreator, CProcessRptProvider aRptMgr, Element aRootDescr){
    CProcessRptProvider wRpt = aRptMgr.providerAdd("FIELDS DESCRIPTION");
    CWsvcDesMgrFields wResult = new CWsvcDesMgrFields(aCreator);
    // Fields are read from the ADXDATA child, and messages go to a sub-report.
    wResult.load(wRpt, aRootDescr, "ADXDATA");
    wRpt.commentAdd("Screens : ["+ wResult.getNbFields() + "] fields and [" + wResult.getNbGroups() + "] groups loaded.");
    return wResult;
  }
  
}
