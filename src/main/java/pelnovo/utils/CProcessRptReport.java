package pelnovo.utils;

import com.ixvodex.util.CXDomUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * A CProcessRptReport is a specific CProcessRptProvider, dedicated to management
 * of the root node.<br />
 * <br />
 * After all processes, the root can be display like a real CProcessRptProvider
 * using toXml() to obtain a DOM tree.
 * @see CProcessRptProvider
 *
 */
public class CProcessRptReport extends CProcessRptProvider
{
  private static final String RPT_XMLTAG = "REPORT";
  /** XML attribute for the Date */
  private static final String RPT_XMLATTR_DATE = "DATE";
  /** XML attribute for the Time */
  private static final String RPT_XMLATTR_TIME = "TIME";

  /**
   * It's a hashtable (key=label value=provider, which provides a path to fast
   * ckeck if it contains a label => to add or not a provider into his father
   * list.
   */
  private HashMap<String, CProcessRptProvider> pProvidersList = new HashMap<String, CProcessRptProvider>();

  /**
   * Default constructor,
   * @param aRptName root node label
   */
  public CProcessRptReport(String aRptName)
  {
    super(aRptName);
    super.setReport(this);
/* Start of protected code section:CProcessRptReport_creation */
/* End of protected code: CProcessRptReport_creation */
  }

  /**
   * Check if aProvider is referenced in the list for label. If it exists, return
   * it, else return null;
   * @param aLabel label of the aProvider
   * @return the provider or null.;
   */
  protected CProcessRptProvider getProvider(String aLabel)
  {
/* Start of protected code section:CProcessRptReport_getProvider_1 */
    if (aLabel == null)
      return null;
    return pProvidersList.get(aLabel);
/* End of protected code: CProcessRptReport_getProvider_1 */
  }

  /**
   * It's a hashtable (key=label value=provider, which provides a path to fast
   * ckeck if it contains a label => to add a provider into his father list.<br
   * />
   * Before calling <b>addProvider(aProvider)</b> method, you need to check if
   * the provider is in the list with the method <b>getProvider(aLabel)</b> to
   * avoid to have more than one provider with the same label.
   * @param aProvider represent a provider which contains a path, a label and an
   *        error/warning report
   * @see CProcessRptReport
   */
  protected void addProvider(CProcessRptProvider aProvider)
  {
/* Start of protected code section:CProcessRptReport_addProvider */
    if (aProvider != null)
      pProvidersList.put(aProvider.getLabel(), aProvider);
/* End of protected code: CProcessRptReport_addProvider */
  }

  /**
   * Usually only the report [be the root CNode element] calls this method.<br />
   * The Xml report contains only child nodes like CProcessRptProvider render.
   * @return A DOM document rendering of the report.
   * @throws Exception Throws exception if problem in toXml rendering.
   */
  public CXDomUtils toXml() throws Exception
  {
/* Start of protected code section:CProcessRptReport_toXml */
    CXDomUtils wDom = new CXDomUtils();
    Element wRoot = wDom.setRootElmt(RPT_XMLTAG);
    Date wDate = new Date(System.currentTimeMillis());
    SimpleDateFormat wFormat = new SimpleDateFormat("yyyy/MM/dd");
    wRoot.setAttribute(RPT_XMLATTR_DATE, wFormat.format(wDate));
    wFormat = new SimpleDateFormat("HH:mm:ss:SS");
    wRoot.setAttribute(RPT_XMLATTR_TIME, wFormat.format(wDate));
    super.toXml(wRoot);
    return wDom;
/* End of protected code: CProcessRptReport_toXml */
  }

  /**
   * Not implemented in case of report: we just need to stay on current root
   * rendering
   * @return aRoot himself.
   * @see CProcessRptReport
   */
  @Override
  public Element xmlNewElement(Element aRoot)
  {
/* Start of protected code section:CProcessRptReport_xmlNewElement */
    return aRoot;
/* End of protected code: CProcessRptReport_xmlNewElement */
  }

  /**
   * More an help than a debug method (to call toText, which use a StringBuilder
   * buffer).
   * @param aIndent indentation string
   * @return The text rendering of the report
   * @see CProcessRptProvider#toText(StringBuilder, int, String)
   */
  public String toText(String aIndent)
  {
/* Start of protected code section:CProcessRptReport_toText */
    StringBuilder wText = new StringBuilder();
    toText(wText, 0, aIndent);
    return wText.toString();
/* End of protected code: CProcessRptReport_toText */
  }


/* Start of protected code section:CProcessRptReport_additional */
/* End of protected code: CProcessRptReport_additional */
}
