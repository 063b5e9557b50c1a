/*
 * Reads the service metadata stored in a schema's xs:annotation and keeps it as string fields,
 * which callers read through the getters. Both constructors lead to loadInfos: the Document form
 * passes its root element to the Element form, which initialises the superclass with the context
 * and then loads. If an sx3:schemainfos element lies anywhere under the annotation, each field is
 * taken from the text of a named tag. Otherwise the fields are taken from space-separated tokens
 * in the second and third xs:documentation elements. A missing annotation node, a missing
 * documentation node or too few tokens throws Exception.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.util.xml.CDomFacilities;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcObject;

import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Principale information for the service declared in the schema of the WSDL
 * <p><b>ERROR HANDLING</b>
 * <br>Throw Exception when the infos provided in the schema are missing or invalid
 */
public class CWsvcXsdAppinfo extends CWsvcObject {

  //-------------------------------------------------------------------------------------
  // ATTRIBUTES
  // ----------------------------------------------------------------------------------
  
  private String pGeneratorVers = null;
  private String pObjectId = null;
  private String pProgram = null;
  private String pPublicName = null;
  private String pSubProgram = null;
  private String pWrapper = null;
  private String pWsTimeStamp = null;
  private String pX3Folder = null;
  private String pX3Solution = null;
  private String pX3Version = null;
  
//-------------------------------------------------------------------------------------
// CONSTRUCTOR
// ----------------------------------------------------------------------------------
  
  /**
   * Constructor
   * @param aCtx Context of the service
   * @throws Exception Infos provided in schema are invalid
   */
  public CWsvcXsdAppinfo(CWsvcContext aCtx, Document aSchemaDocument) throws Exception {
    // Passes the root element so that both constructors share one loading path.
    this(aCtx, aSchemaDocument.getDocumentElement());
  }

  /**
   * Constructor
   * @param aCtx Context of the service
   * @throws Exception Infos provided in schema are invalid
   */
  public CWsvcXsdAppinfo(CWsvcContext aCtx, Element aSchemaElmt) throws Exception {
    super(aCtx);
    // Loading happens inside the constructor, so an Exception from loadInfos aborts construction
    // and no partly filled instance is returned.
    loadInfos(aSchemaElmt);
  }

//-------------------------------------------------------------------------------------
// PRIVATE
// ----------------------------------------------------------------------------------
  
  private String extractTextOfSubElmt(Element aElmt, String aNodename) {
    // Returns null when the tag is absent. getTextContent joins the text of all descendants, so an
    // empty element gives "" rather than null.
    String wText = null;
    Element wElmt = getElementByTagName(aElmt,aNodename);
    if (wElmt != null) {
      wText = wElmt.getTextContent();
    }
    return wText;
  }
  
  private Element extractX3infos(Element aElmt) {
    // getElementsByTagName searches all descendants, not only direct children, and matches the
    // qualified name literally, so the schema must use the sx3 prefix.
    return getElementByTagName(aElmt,"sx3:schemainfos");
  }
  
  private Element extractXsAnnotation(Element aElmt) {
    // Finds the annotation through CDomFacilities under the given schema element.
    return CDomFacilities.getFirstChildElmtByTag(aElmt, "xs:annotation");
  }

  private Element extractXsDocumentation(Element aElmt) {
    return CDomFacilities.getFirstChildElmtByTag(aElmt, "xs:documentation");
  }
  
  private Element getElementByTagName(Element aElmt, String aTagname) {
    // Returns the first match in document order, or null when nothing matches.
    NodeList wNodeList = aElmt.getElementsByTagName(aTagname);
    if (wNodeList.getLength() == 0) {
      return null;
    }
    return (Element)wNodeList.item(0);
  }

//-------------------------------------------------------------------------------------
//GETTER
// ----------------------------------------------------------------------------------

  public String getGeneratorVers() {
    // Each getter may return null when the loaded format did not supply that value.
    return pGeneratorVers;
  }

  public String getObjectId() {
    return pObjectId;
  }

  public String getProgram() {
    return pProgram;
  }

  public String getPublicName() {
    return pPublicName;
  }

  public String getSubProgram() {
    return pSubProgram;
  }

  public String getWrapper() {
    return pWrapper;
  }

  public String getWsTimeStamp() {
    return pWsTimeStamp;
  }

  public String getX3Folder() {
    return pX3Folder;
  }

  public String getX3Solution() {
    return pX3Solution;
  }

  public String getX3Version() {
    return pX3Version;
  }

//-------------------------------------------------------------------------------------
//SETTER
// ----------------------------------------------------------------------------------
  
  private void loadInfos(Element aSchemaElmt) throws Exception {
    // Fills every field it finds. It throws only for structural gaps or too few tokens, never for
    // a missing tag in the sx3 format.
    Element wElmt;

    //Main infos
    Element wAnnotationElmt = extractXsAnnotation(aSchemaElmt);
    if (wAnnotationElmt == null) {
      throw new Exception("Unable to find an \"xs:annotation\" node in the schema.");
    }
    // The presence of sx3:schemainfos selects the tag-based format; without it the older
    // documentation-based layout is required.
    wElmt = extractX3infos(wAnnotationElmt);
    if (wElmt != null) {
      if (traceOn()) {
        traceWrite("Found x3 meta data in \"xs:annotation\".");
      }
      // Each absent tag leaves its field null without an error, unlike the token format, where
      // every expected token is mandatory.
      setPublicName(extractTextOfSubElmt(wElmt,"publicname"));
      setProgram(extractTextOfSubElmt(wElmt,"program"));
      setSubProgram(extractTextOfSubElmt(wElmt,"subprogram"));
      setWrapper(extractTextOfSubElmt(wElmt,"wrapper"));
      setObjectId(extractTextOfSubElmt(wElmt,"id"));
      setGeneratorVers(extractTextOfSubElmt(wElmt,"generatorvers"));
      setWsTimeStamp(extractTextOfSubElmt(wElmt,"timestamp"));
      setX3Solution(extractTextOfSubElmt(wElmt,"x3solution"));
      setX3Folder(extractTextOfSubElmt(wElmt,"x3folder"));
      setX3Version(extractTextOfSubElmt(wElmt,"x3version"));
    }
    else {
      //ANCIEN FORMAT CONTENU DANS LE XS:DOCUMENTATION
      Element wElmtDoc = extractXsDocumentation(wAnnotationElmt);
      if (wElmtDoc == null) {
        throw new Exception("Unable to find the first \"xs:documentation\" node in the \"xs:annotation\" node of the schema.");
      }
      // Values are taken from the element that follows the first documentation element, not from
      // the first one itself.
      wElmtDoc = CDomFacilities.getFirstSiblingElmt(wElmtDoc);
      if (wElmtDoc == null) {
        throw new Exception("Unable to find the second \"xs:documentation\" node in the \"xs:annotation\" node of the schema.");
      }
      //Parse strings
      StringTokenizer wST = new StringTokenizer(wElmtDoc.getTextContent()," ");
      // Tokens are split on the space character only, and runs of spaces produce no empty tokens.
      // For the text "NAME PRG SPG TS" the result is publicName NAME, program PRG, subProgram SPG
      // and timestamp TS, and any further tokens are ignored. Tabs and newlines are not
      // delimiters, so they stay inside tokens.
      if (wST.hasMoreElements() == false) {
        throw new Exception("Unable to find the \"PublicName\" in the first \"xs:documentation\" node in the node \"xs:annotation\" of the schema.");
      }
      setPublicName(wST.nextToken());
      if (wST.hasMoreElements() == false) {
        throw new Exception("Unable to find the \"Program\" in the first \"xs:documentation\" node in the node \"xs:annotation\" of the schema.");
      }
      setProgram(wST.nextToken());
      if (wST.hasMoreElements() == false) {
        throw new Exception("Unable to find the \"SpgmSpg\" in the first \"xs:documentation\" node in the node \"xs:annotation\" of the schema.");
      }
      setSubProgram(wST.nextToken());
      if (wST.hasMoreElements() == false) {
        throw new Exception("Unable to find the \"TimeStamp\" in the first \"xs:documentation\" node in the node \"xs:annotation\" of the schema.");
      }
      setWsTimeStamp(wST.nextToken());
      //Secondary infos
      wElmtDoc = CDomFacilities.getFirstSiblingElmt(wElmtDoc);
      // The next element after the second holds the secondary infos: solution, folder and version,
      // in that order.
      if (wElmtDoc == null) {
        throw new Exception("Unable to find the third \"xs:documentation\" node in the \"xs:annotation\" node of the schema.");
      }
      //Parse strings
      StringTokenizer wST2 = new StringTokenizer(wElmtDoc.getTextContent()," ");
      // The same tokenising rules apply here. For example, "SOL FLD VER" gives x3Solution SOL,
      // x3Folder FLD and x3Version VER.
      if (wST2.hasMoreElements() == false) {
        throw new Exception("Unable to find the \"X3 Solution\" in the first \"xs:documentation\" node in the node \"xs:annotation\" of the schema.");
      }
      setX3Solution(wST2.nextToken());
      if (wST2.hasMoreElements() == false) {
        throw new Exception("Unable to find the \"X3 Folder\" in the first \"xs:documentation\" node in the node \"xs:annotation\" of the schema.");
      }
      setX3Folder(wST2.nextToken());
      if (wST2.hasMoreElements() == false) {
        throw new Exception("Unable to find the \"X3 Version(\" in the first \"xs:documentation\" node in the node \"xs:annotation\" of the schema.");
      }
      // In this format wrapper, objectId and generatorVers are never set and stay null.
      setX3Version(wST2.nextToken());
    }
  }

  void setGeneratorVers(String aGeneratorVers) {
    // The setters are package-private, so code in this package can overwrite loaded values after
    // construction.
    pGeneratorVers = aGeneratorVers;
  }

  void setObjectId(String aObjectId) {
    pObjectId = aObjectId;
  }

  void setProgram(String aProgram) {
    pProgram = aProgram;
  }

  void setPublicName(String aPublicName) {
    pPublicName = aPublicName;
  }

  void setSubProgram(String aSpgmSpg) {
    pSubProgram = aSpgmSpg;
  }

  void setWrapper(String aWrapper) {
    pWrapper = aWrapper;
  }

  void setWsTimeStamp(String aWsTimeStamp) {
    pWsTimeStamp = aWsTimeStamp;
  }

  void setX3Folder(String pX3Folder) {
    // The parameter has the same name as the field, so this. is required; without it the
    // assignment would only change the parameter.
    this.pX3Folder = pX3Folder;
  }

  void setX3Solution(String pX3Solution) {
    this.pX3Solution = pX3Solution;
  }

  void setX3Version(String aX3Version) {
    pX3Version = aX3Version;
  }

}
