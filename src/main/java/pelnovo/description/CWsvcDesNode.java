/*
 * Serves as the base for description nodes that each wrap a DOM element, keeping the element, its
 * tag name, its NAM attribute and an optional parent node. It also defines the tag and attribute
 * vocabularies for input data, descriptions and output data. Static helpers parse attributes with
 * default values and build output DOM elements in the owner document of a given root. Subclasses
 * supply the output tag name, which xmlOutBuild uses to append a child element holding the value's
 * text. checkDescr requires a non-empty NAM attribute.
 */
package pelnovo.description;

import org.json.JSONException;
import org.json.JSONWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import pelnovo.params.CWsvcParamEntryValue;
import pelnovo.params.EWsvcDataFormat;
import pelnovo.utils.CProcessRptProvider;

public abstract class CWsvcDesNode extends CWsvcDesObject {
    public static final String XML_IN_ROOT_DATA = "PARAM";

    public static final String XML_IN_NODE_FLD  = "FLD";
    public static final String XML_IN_NODE_TAB  = "TAB";
    public static final String XML_IN_NODE_GRP  = "GRP";

    public static final String XML_IN_NODE_LST  = "LST";
    public static final String XML_IN_NODE_LIN  = "LIN";
    public static final String XML_IN_NODE_LST_ITM = "ITM";
    
    public static final String XML_IN_ATTR_USER_NBLINES = "NBLIG";
    public static final String XML_IN_ATTR_NUM  = "NUM";
    public static final String XML_IN_ATTR_ID   = "ID";
    public static final String XML_IN_ATTR_NAM  = "NAM";
    public static final String XML_IN_ATTR_NAME = "NAME";

    public static final String DESC_ROOT_SUBPROG = "ADXDOC";
    public static final String DESC_ROOT_METHODS = "ADXSER";
    public static final String DESC_ROOT_FIELDS  = "ADXDATA";
    public static final String DESC_ROOT_KEYS    = "ADXKEY";
    public static final String DESC_ROOT_MENUS   = "ADXMEN";
    /**
     * This shares the value "ADXKEY" with DESC_ROOT_KEYS, so both constants name the same root
     * tag.
     */
    public static final String DESC_ROOT_LEFTLIST = "ADXKEY";
    public static final String DESC_ROOT_OBJKEY   = "ADXREAD";

    public static final String DESC_NODE_MENU = "MNU";
    public static final String DESC_NODE_GRP  = "GRP";
    public static final String DESC_NODE_FLD  = "FLD";
    public static final String DESC_NODE_VAL  = "VAL";

    public static final String DESC_TYPE_SPG  = "Subprog";
    public static final String DESC_TYPE_OBJ  = "Object";

    // Domaine FLD :
    public static final String DESC_VAL_TYP_CHAR = "Char";
    public static final String DESC_VAL_TYP_INT  = "Integer";
    public static final String DESC_VAL_TYP_DECIM= "Decimal";
    public static final String DESC_VAL_TYP_LIBELLE= "Libelle";
    public static final String DESC_VAL_TYP_DATE = "Date";
    public static final String DESC_VAL_TYP_BLOB = "Blob";
    public static final String DESC_VAL_TYP_CLOB = "Clob";

    public static final String DESC_VAL_MOD_INP  = "Input";
    public static final String DESC_VAL_MOD_DISP = "Display";
    public static final String DESC_VAL_MOD_HID  = "Hidden";

    /**
     * The "1" form is matched exactly, while the "true" form is matched ignoring case.
     */
    public static final String DESC_VAL_YES      = "1";
    public static final String DESC_VAL_YES2      = "true";

    // Description attributes
    public static final String DESC_ATTR_MEN     = "MEN";
    public static final String DESC_ATTR_DIM     = "DIM";//fld tab
    public static final String DESC_ATTR_IDTAB   = "IDTAB";
    /**
     * Menu items store their 1-based rank in this attribute.
     */
    public static final String DESC_ATTR_INDEX   = "IND";

    public static final String DESC_ATTR_KEY     = "KEY";
    public static final String DESC_ATTR_LEN     = "LEN";
    /**
     * Label attributes are this prefix followed by an upper-cased language code.
     */
    public static final String DESC_ATTR_LIB_PREF = "C_";

    public static final String DESC_ATTR_NAM     = "NAM";
    public static final String DESC_ATTR_NUMERO  = "NO";
    public static final String DESC_ATTR_OBJ     = "OBJ";

    public static final String DESC_ATTR_PNA     = "PNA";

    public static final String DESC_ATTR_PRG     = "SPG";
    public static final String DESC_ATTR_SOL     = "SOL";

    public static final String DESC_ATTR_TYP     = "TYP";

    public static final String DESC_ATTR_UNSEL   = "UNSEL";

    public static final String DESC_ATTR_WRP     = "WRP";

    public static final String DESC_ATTR_MOD     = "MOD";
    public static final String DESC_ATTR_FOL     = "FOL";
    public static final String DESC_ATTR_SPG     = "PRG";

    public static final String XML_OUT_ROOT_DATA    = "RESULT";
    // Data Node Names
    public static final String XML_OUT_NODE_FLD     = "FLD";
    public static final String XML_OUT_NODE_TAB     = "TAB";
    public static final String XML_OUT_NODE_GRP     = "GRP";
    public static final String XML_OUT_NODE_LINE    = "LIN"; // TAB
    public static final String XML_OUT_NODE_LST     = "LST";
    public static final String XML_OUT_NODE_LST_ITM = "ITM"; // LST
    // Data Attribute Names
    public static final String XML_OUT_ATTR_NAME    = "NAME";
    public static final String XML_OUT_ATTR_TYPE    = "TYPE";
    public static final String XML_OUT_ATTR_LENGTH  = "LENGTH";
    public static final String XML_OUT_ATTR_DIM     = "DIM";
    public static final String XML_OUT_ATTR_ID      = "ID";
    public static final String XML_OUT_ATTR_NUM     = "NUM";
    // Blob attributes
    public static final String XML_OUT_ATTR_SIZE    = "SIZE";
    public static final String XML_OUT_ATTR_SIZE_2  = "size";
    public static final String XML_OUT_ATTR_BYTES   = "BYTES";
    public static final String XML_OUT_ATTR_ENCODING= "ENCODING";
    public static final String XML_OUT_ENCOD_BASE64 = "base64";
    public static final String XML_OUT_ATTR_MIME    = "MIMETYPE";
    public static final String XML_OUT_ATTR_MIME_2  = "mimetype";
    // Menu local 
    public static final String XML_OUT_ATTR_MENULOC = "MENULOCAL";
    public static final String XML_OUT_ATTR_MENULAB = "MENULAB";
    
    /**
     * An absent attribute reads as an empty string and yields the default; "1" or "true" in any
     * case yields true, and any other text, such as "0" or "yes", yields false. Any throwable,
     * such as one from a null element, also yields the default.
     */
    public static Boolean attrib2Bool(Element aElmt, String aAttr, Boolean aDefValue) {
        try {
            String wValue = aElmt.getAttribute(aAttr);
            if ((wValue == null) || wValue.isEmpty()) return aDefValue;

            if (DESC_VAL_YES.equals(wValue)) return true;
            if (DESC_VAL_YES2.equalsIgnoreCase(wValue)) return true;

            return false;
        }
        catch (Throwable e) {
            return aDefValue;
        }
    }

    public static Integer attrib2Int(Element aElmt, String aAttr, Integer aDefValue) {
        // DOM returns an empty string for an absent attribute, which string2Int turns into
        // aDefValue.
        return string2Int(aElmt.getAttribute(aAttr), aDefValue);
    }

    /**
     * The new element is created in aRoot's owner document and added as its last child; the child
     * is returned so that callers can fill it.
     */
    public static Element elmtAppendChild(Element aRoot, String aNodeName) {
        Element wElmt = elmtNew(aRoot, aNodeName);
        aRoot.appendChild(wElmt);
        return wElmt;
    }
    
    public static void elmtAppendText(Element aElmt, String aText) {
        // A null text is written as an empty text node, so the element still gains a child.
        Node wNode = aElmt.getOwnerDocument().createTextNode((aText != null) ? aText : "");
        aElmt.appendChild(wNode);
    }
    
    /**
     * On failure, for example when aRoot is null, it prints the exception and both names to
     * standard output and returns null.
     */
    public static Element elmtNew(Element aRoot, String aNodeName) {
        try {
            return aRoot.getOwnerDocument().createElement(aNodeName);
        }
        catch (Exception e) {
            System.out.println(e);
            System.out.println(String.format("RootName=[%s]", (aRoot != null)?aRoot.getTagName():"null"));
            System.out.println(String.format("NodeName=[%s]", (aNodeName != null)?aNodeName:"null"));
            return null;
        }
    }
    
    // Size in bytes is 2^(10 + length)
    public static Integer lengthToSize(Integer aLen) {
        Integer wResult = null;
        if (aLen != null) { 
            try {
                // For example, aLen 0 gives 1024 and aLen 3 gives 8192. Java masks int shift
                // counts to five bits, so only aLen from -10 to 20 gives the exact power of two.
                return new Integer(1<<(10+aLen));
            }
            catch (Exception e) {
                return wResult;
            }
        }
        return wResult;
    }
    
    /**
     * Null or empty text yields aDefValue, as does text that Integer.parseInt rejects, such as
     * "1x", " 12" or a value beyond int range; "12" yields 12.
     */
    public static Integer string2Int(String aValue, Integer aDefValue) {
        if ((aValue != null) && (aValue.length() != 0))
            try {
                return new Integer(Integer.parseInt(aValue)); 
            }
            catch (Throwable e) {
                return aDefValue;
            }
        else  return aDefValue;
    }

    private Element pElmt = null;
    private String pName = null;
    private String pNodeName = null;
    private CWsvcDesNode pParentNode = null;
    
    /**
     * Nested node: the description manager is inherited from the parent through the CWsvcDesObject
     * constructor.
     */
    public CWsvcDesNode(CWsvcDesNode aParentNode, Element aElmt) {
        super(aParentNode);
        this.init(aParentNode, aElmt);
    }
    
    /**
     * Top-level node: its parent node is left null and only the creator supplies the manager.
     */
    public CWsvcDesNode(CWsvcDesObject aCreator, Element aElmt) {
        super(aCreator);
        this.init(null, aElmt);
    }

    public boolean checkDescr(CProcessRptProvider aRptMgr) {
        boolean wResult = true;
        // Because init reads NAM with getAttribute, an absent attribute leaves an empty name,
        // which fails here.
        if ((pName == null) || (1 > pName.length())) {
            wResult = false;
            aRptMgr.errAdd("NodeName[" + this.getNodeName() + "]. No " + DESC_ATTR_NAM + " attribute found");
        }
        return wResult;
    }

    public String getAttrib(String aAttr) {
        return pElmt.getAttribute(aAttr);
    }
    
    public Boolean getAttribBool(String aAttr, Boolean aDefValue) {
        return attrib2Bool(pElmt, aAttr, aDefValue);
    }
    
    public Integer getAttribInt(String aAttr, Integer aDefValue) {
        return attrib2Int(pElmt, aAttr, aDefValue);
    }
    
    protected Element getElmt() {
        return pElmt;
    }
    
    public String getName() {
        return pName;
    }
    
    public String getNodeName() {
        return pNodeName;
    }
    
    public CWsvcDesNode getParentNode() {
        return pParentNode;
    }
    
    public boolean hasAttrib(String aAttr) {
        return pElmt.hasAttribute(aAttr);
    }
    
    private void init(CWsvcDesNode aParentNode, Element aElmt) {
        // All four fields are set from the element, so the element must not be null.
        pParentNode = aParentNode;
        pNodeName = aElmt.getNodeName();
        pName = aElmt.getAttribute(DESC_ATTR_NAM);
        pElmt = aElmt;
    }
    
    /**
     * Report messages for this node are grouped under its XML tag name.
     */
    public String iProcessRptProvider_Group() {
        return this.getNodeName();
    }

    /**
     * Only the key is written, so the caller must write exactly one value next, as the group
     * subclasses do with object() or array().
     */
    public void jsonOutBuild(JSONWriter aJson) throws JSONException {
        aJson.key(this.getName());
    }

    protected Element xmlOutBuild(CProcessRptProvider aRpt, Element aRoot,
            CWsvcParamEntryValue aValue, String aLang, EWsvcDataFormat aDataFormat) {
        // A null root writes nothing and returns null.
        if (aRoot == null) return null;

        // The tag name depends on the subclass and on the data format.
        Element wElmt = elmtAppendChild(aRoot, this.xmlOutGetNodeName(aDataFormat));
        if (aValue != null)
            elmtAppendText(wElmt, aValue.getStringValue());
        
        return wElmt;
    }

    public abstract String xmlOutGetNodeName(EWsvcDataFormat aDataFormat);
    
}
