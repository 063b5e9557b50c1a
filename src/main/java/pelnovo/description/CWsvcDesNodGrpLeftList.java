package pelnovo.description;

import org.w3c.dom.Element;

import pelnovo.params.CWsvcParamEntry;
import pelnovo.params.EWsvcDataFormat;
import pelnovo.utils.CProcessRptProvider;

/**
 * Tab group descriptor. It is an array containing only the left side of a list
 */
public class CWsvcDesNodGrpLeftList extends CWsvcDesNodGrpTab {
  /**
   * Do not call it directly.
   *
   * @param aCreator Descriptor object which creates this object.
   * @param aRptMgr Report handler
   * @param aElmt Parent XML element
   */
  public CWsvcDesNodGrpLeftList(CWsvcDesObject aCreator, CProcessRptProvider aRptMgr, Element aElmt) {
    super(aCreator, aRptMgr, aElmt, 1);
  }

  /**
   * Check the group list descriptor.
   *
   * @param aRptMgr Reports manager for errors.
   * @return true if OK
   */
  @Override
  public boolean checkDescr(CProcessRptProvider aRptMgr) {
    boolean wResult = super.checkDescr(aRptMgr);

    // return result
    return wResult;
  }

  /**
   * Nothing to do since the name is self contains into the descriptor
   */
  @Override
  public Element xmlOutBuild(CProcessRptProvider aRpt, Element aRoot, EWsvcDataFormat aDataFormat) {
    return aRoot;
  }

  /**
   * Build XML of a group. Name is self contained in descriptor.
   */
  @Override
  public Element xmlOutBuild(CProcessRptProvider aRpt, Element aRoot, CWsvcParamEntry[] aTabEntry, int aMaxLines, final int aStartIdx, final int aEndIdx, String alang,
                             EWsvcDataFormat aDataFormat) {
    // Build XML
    return super.xmlOutBuild(aRpt, aRoot, aTabEntry, aMaxLines, aStartIdx, aEndIdx, alang, aDataFormat);
  }

  /**
   * Node name to use into. The Node Name for the XSD output format, empty otherwise.
   *
   * @param aDataFormat Data format
   *
   * @return Node name
   */
  @Override
  public String xmlOutGetNodeName(EWsvcDataFormat aDataFormat) {
    return (aDataFormat.isXmlxsd()) ? getName() : "";
  }

  /**
   * Instantiate a new Descriptor. If error, return null and errors are into the report manager
   *
   * @param aCreator Object which creates this object.
   * @param aRptMgr Report handler
   * @param aRoot Descriptor node
   *
   * @return A new Descriptor if no error detected, null otherwise.
   */
  public static CWsvcDesNodGrpLeftList newInstance(CWsvcDesObject aCreator, CProcessRptProvider aRptMgr, Element aRoot) {
    // New Descriptor
    CWsvcDesNodGrpLeftList wLeftList = new CWsvcDesNodGrpLeftList(aCreator, aRptMgr, aRoot);

    // Check
    if (wLeftList.checkDescr(aRptMgr)) {
      // Return field
      return wLeftList;
    }

    // Error
    return null;
  }
}
