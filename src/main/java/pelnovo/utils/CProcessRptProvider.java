package pelnovo.utils;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * CProcessRptProvider is a class which represents a tree node (extend from
 * CNode). Each node is a report element which can contain sub-nodes. Each node
 * is described by a label.<br />
 * <br />
 * CProcessRptProvider is the tree and it's also a node contained into the tree.
 * It contains the root node and it also manages the whole report.<br />
 * <br />
 * The root node "report" (represents by CProcessRptReport) is a special node
 * which contains the full report. Each sub-node is similar to the root. A
 * method like getProvider uses the report to have the common "providers list"
 * of all sub-nodes.<br />
 * <br />
 * Each node contains a message list (errors, warnings and comments). Each
 * message extended from <b>CProcessRptElmt</b> class. So these different kinds
 * of messages could display in XML or to text.<br />
 * Exemple of text display : <br />
 * <br />
 * * CHECKUSER NbErrors[1] NbWarnings[1]<br />
 * [Err] You are not a Jedi<br />
 * mistake from birth<br />
 * **EXCEPTION**<br />
 * [Warning]Write programm before<br />
 * <br />
 * * CHECKMID<br />
 * [Err] Input non null<br />
 * input is null<br />
 * <br />
 *
 */
public class CProcessRptProvider extends CNode
{
  // ---------------------------------------
  // -- XMLDoc Tag name strings -----------
  // ---------------------------
  private static final String PROV_XMLTAG = "PROVIDER";
  /** XML Attribute for the label */
  private static final String PROV_XMLATTR_LABEL = "LABEL";
  /** XML attribute containing number of error */
  protected static final String RPT_XMLATTR_NBERR = "NBERRS";
  /** XML attribute containing number of warning */
  protected static final String RPT_XMLATTR_NBWARN = "NBWARNS";
  /** XML attribute which indicate if we an errors are fatal */
  protected static final String RPT_XMLATTR_FATALERR = "FATALERR";

  // ------------ End of XMLDoc tag name string -----------

  /* ---- All error elements list --- */
  private ArrayList<CProcessRptElmt> pErrList = new ArrayList<>(5);
  /* ---- All warning elements list --- */
  private ArrayList<CProcessRptElmt> pWarnList = new ArrayList<>(5);
  /* ---- All comment elements list --- */
  private ArrayList<CProcessRptElmt> pCommList = new ArrayList<>(5);


  /* --- label of report provider  ---- */
  private String pLabel = null;

  /** --- The report to which the element reports. --- */
  private CProcessRptReport pReport = null;

  /* --- Number of errors inside childs report ---- */
  private int pErrCpt = 0;
  /* --- Number of warnings inside childs report --- */
  private int pWarnCpt = 0;
  /* Number of errors fatal inside childs report */
  private int pErrFatalCpt = 0;

/* Start of protected code section:CProcessRptProvider_attributes */
/* End of protected code: CProcessRptProvider_attributes */

  protected CProcessRptProvider(String aLabel)
  {
/* Start of protected code section:CProcessRptProvider_creation_1 */
    pLabel = aLabel;
/* End of protected code: CProcessRptProvider_creation_1 */
  }

  protected CProcessRptProvider(CProcessRptProvider aFather,String aLabel)
  {
/* Start of protected code section:CProcessRptProvider_creation_2 */
    pLabel = aLabel;
    setReport(aFather == null ? null : aFather.getProcessRptReport());
/* End of protected code: CProcessRptProvider_creation_2 */
  }

  /**
   * Utility method to set report to a element.
   * @param aFather report for the element (parent)
   */
  protected void setReport(CProcessRptReport aFather)
  {
/* Start of protected code section:CProcessRptProvider_setReport */
    pReport = aFather;
/* End of protected code: CProcessRptProvider_setReport */
  }

  /**
   * Return the provider registered in the report for aLabel, or create a new
   * one as a child of the current provider.
   * @param aLabel Label of the provider.
   * @return The found or created provider, or the current provider if aLabel
   *         is null or there is no report
   */
  public CProcessRptProvider providerAdd(String aLabel)
  {
/* Start of protected code section:CProcessRptProvider_providerAdd */
    CProcessRptProvider wProvider = null;
    /* If the report exists, we look for the provider or create it. */
    if ((aLabel != null) && (getProcessRptReport() != null))
    {
      wProvider = getProcessRptReport().getProvider(aLabel);
      if (wProvider == null)
      {
        wProvider = new CProcessRptProvider(this, aLabel);
        appendChild(wProvider);
      }
    }
    /* No label, so the current report is returned */
    else
      wProvider = this;
    return wProvider;
/* End of protected code: CProcessRptProvider_providerAdd */
  }

  /**
   * Add a fatal error to the current report
   * @param aMessage error message
   * @param e exception representing error
   */
  public void fatalErrAdd(String aMessage, Exception e)
  {
/* Start of protected code section:CProcessRptProvider_fatalErrAdd_1 */
    provErrAdd(aMessage, e,true);
/* End of protected code: CProcessRptProvider_fatalErrAdd_1 */
  }

  /**
   * Add a fatal error to the current report
   * @param aMessage error message
   */
  public void fatalErrAdd(String aMessage)
  {
/* Start of protected code section:CProcessRptProvider_fatalErrAdd_2 */
    provErrAdd(aMessage, null,true);
/* End of protected code: CProcessRptProvider_fatalErrAdd_2 */
  }

  /** 
   * Add an error to the current report
   *
   * @param aMessage error message
   * @param e exception representing error
   */
  public void errAdd(String aMessage, Exception e)
  {
/* Start of protected code section:CProcessRptProvider_errAdd_1 */
    provErrAdd(aMessage, e,false);
/* End of protected code: CProcessRptProvider_errAdd_1 */
  }

  /**
   * Add an error to the current report
   * @param aMessage error message
   */
  public void errAdd(String aMessage)
  {
/* Start of protected code section:CProcessRptProvider_errAdd_2 */
    provErrAdd(aMessage, null,false);
/* End of protected code: CProcessRptProvider_errAdd_2 */
  }

  /** Add a warning to the current report*/
  public void warnAdd(String aMessage, Exception e)
  {
/* Start of protected code section:CProcessRptProvider_warnAdd_1 */
    provWarnAdd(aMessage, e);
/* End of protected code: CProcessRptProvider_warnAdd_1 */
  }

  /** Add a warning to the current report*/
  public void warnAdd(String aMessage)
  {
/* Start of protected code section:CProcessRptProvider_warnAdd_2 */
    provWarnAdd(aMessage, null);
/* End of protected code: CProcessRptProvider_warnAdd_2 */
  }

  /**
   * Add a comment to the current report
   * @param aMessage comment message
   */
  public void commentAdd(String aMessage)
  {
/* Start of protected code section:CProcessRptProvider_commentAdd_1 */
    provCommAdd(aMessage);
/* End of protected code: CProcessRptProvider_commentAdd_1 */
  }

  /**
   * Add a comment to the current report
   * @param aFormat String format of the comment
   * @param aArgs Arguments of the message.
   */
  public void commentAdd(String aFormat, Object... aArgs)
  {
/* Start of protected code section:CProcessRptProvider_commentAdd_2 */
    provCommAdd(String.format(aFormat, aArgs));
/* End of protected code: CProcessRptProvider_commentAdd_2 */
  }

  /**
   * Return element label
   * @return Element label
   */
  public String getLabel()
  {
/* Start of protected code section:CProcessRptProvider_getLabel */
    return pLabel;
/* End of protected code: CProcessRptProvider_getLabel */
  }


  // --------------------------------------------------------------
  // -------- Specifics Accessors   --- -------------
  // --------------------------------------------------------------
  /**
   * Return the parent provider
   * @return The parent provider, or null
   */
  public CProcessRptProvider getFather()
  {
/* Start of protected code section:CProcessRptProvider_getFather */
    return (CProcessRptProvider)getParentNode();
/* End of protected code: CProcessRptProvider_getFather */
  }

  /**
   * Return report to which the element reports
   * @return The report
   */
  public CProcessRptReport getProcessRptReport()
  {
/* Start of protected code section:CProcessRptProvider_getProcessRptReport */
    return pReport;
/* End of protected code: CProcessRptProvider_getProcessRptReport */
  }

  /**
   * Check if the current report has an error
   * @return boolean which indicate if the report has an error
   */
  public boolean hasError()
  {
/* Start of protected code section:CProcessRptProvider_hasError */
    return pErrCpt != 0;
/* End of protected code: CProcessRptProvider_hasError */
  }

  /**
   * Check if the current report has a warning
   * @return boolean which indicate if the report has a warning
   */
  public boolean hasWarning()
  {
/* Start of protected code section:CProcessRptProvider_hasWarning */
    return pWarnCpt != 0;
/* End of protected code: CProcessRptProvider_hasWarning */
  }

  /**
   * Check if the current report has a comment
   * @return boolean which indicate if the current report has a comment
   */
  public boolean hasComments()
  {
/* Start of protected code section:CProcessRptProvider_hasComments */
    return pCommList.size() != 0;
/* End of protected code: CProcessRptProvider_hasComments */
  }

  /**
   * Check if the current report has a fatal error
   * @return boolean which indicate if the current report has a fatal error
   */
  public boolean hasFatalError()
  {
/* Start of protected code section:CProcessRptProvider_hasFatalError */
    return pErrFatalCpt != 0;
/* End of protected code: CProcessRptProvider_hasFatalError */
  }

  // --------------------------------------------------------------
  // ------------- Protected/private methods, set value,... --------
  // --------------------------------------------------------------
  /**
   * Method which add errors messages to current report. A recreated message has
   * to have a different text from already reported ones.
   * @param aMessage error message
   * @param e exception representing error
   * @param aFatal indicate if the error is fatal (true) or is an only an error
   *        (false)
   */
  protected void provErrAdd(String aMessage, Exception e, boolean aFatal)
  {
/* Start of protected code section:CProcessRptProvider_provErrAdd */
    cptErrAdd(aFatal);
    if (messFind(pErrList, aMessage) == false)
    {
      CProcessRptElmt wRptElmt = new CProcessRptElmtErr(aMessage, e, aFatal);
      rptEmtAdd(pErrList, wRptElmt);
    }
/* End of protected code: CProcessRptProvider_provErrAdd */
  }

  /** Add a warning to the current report
   * @param aMessage Warning message
   * @param e Exception representing warning
   */
  public void provWarnAdd(String aMessage, Exception e)
  {
/* Start of protected code section:CProcessRptProvider_provWarnAdd */
    cptWarrAdd();
    if (messFind(pWarnList, aMessage) == false)
    {
      CProcessRptElmt wRptElmt = new CProcessRptElmtWarn(aMessage, e);
      rptEmtAdd(pWarnList, wRptElmt);
    }
/* End of protected code: CProcessRptProvider_provWarnAdd */
  }

  /**
   * Add a comment to the current Report
   * @param aMessage comment message
   */
  public void provCommAdd(String aMessage)
  {
/* Start of protected code section:CProcessRptProvider_provCommAdd */
    if (messFind(pCommList, aMessage) == false)
    {
      CProcessRptElmt wRptElmt = new CProcessRptElmtComment(aMessage);
      rptEmtAdd(pCommList, wRptElmt);
    }
/* End of protected code: CProcessRptProvider_provCommAdd */
  }

  /**
   * Add a comment to the rapport list (error list, warning list or comment
   * list)
   * @param aLst the list which contains the comment, the warning or the error
   * @param aRptElmt is the report element (a comment, a warning or an error) to
   *        add to the list.
   */
  protected void rptEmtAdd(ArrayList<CProcessRptElmt> aLst, CProcessRptElmt aRptElmt)
  {
/* Start of protected code section:CProcessRptProvider_rptEmtAdd */
    aLst.add(aRptElmt);
/* End of protected code: CProcessRptProvider_rptEmtAdd */
  }

  /**
   * Check if aMessage already exists in aLst.
   * @param aLst list of CProcessRptElmt
   * @param aMessage The new message
   * @return true if the message is found, or if aMessage is null or empty
   */
  private static boolean messFind(ArrayList<CProcessRptElmt> aLst, String aMessage)
  {
/* Start of protected code section:CProcessRptProvider_messFind */
    if ((aMessage != null) && (aMessage.length() != 0))
    {
      int wMax = aLst.size();
      boolean wFound = false;
      for (int i = 0; (i < wMax) && (!wFound); i++)
      {
        CProcessRptElmt wElmt = aLst.get(i);
        wFound = (wElmt != null) && (wElmt.getMessage().equals(aMessage));
      }
      return wFound;
    }
    else
      return true;
/* End of protected code: CProcessRptProvider_messFind */
  }

  /**
   * Each time we add a warning to lisk we need to add 1 to the current report
   * and all father's reports of the current report.
   */
  protected void cptWarrAdd()
  {
/* Start of protected code section:CProcessRptProvider_cptWarrAdd */
    pWarnCpt++;
    if (!isRoot())
      getFather().cptWarrAdd();
/* End of protected code: CProcessRptProvider_cptWarrAdd */
  }

  /**
   * Each time we add an error to list we need to add 1 to the current report
   * and father's reports of the current report.
   * @param aFatal true if the error is fatal
   */
  protected void cptErrAdd(boolean aFatal)
  {
/* Start of protected code section:CProcessRptProvider_cptErrAdd */
    pErrCpt++;
    if (aFatal)
      pErrFatalCpt++;
    if (!isRoot())
      getFather().cptErrAdd(aFatal);
/* End of protected code: CProcessRptProvider_cptErrAdd */
  }

  /**
   * Method for display report as XML. Only report with true error/warning is
   * displayed. The current element displays all Errors at top level then all
   * warnings and at top level and comments.
   * @param aRoot DOMTreeElement
   * @return The element created for this provider, or null if nothing was rendered
   */
  public Element toXml(Element aRoot)
  {
/* Start of protected code section:CProcessRptProvider_toXml_1 */
    Element wProvider = null;
    if (aRoot != null)
    {
      /* If there isn't no child, no error, no warning or no comment, we don't
       *  display reports. */
      if ((hasChildNodes() || hasError() || hasWarning() || hasComments()))
      {
        wProvider = xmlNewElement(aRoot);
        wProvider.setAttribute(PROV_XMLATTR_LABEL, pLabel);
        wProvider.setAttribute(RPT_XMLATTR_FATALERR, Boolean.toString(hasFatalError()));
        wProvider.setAttribute(RPT_XMLATTR_NBERR, String.valueOf(pErrCpt));
        wProvider.setAttribute(RPT_XMLATTR_NBWARN, String.valueOf(pWarnCpt));
        /* Construction of Error lists */
        Iterator<CProcessRptElmt> wIt = pErrList.iterator();
        while (wIt.hasNext())
        {
          CProcessRptElmt wElmt = wIt.next();
          wElmt.toXml(wProvider);
        }
        /* Construction of  Warning lists */
        wIt = pWarnList.iterator();
        while (wIt.hasNext())
        {
          CProcessRptElmt wElmt = wIt.next();
          wElmt.toXml(wProvider);
        }
        /* Construction of  comment lists */
        wIt = pCommList.iterator();
        while (wIt.hasNext())
        {
          CProcessRptElmt wElmt = wIt.next();
          wElmt.toXml(wProvider);
        }
        /* Call toXml method for each children of the current provider. */
        CProcessRptProvider wNext = (CProcessRptProvider)getFirstChild();
        if (wNext != null)
          wNext.toXml(wProvider);
        /* Call toXml method for next children */
        wNext = (CProcessRptProvider)getNextSibling();
        if (wNext != null)
          wNext.toXml(aRoot);
      }
      else
      {       //This provider has nothing to render: check Next sibling.
        CProcessRptProvider wNext = (CProcessRptProvider)getNextSibling();
        if (wNext != null)
          wNext.toXml(aRoot);
      }
    }
    return wProvider;
/* End of protected code: CProcessRptProvider_toXml_1 */
  }

  public Element xmlNewElement(Element aRoot)
  {
/* Start of protected code section:CProcessRptProvider_xmlNewElement */
    return CProcessRptElmtErr.elmtAppendChild(aRoot, PROV_XMLTAG);
/* End of protected code: CProcessRptProvider_xmlNewElement */
  }


  /**
   * toText is a Report method which creates tab which will be render.
   * @return a tab of string decribing the report. 
   */
  public String toText()
  {
/* Start of protected code section:CProcessRptProvider_toText_1 */
    StringBuilder wBuffer = new StringBuilder();
    toText(wBuffer, 0, "  ");
    return wBuffer.toString();
/* End of protected code: CProcessRptProvider_toText_1 */
  }

  /**
   * Method for display report. Only error/warning with errors is displayed.
   * The current element display all Errors then top level warnings and comments.
   * @param aBuffer StringBuilder: constructed buffer display
   * @param aIndentCpt The number of indentation 
   * @param aIndentStr indentation string
   */
  public void toText(StringBuilder aBuffer, int aIndentCpt, String aIndentStr)
  {
/* Start of protected code section:CProcessRptProvider_toText_2 */
    if ((hasChildNodes() || hasError() || hasWarning() || hasComments()))
    {
      /* -- We create tab which will be render --- */
      StringBuilder wTmp = new StringBuilder();
      for (int i = 1; i <= aIndentCpt; i++)
        wTmp.append(aIndentStr);
      String wIndent = wTmp.toString();

      /*--- Text construction of Report: At top level Error elements, Warning
       * Elements and comment element. ---*/
      aBuffer.append(wIndent).append('*').append(pLabel).append("\r\n");
      aBuffer.append(wIndent).append(aIndentStr).append("NbErrors[").append(
          pErrCpt).append("] NbWarnings[").append(pWarnCpt).append("]\r\n");
      /* Construction of Error list*/
      Iterator<CProcessRptElmt> wIt = pErrList.iterator();
      while (wIt.hasNext())
      {
        CProcessRptElmt wMsg = wIt.next();
        wMsg.toText(aBuffer, aIndentCpt + 1, aIndentStr);
      }
      /* Construction of Warning list */
      wIt = pWarnList.iterator();
      while (wIt.hasNext())
      {
        CProcessRptElmt wMsg = wIt.next();
        wMsg.toText(aBuffer, aIndentCpt + 1, aIndentStr);
      }
      /* Construction of comment list */
      wIt = pCommList.iterator();
      if (wIt.hasNext())
        aBuffer.append(wIndent).append(aIndentStr).append("[Comments]").append(
            "\r\n");
      while (wIt.hasNext())
      {
        CProcessRptElmt wMsg = wIt.next();
        wMsg.toText(aBuffer, aIndentCpt + 1, aIndentStr);
      }

      /*---- Call toText() for each child and sibling---------*/
      CProcessRptProvider wNext = (CProcessRptProvider)getFirstChild();
      if (wNext != null)
        wNext.toText(aBuffer, aIndentCpt + 1, aIndentStr);
      wNext = (CProcessRptProvider)getNextSibling();
      if (wNext != null)
        wNext.toText(aBuffer, aIndentCpt, aIndentStr);
    }
    else
    {
      //This provider has nothing to render: check Next sibling.
      CProcessRptProvider wNext = (CProcessRptProvider)getNextSibling();
      if (wNext != null)
        wNext.toText(aBuffer, aIndentCpt, aIndentStr);
    }
/* End of protected code: CProcessRptProvider_toText_2 */
  }


/* Start of protected code section:CProcessRptProvider_additional */
/* End of protected code: CProcessRptProvider_additional */
}
