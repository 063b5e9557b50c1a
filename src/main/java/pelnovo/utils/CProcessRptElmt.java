package pelnovo.utils;

import com.ixvodex.util.CException;
import com.ixvodex.util.CXStringUtils;

import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class represents a element insert in report<br />
 * When displayed as a block of text :<br />
 * [x1]message<br />
 * &nbsp;&nbsp;x1ex1.comment<br />
 * &nbsp;&nbsp;x1ex2.comment<br />
 * &nbsp;&nbsp;x2.message<br />
 * with x1=indent padded, x2=indent + 2 <br />
 */
public abstract class CProcessRptElmt
{
  // -- Name of each xml tag in xml view
  public static final String ELMT_XMLTAG_TEXT = "TEXT";
  public static final String ELMT_XMLTAG_EXEP = "EXCEPTION";
  public static final String ELMT_XMLTAG_STACK = "STACK";
  public static final String ELMT_XMLTAG_MSG = "MESSAGE";

  // -- Name of each xml attr in xml view
  public static final String ELMT_ATTR_EXEP = "EXCEPTION";

  /** XML tag for comments in report */
  public static final String COMM_XMLTAG = "COMMENT";
  /** XML tag for error in report */
  public static final String ERR_XMLTAG = "ERROR";
  /** XML Attribute for fatal errors */
  public static final String ERR_XMLATTR_FATAL = "FATAL";
  /** XML tag for warning in report */
  public static final String WARN_XMLTAG = "WARNING";


  private String pText = null;

  private Exception pException = null;
  private String pExcepMsg = null;


  public CProcessRptElmt(String aText)
  {
/* Start of protected code section:CProcessRptElmt_creation_1 */
    this(aText,null);
/* End of protected code: CProcessRptElmt_creation_1 */
  }

  public CProcessRptElmt(String aText, Exception aExcep)
  {
/* Start of protected code section:CProcessRptElmt_creation_2 */
    initRptElmt(aText,aExcep);
/* End of protected code: CProcessRptElmt_creation_2 */
  }


  private void initRptElmt(String aText, Exception aExcep)
  {
/* Start of protected code section:CProcessRptElmt_initRptElmt */
    pText = aText;
    if (aExcep != null)
    {
      pException = aExcep;
      pExcepMsg = aExcep.getMessage();
      if ((pExcepMsg == null) || (pExcepMsg.length() == 0))
      {
        pExcepMsg = pException.getClass().getName();
        int wIdx = pExcepMsg.lastIndexOf('.');
        if (wIdx != -1)
          pExcepMsg = pExcepMsg.substring(wIdx+1);
      }
    }
    if ((pText == null) || (pText.length() == 0))
      pText = pExcepMsg;
/* End of protected code: CProcessRptElmt_initRptElmt */
  }

  /**
   * Return message attribute
   * @return the pText
   */
  public String getMessage()
  {
/* Start of protected code section:CProcessRptElmt_getMessage */
    return pText;
/* End of protected code: CProcessRptElmt_getMessage */
  }

  /**
   * Return exception attribute
   * @return the pException
   */
  public Exception getException()
  {
/* Start of protected code section:CProcessRptElmt_getException */
    return pException;
/* End of protected code: CProcessRptElmt_getException */
  }

  /**
   * Convert Message as a XSD node
   * @param aRoot the tab to add
   */
  public void toXml(Element aRoot)
  {
/* Start of protected code section:CProcessRptElmt_toXml_1 */
    Element wErr = newXmlNode(aRoot);

    if ((pText != null) && (pText.length() != 0))
    {
      Element wTxt = elmtAppendChild(wErr,ELMT_XMLTAG_TEXT);
      elmtAppendText(wTxt,pText);
    }

    if (pException != null)
    {
      wErr.setAttribute(ELMT_ATTR_EXEP, Boolean.toString(pException != null));
      Element wExcep = elmtAppendChild(wErr,ELMT_XMLTAG_EXEP);
      Element wTmp = elmtAppendChild(wExcep, ELMT_XMLTAG_MSG);
      elmtAppendText(wTmp, pExcepMsg);
      wTmp = elmtAppendChild(wExcep, ELMT_XMLTAG_STACK);
      elmtAppendText(wTmp, CException.eStackInString(pException));
    }
/* End of protected code: CProcessRptElmt_toXml_1 */
  }

  /**
   * Create the XML generic tag, depending on derived classes.
   * @param aRoot Parent node
   * @return The created element
   */
  protected abstract Element newXmlNode(Element aRoot);

  /**
   * Append common field to the represented message in text
   * @param aBuffer The buffer to ease output
   * @param aIndentCpt The number of indentation to use
   * @param aIndentStr The indentation pattern
   */
  public void toText(StringBuilder aBuffer, int aIndentCpt, String aIndentStr)
  {
/* Start of protected code section:CProcessRptElmt_toText */
    // -- We create the indentation pattern.
    StringBuilder wIndent = textGetIndent(aIndentCpt, aIndentStr);
    if ((pText != null) && (pText.length() != 0))
    {
      // -- We append indent on each new line.
      StringTokenizer wST = new StringTokenizer(pText,"\r\n");
      int wCpt = 0;
      String wLineIndent = CXStringUtils.strFromChar(' ',wIndent.length());
      while (wST.hasMoreTokens())
      {
        aBuffer.append(wCpt == 0 ? wIndent : wLineIndent).append(wST.nextToken()).append("\r\n");
        wCpt++;
      }
    }
    if (pException != null)
    {
      // -- we indent the exception lines...
      wIndent.append(aIndentStr);
      aBuffer.append(wIndent).append("**EXCEPTION**").append("\r\n");
      aBuffer.append(wIndent).append(pExcepMsg).append("\r\n");
      String wStack = CException.eStackInString(pException,'\n');
      StringTokenizer wST = new StringTokenizer(wStack,"\n");
      while (wST.hasMoreTokens())
        aBuffer.append(wIndent).append(wST.nextToken()).append("\r\n");
    }
/* End of protected code: CProcessRptElmt_toText */
  }

  /**
   * Create the indentation pattern, depending of derived classes.<br />
   * Default implementation put all space indentation.
   * @param aIndentCpt The number of indentation to use
   * @param aIndentStr The indentation pattern
   * @return The indentation used for each line
   */
  protected StringBuilder textGetIndent(int aIndentCpt, String aIndentStr)
  {
/* Start of protected code section:CProcessRptElmt_textGetIndent */
    return textGetIndentBase(aIndentCpt,aIndentStr);
/* End of protected code: CProcessRptElmt_textGetIndent */
  }

  /**
   * Implement <b>textGetIndent</b> generic way: return indent pattern.<br />
   * in some derived-class. Derived classes use to prettify text render, by
   * adding stuff in indent pattern.
   * @param aIndentCpt The number of indentation to use
   * @param aIndentStr The indentation pattern
   * @return The indentation used for each line
   */
  private StringBuilder textGetIndentBase(int aIndentCpt, String aIndentStr)
  {
/* Start of protected code section:CProcessRptElmt_textGetIndentBase */
    StringBuilder wIndent = new StringBuilder();
    for (int i = 1; i <= aIndentCpt; i++) wIndent.append(aIndentStr);
    return wIndent;
/* End of protected code: CProcessRptElmt_textGetIndentBase */
  }

  /** 
   * Return the message as the default string representation
   */
  @Override
  public String toString()
  {
/* Start of protected code section:CProcessRptElmt_toString_1 */
    return pText;
/* End of protected code: CProcessRptElmt_toString_1 */
  }

  /**
   * Add a new node to aRoot with nodename atag.
   * @param aRoot Parent node
   * @param atag New node tag
   * @return The new element
   */
  public static Element elmtAppendChild(Element aRoot,String atag)
  {
/* Start of protected code section:CProcessRptElmt_elmtAppendChild */
    Element wElmt = aRoot.getOwnerDocument().createElement(atag);
    aRoot.appendChild(wElmt);
    return wElmt;
/* End of protected code: CProcessRptElmt_elmtAppendChild */
  }

  /**
   * Method to ease text child node addition to a node.
   * @param aRoot Parent node
   * @param aText Text to add
   * @return Node represented the text
   */
  public static org.w3c.dom.Node elmtAppendText(Element aRoot,String aText)
  {
/* Start of protected code section:CProcessRptElmt_elmtAppendText */
    Node wNode = aRoot.getOwnerDocument().createTextNode(aText);
    aRoot.appendChild(wNode);
    return wNode;
/* End of protected code: CProcessRptElmt_elmtAppendText */
  }

/* Start of protected code section:CProcessRptElmt_additional */
/* End of protected code: CProcessRptElmt_additional */
}
