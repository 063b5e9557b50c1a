package pelnovo.description;

import org.json.JSONException;
import org.json.JSONWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import pelnovo.params.CWsvcJsonOptions;
import pelnovo.params.CWsvcParamEntry;
import pelnovo.params.EWsvcDataFormat;
import pelnovo.utils.CProcessRptProvider;

/**
 * XML Descriptor of the GRP Node.
 *
 */
public abstract class CWsvcDesNodGrp extends CWsvcDesNode {
  /**
   * Group list of fields
   */
  private CWsvcDesListNodes pFields = new CWsvcDesListNodes();

  /**
   * Group dimension
   */
  private Integer pDim = null;

  /**
   * Table Id Field
   */
  private CWsvcDesNodFld pTabIdField = null;

  /**
   * Flag storing if the group is selected (TRUE = Selected) used for lists
   */
  private Boolean pSelected = Boolean.TRUE;

  /**
   * Returns the number of fields associated to the group.
   *
   * @return Number of field in the Group
   */
  public int getNbFields() {
    return pFields.getNbNodes();
  }

  /**
   * Return the Dimension associated with the GROUP.
   *
   * @return Group dimension.
   */
  public int getDim() {
    return pDim;
  }

  /**
   * Retrieve the field identified at the given index. It is the index into of the fields of the group.
   *
   * @param aIdx Field index to get (starts at 0)
   * @return Field to Return
   */
  public CWsvcDesNodFld getFldByIndex(int aIdx) {
    return (CWsvcDesNodFld) pFields.getNodeByIndex(aIdx);
  }

  /**
   * Retrieve the field identified at the given rank. It is the rank into of X3 parameters list.
   *
   * @param aRank Field rank within the group
   * @return Field to Return. Null if error
   */
  public CWsvcDesNodFld getFldByRank(int aRank) {
    return (CWsvcDesNodFld) pFields.getNodeByRank(aRank);
  }

  /**
   * Retrieve a field identified by id. If field name is not found, return null.
   *
   * @param aId Id of the field to retieve
   */
  public CWsvcDesNodFld getFldById(String aId) {
    return (CWsvcDesNodFld) pFields.getNodeById(aId);
  }

  /**
   * Return field Table Id. Only for clon group. can be null
   */
  public CWsvcDesNodFld getTabIdField() {
    return pTabIdField;
  }

  /**
   * Return true if group is cloned.
   */
  public boolean hasTabIdField() {
    return pTabIdField != null;
  }

  /**
   * Constructor
   *
   * @param aCreator Object which create this group
   *
   * @param aRptMgr Report handler
   * @param aElmt Node Descriptor (as Element)
   * @param aFirstFieldRank Rank of the first Field of the Group
   */
  public CWsvcDesNodGrp(CWsvcDesObject aCreator, CProcessRptProvider aRptMgr, Element aElmt, int aFirstFieldRank) {
    // Constructor
    super(aCreator, aElmt);

    // Load the group.
    load(aRptMgr, aFirstFieldRank, aElmt);
  }

  /**
   * Load the GRP node into the report. In case of error, do not change the rank for the following children.
   *
   * @param aRptMgr Report manager to use for control result.
   * @param aFirstFieldRank Rank of the first parameter of the group
   * @param aGroupElmt DOM group element
   */
  private void load(CProcessRptProvider aRptMgr, int aFirstFieldRank, Element aGroupElmt) {
    // Label
    CProcessRptProvider wRpt = aRptMgr.providerAdd("GROUP [" + getName().toUpperCase() + "]");

    // Group dimension attribute
    pDim = getAttribInt("DIM", null);
    if (pDim == null) {
      // DIM has no valid value. Assume 1
      wRpt.errAdd("Bad DIM attribute [" + getAttrib("DIM") + "]");
      pDim = new Integer(1);
    }

    // Fields
    int wRank = aFirstFieldRank;

    // Create the ID TAB Field. This is done at the beginning of the array.
    String wTabIdAttr = getAttrib("IDTAB");
    if (wTabIdAttr.length() != 0) {
      // New Field
      pTabIdField = CWsvcDesNodFldTabId.newInstance(this, wTabIdAttr, wRank, aRptMgr);
      if (pTabIdField != null) {
        // Add it as a new field within the group
        pFields.appendNode(pTabIdField.getName(), pTabIdField);

        // Next field
        wRank++;
      }
    }

    // Read child nodes. Just go one level. No sub group is allowed.
    boolean wGroupSelected = false;
    for (Node wChild = aGroupElmt.getFirstChild(); wChild != null; wChild = wChild.getNextSibling()) {
      {
        // Check value is an Element
        if ((wChild.getNodeType() == Node.ELEMENT_NODE) && wChild.getNodeName().equals("FLD")) {
          // Check Field
          CWsvcDesNodFld wFld = loadNewField(this, wRpt, (Element) wChild, wRank);

          // Check Field field. A Field in error is not added into the group.
          if (wFld != null) {
            // Is Field Selected ?
            wGroupSelected = wGroupSelected || wFld.isSelected();

            // Store Field
            pFields.appendNode(wFld.getName(), wFld);
          }

          // Next field
          wRank++;
        }
      }
    }

    // Group selection
    setSelected(wGroupSelected);
  }

  /**
   * Return selection flag
   */
  public boolean isSelected() {
    return pSelected;
  }

  /**
   * Store selection flag.
   */
  private void setSelected(boolean aSelected) {
    pSelected = aSelected;
  }

  /**
   * Create a new Field according to its TYP attribute. If one error occurs, null is returned.
   *
   * @param aParentNode Parent node for the new field
   * @param aRptMgr Report handler
   * @param aElmt Field DOM element to load
   * @param aRank RAnk of the first Parameter of the Field
   *
   * @return The Field created and loaded from the descriptor
   */
  protected static CWsvcDesNodFld loadNewField(CWsvcDesNodGrp aParentNode, CProcessRptProvider aRptMgr, Element aElmt, int aRank) {
    // Create field
    String wType = aElmt.getAttribute("TYP");
    if (wType.equals("Char")) {
      {
        // Is theree a menu ?
        if (aElmt.hasAttribute("MEN")) {
          // Local Menu
          return CWsvcDesNodFldMnu.newInstance(aParentNode, aElmt, aRank, aRptMgr);
        } else {
          return CWsvcDesNodFldChar.newInstance(aParentNode, aElmt, aRank, aRptMgr);
        }
      }
    } else if (wType.equals("Libelle")) {
      return CWsvcDesNodFldLibel.newInstance(aParentNode, aElmt, aRank, aRptMgr);
    } else if (wType.equals("Integer")) {
      // Local Menu ?
      {
        if (aElmt.hasAttribute("MEN")) {
          // Local Menu
          return CWsvcDesNodFldMnu.newInstance(aParentNode, aElmt, aRank, aRptMgr);
        } else {
          return CWsvcDesNodFldInt.newInstance(aParentNode, aElmt, aRank, aRptMgr);
        }
      }
    } else if (wType.equals("Date")) {
      return CWsvcDesNodFldDate.newInstance(aParentNode, aElmt, aRank, aRptMgr);
    } else if (wType.equals("Decimal")) {
      return CWsvcDesNodFldDecimal.newInstance(aParentNode, aElmt, aRank, aRptMgr);
    } else if (wType.equals("Clob")) {
      return CWsvcDesNodFldClob.newInstance(aParentNode, aElmt, aRank, aRptMgr);
    } else if (wType.equals("Blob")) {
      return CWsvcDesNodFldBlob.newInstance(aParentNode, aElmt, aRank, aRptMgr);
    } else {
      // Unknown type
      return CWsvcDesNodFldNoTyp.newInstance(aParentNode, aElmt, aRank, aRptMgr, wType);
    }
  }

  /**
   * Update the XML DOM tree with results contains into this entry.<br>
   * Create the new XML structure according to the element to create.<br>
   * All results are reported to aFields Node. Returned node can be null.<br>
   *
   * @param aRpt Rapport Handler
   * @param aRoot Root node to update with the entry result.
   * @param aDataFormat Data Format
   * @return Element created. Can be null.
   */
  public Element xmlOutBuild(CProcessRptProvider aRpt, Element aRoot, EWsvcDataFormat aDataFormat) {
    // Create ID Node
    Element wElmt = super.xmlOutBuild(aRpt, aRoot, null, null, aDataFormat);

    // Check
    if (wElmt == null) {
      return null;
    }

    // Group ID
    if (aDataFormat.isXml()) {
      wElmt.setAttribute("ID", getName());
    }

    // Return result
    return wElmt;
  }

  /**
   * Build the aJson object according to the group descriptor and the passed context description.
   *
   * @param aRpt Report manager for errors.
   * @param aJson JSON Writer to use
   * @param aContexts Contexts to create
   * @param aMaxRows0 Maximun number of rows for all contexts
   * @param aStartRow Row index, starting from 0, or -1 to start from the first position.
   * @param aStopRow Row index, >= aStartRow. Current. -1 to end to the end
   * @param aJsonOptions JSON options
   * @throws JSONException JSON errors
   */
  public abstract void jsonOutBuild(CProcessRptProvider aRpt, JSONWriter aJson, CWsvcParamEntry aContexts[], int aMaxRows0, int aStartRow, int aStopRow,
                                    CWsvcJsonOptions aJsonOptions)
      throws JSONException;

  /**
   * Update the XML DOM tree with results contains into this group. Output Names are self contains in the descriptor. so there is no need to pass an entry.<br>
   *
   * @param aRpt Rapport Handler
   * @param aRoot Root node to update with the entry result.
   * @param aContexts Contexts to output
   * @param aMaxLines Max number of lines to output (on all array dims). -1 for All lines
   * @param aStartLine First line to output
   * @param aEndLine Last line to output
   * @param aAlang Language
   * @param aDataFormat Data Format
   *
   * @return Element created. Can be null.
   */
  public abstract Element xmlOutBuild(CProcessRptProvider aRpt, Element aRoot, CWsvcParamEntry aContexts[], int aMaxLines, final int aStartLine, final int aEndLine,
                                      String aAlang, EWsvcDataFormat aDataFormat);

  /**
   * Return true if this node is a GRP group
   */
  public abstract boolean isGRP();

  /**
   * Return TRUE if it is a Tab Group
   */
  public abstract boolean isTAB();
}
