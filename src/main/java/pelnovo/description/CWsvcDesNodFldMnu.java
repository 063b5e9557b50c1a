package pelnovo.description;

import com.ixvodex.tracecli.CTracerNull;
import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CXStringUtils;
import org.json.JSONException;
import org.json.JSONWriter;
import com.ixvodex.x3.comm.protocol.CStructResu;

import org.w3c.dom.Element;

import pelnovo.params.CWsvcJsonOptions;
import pelnovo.params.CWsvcParamEntry;
import pelnovo.params.CWsvcParamEntryValue;
import pelnovo.params.EWsvcDataFormat;
import pelnovo.utils.CProcessRptProvider;

/**
 * Menu field XML description Node
 */
public class CWsvcDesNodFldMnu extends CWsvcDesNodFldInt {
  /**
   * MEN label suffix
   */
  public static final String LABEL_SUFFIX = "_LBL";

  /**
   * Local menu.null if not found.
   */
  private CWsvcDesNodMnu pMenu = null;

  /**
   * true if field is Char; false ->Integer
   */
  private boolean pIsCharField = false;

  /**
   * json label key
   */
  private String pJsonLabelKey;

  /**
   * Constructor
   *
   * @param aParentNode Parent Node.
   * @param aElmt Node Descriptor (as Element)
   * @param aParamRank Param rank
   */
  public CWsvcDesNodFldMnu(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank) {
    super(aParentNode, aElmt, aParamRank);

    // The match is exact and case-sensitive. Any other type, including a missing attribute, is
    // handled as Integer.
    pIsCharField = getElmt().getAttribute("TYP").equals("Char");

    // Label key
    pJsonLabelKey = getName() + LABEL_SUFFIX;
  }

  /**
   * Return true if field is linked to a local menu.<br>
   *
   * @return True if this Node type is Local Menu
   */
  @Override
  public boolean isLocalMenu() {
    return true;
  }

  /**
   * Get linked Local menu. Set by checkDescr.
   */
  public CWsvcDesNodMnu getLocalMenu() {
    return pMenu;
  }



  /**
   * Check if current field description is OK.<br>
   * In particular that the local MENU exists into the X3 description.<br>
   *
   * @param aRptMgr Rapport handler for Errors
   * @return true if Node is OK to be used
   */
  @Override
  public boolean checkDescr(CProcessRptProvider aRptMgr) {
    // The menu checks run only when the parent checks pass, so pMenu stays null after any parent
    // error.
    boolean wResult = super.checkDescr(aRptMgr);

    if (wResult) {
      {
        // Menu
        int wNbErr = 0;
        String wMenuId = getAttrib("MEN");
        // An empty menu ID skips the type and lookup checks and counts as a single error.
        if (wMenuId.length() == 0) {
          errAdd(aRptMgr, "Local menu ID is empty");
          wNbErr++;
        } else {
          // Check type
          if (pIsCharField && !isDisplay()) {
            // Char menu fields are accepted only in Display mode. Other modes report an error.
            errAdd(aRptMgr, "Type Char for local nenus is supported only for Display mode. Menu[" + wMenuId + "]");
            wNbErr++;
          }

          // Check menu
          if (getMenusMgr().hasDescription()) {
            pMenu = getMenusMgr().getMenuById(wMenuId);
            if (pMenu == null) {
              errAdd(aRptMgr, "Local menu [" + wMenuId + "] not found into X3 description");
              wNbErr++;
            }
          } else {
            // Without a menu description, no menu ID can be resolved, so the field is rejected.
            errAdd(aRptMgr, "No local menu description found into X3 XML description. Node[ADXMEN]");
            wNbErr++;
          }
        }
        // Every error found above is reported before the node is rejected, rather than stopping at
        // the first.
        wResult = wNbErr == 0;
      }
    }

    // return result
    return wResult;
  }

  /**
   * Check if aParamValue is a valid item rank of the local menu, and return the X3 entry associated with this parameter.
   *
   * @param aRpt Report Handler
   * @param aParamValue Parameter value to check
   * @param aIndex Value index
   * @param aTracer Tracer
   * @return X3 Entry. null if error or item rank not found
   */
  @Override
  public CStructResu resuGet(CProcessRptProvider aRpt, String aParamValue, int aIndex, ITracer aTracer) {
    // Initial
    CStructResu wResult = null;

    // Parameter Value
    Integer wItemRank = CWsvcDesNode.string2Int(aParamValue, null);
    // A non-numeric value is an error. A rank that is missing from the menu only adds a warning,
    // but null is still returned.
    if (wItemRank == null) {
      // Error
      resuErrBadValue(aRpt, aIndex, aParamValue);
    } else {
      // Search for item rank
      int wRank = wItemRank.intValue();
      // pMenu is set only by a successful checkDescr, so this and every other use of pMenu assumes
      // the descriptor was built through newInstance or was checked first.
      if (pMenu.getItmByRank(wRank) != null) {
        // Resu
        wResult = super.resuGet(aRpt, aParamValue, aIndex, aTracer);
      } else {
        // Rank Not Found. Just a warning
        aRpt.warnAdd(resuErrMsg(aIndex, "Item Rank[" + wRank + "] not found into local menu[" + pMenu.getId() + "]"));
      }
    }

    // return result
    return wResult;
  }

  /**
   * Return the X3 Type associated with current entry Type.
   *
   * @return X3 Int type. 122 for Char fields, 46 otherwise
   */
  @Override
  public int resuGetType() {
    // 122 is also the type used for the Char value built in buildXmlxsdValue.
    if (pIsCharField) {
      return 122;
    }
    return 46;
  }

  /**
   * Return a default value associated with the current Type
   *
   * @return a default value matching the field type
   */
  @Override
  public CStructResu resuGetDefault() {
    if (pIsCharField) {
      return CWsvcDesNodFldChar.DEF_X3_RESU;
    }
    return CWsvcDesNodFldInt.DEF_X3_RESU;
  }

  /**
   * Build JSON output from a value, followed by the menu label.
   *
   * @param aRpt Report handler
   * @param aJson Json Writer
   * @param aValue Value to set. Can be null
   * @param aOptions Json Options
   *
   * @return true if a value as been outputted
   */
  @Override
  public boolean jsonOutBuild(CProcessRptProvider aRpt, JSONWriter aJson, CWsvcParamEntryValue aValue, CWsvcJsonOptions aOptions) throws JSONException {
    if (super.jsonOutBuild(aRpt, aJson, aValue, aOptions)) {
      if (!aOptions.noLabels()) {
        // The key is written only after the parent wrote the value, and jsonSetLabel always writes
        // a value, so the key and value stay paired.
        aJson.key(pJsonLabelKey);
        jsonSetLabel(aRpt, aJson, aValue, aOptions);
      }
      return true;
    }
    return false;
  }

  /**
   * Build JSON output from the entry values, followed by the menu labels.
   *
   * @param aRpt Report handler
   * @param aJson Json Writer
   * @param aEntry Entry containing values to set. Can be null
   * @param aOptions Json Options
   *
   * @return true if a value as been outputted
   */
  @Override
  public boolean jsonOutBuild(CProcessRptProvider aRpt, JSONWriter aJson, CWsvcParamEntry aEntry, CWsvcJsonOptions aOptions) throws JSONException {
    if (super.jsonOutBuild(aRpt, aJson, aEntry, aOptions)) {
      // When the entry is null, the parent may still report output, but no label key is added.
      if (!aOptions.noLabels() && aEntry != null) {
        // Construct label key
        aJson.key(pJsonLabelKey);

        // Value and label for each entry
        int wNbValues = aEntry.getNbValues();
        if (jsonBuildArray(aOptions)) {
          aJson.array();
          for (int i = 0; i < wNbValues; i++) {
            jsonSetLabel(aRpt, aJson, aEntry.getValueByIndex(i), aOptions);
          }
          aJson.endArray();
        } else {
          // Value and label (= first one)
          jsonSetLabel(aRpt, aJson, aEntry.getValueByIndex(0), aOptions);
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Establish Label Node Json output format
   *
   * @param aRpt Rerpot provider
   * @param aJson JSON writer
   * @param aValue Value to process
   * @param aOptions Options
   */
  public void jsonSetLabel(CProcessRptProvider aRpt, JSONWriter aJson, CWsvcParamEntryValue aValue, CWsvcJsonOptions aOptions) throws JSONException {
    // Output label
    String wLabel = getMenuLabel(aRpt, aValue, aOptions.getLang());
    // An empty string replaces a missing label, so a value always follows the label key.
    aJson.value((wLabel == null) ? "" : wLabel);
  }

  /**
   * Build the XML Node associated with current entry.
   *
   * @param aRpt Reposrt provider
   * @param aRoot Node root
   * @param aValue Entry containing the value to set. Can be null
   * @param aLang Descriptor language
   * @param aDataFormat Result format
   *
   * @return the Node built by the parent class
   */
  @Override
  public Element xmlOutBuild(CProcessRptProvider aRpt, Element aRoot, CWsvcParamEntryValue aValue, String aLang,
                             EWsvcDataFormat aDataFormat) {

    // Convert Value
    if (aDataFormat.isXmlxsd() && aValue != null) {
      // The converted value replaces aValue, so both the parent node and the MENULAB label are
      // built from it.
      aValue = buildXmlxsdValue(aRpt, aValue, aLang);
    }

    // Fld Node
    Element wFldElmt = super.xmlOutBuild(aRpt, aRoot, aValue, aLang, aDataFormat);

    // Menu local
    if ((wFldElmt != null) && aDataFormat.isXml()) {
      // Menu local
      wFldElmt.setAttribute("MENULOCAL", pMenu.getId());

      // Label
      xmlOutBuildMenuLab(aRpt, wFldElmt, aValue, aLang, aDataFormat);
    }

    // Return result
    return wFldElmt;
  }


  private CWsvcParamEntryValue buildXmlxsdValue(CProcessRptProvider aRpt, CWsvcParamEntryValue aValue, String aLang) {

    // Value
    String wValue = null;

    // TRUE/FALSE if Menu boolean, otherwise Num:Lang:Label
    if (pMenu.isMenuOne()) {
      // Boolean menus map rank 2 or higher to "true" and rank 1 or lower to "false". For example,
      // rank 2 gives 2 - 1 = 1 > 0, so "true", and rank 1 gives 0, so "false".
      wValue = aValue.getResu().getIntValue() - 1 > 0 ? Boolean.TRUE.toString() : Boolean.FALSE.toString();
    } else {
      // Rank + label
      StringBuilder wSB = new StringBuilder();
      // The value has the form "rank:lang:label", with the rank right-adjusted on 2 positions. For
      // example, rank 3 in lang ENG gives the adjusted "3", then ":ENG:", then the item label. A
      // missing label is appended as the text "null".
      wSB.append(buidXmlXsdNum(aValue));
      wSB.append(':');
      wSB.append(aLang);
      wSB.append(':');
      wSB.append(getMenuLabel(aRpt, aValue, aLang));
      wValue = wSB.toString();
    }

    // Return new value
    return CWsvcParamEntryValue.getNewValue(new CStructResu(CTracerNull.getInstance(), 122, wValue));
  }

  private String buidXmlXsdNum(CWsvcParamEntryValue aValue) {
    // Item rank right adjusted on 2 positions
    int wNum = Integer.parseInt(aValue.getStringValue());
    return CXStringUtils.strAdjustRight(wNum, 2);
  }

  /**
   * Build the XML Node associated with current entry. aEntry can be null, in this case Node has no value.
   *
   * @param aRpt Report handler
   * @param aFldElmt Node Field
   * @param aValue value containing the value to set. Can be null
   * @param aLang language
   * @param aDataFormat Data format
   *
   * @return Item Element. Can be null
   */
  @Override
  protected Element xmlOutBuildListItem(CProcessRptProvider aRpt, Element aFldElmt, CWsvcParamEntryValue aValue, String aLang,
                                        EWsvcDataFormat aDataFormat) {
    // Root
    Element wItmElmt = super.xmlOutBuildListItem(aRpt, aFldElmt, aValue, aLang, aDataFormat);

    // Menu Label
    if (wItmElmt != null) {
      xmlOutBuildMenuLab(aRpt, wItmElmt, aValue, aLang, aDataFormat);
    }

    // Return item
    return wItmElmt;
  }

  /**
   * build Menu local label and add it into aFldElmt. Not value or error = no label
   *
   * @param aRpt Report handler
   * @param aFldElmt Node DOM to which add the label
   * @param aValue Value to use
   * @param aLang Language
   * @param aDataFormat Data format
   *
   * @return true if Label added
   */
  protected boolean xmlOutBuildMenuLab(CProcessRptProvider aRpt, Element aFldElmt, CWsvcParamEntryValue aValue, String aLang, EWsvcDataFormat aDataFormat) {
    // Label
    String wLabel = getMenuLabel(aRpt, aValue, aLang);
    // A missing value, a non-numeric rank or an unknown rank adds no MENULAB attribute.
    if (wLabel != null) {
      // Set label
      aFldElmt.setAttribute("MENULAB", wLabel);
    }

    // return result
    return wLabel != null;
  }

  /**
   * return menu label matching aValue
   *
   * @param aRpt Report handler
   * @param aValue Value containing item rank
   * @param aLang Language
   *
   * @return Label, null if error or not found
   */
  protected String getMenuLabel(CProcessRptProvider aRpt, CWsvcParamEntryValue aValue, String aLang) {
    // Value convertion
    Integer wItemRank = CWsvcDesNode.string2Int(aValue == null ? null : aValue.getStringValue(), null);
    if (wItemRank != null) {
      {
        // We have the item Rank.
        CWsvcDesNodMnuItm wItm = pMenu.getItmByRank(wItemRank.intValue());
        if (wItm != null) {
          // Label
          return wItm.getLabel(aLang);
        } else {
          // Error
          aRpt.warnAdd(resuErrMsg(0, "Menu item Rank[" + wItemRank + "] not found into local menu[" + pMenu.getId() + "]"));
        }
      }
    }

    // Error
    return null;
  }

  /**
   * No default value
   */
  @Override
  public CWsvcParamEntryValue xmlOutGetDefX3Value() {
    // No default
    return null;
  }

  /**
   * Instanciate a new Menu Field descriptor
   *
   * @param aParentNode Parent Node
   * @param aElmt Node Root
   * @param aParamRank Parameter rank
   * @param aRptMgr Report manager
   *
   * @return new Node, null if errors
   */
  public static CWsvcDesNodFld newInstance(CWsvcDesNodGrp aParentNode, Element aElmt, int aParamRank, CProcessRptProvider aRptMgr) {
    // New value
    CWsvcDesNodFldMnu wFld = new CWsvcDesNodFldMnu(aParentNode, aElmt, aParamRank);

    // Control
    if (wFld.checkDescr(aRptMgr)) {
      // Value is OK
      return wFld;
    }

    // Error value
    return null;
  }
}
