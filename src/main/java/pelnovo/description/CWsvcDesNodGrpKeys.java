package pelnovo.description;

import org.w3c.dom.Element;

import pelnovo.utils.CProcessRptProvider;

/**
 * Keys group descriptor
 */
public class CWsvcDesNodGrpKeys extends CWsvcDesNodGrpList {


  /**
   * Create a new instance of the group keys.
   *
   * @param aCreator Descriptor object which creates this object.
   *
   * @param aRptMgr Report handler
   * @param aElmt Parent XML element
   *
   * @param aFirstFieldRank Rank of the first field into the group
   *
   * @return New created node
   */
  public static CWsvcDesNodGrpKeys newInstance(CWsvcDesObject aCreator, CProcessRptProvider aRptMgr, Element aElmt, int aFirstFieldRank) {
    return new CWsvcDesNodGrpKeys(aCreator, aRptMgr, aElmt, aFirstFieldRank);
  }

  /**
   * Constructor
   *
   * @param aCreator Descriptor object which creates this object.
   * @param aRptMgr Report handler
   * @param aElmt Parent XML element
   * @param aFirstFieldRank Rank of the first field into the group
   */
  public CWsvcDesNodGrpKeys(CWsvcDesObject aCreator, CProcessRptProvider aRptMgr, Element aElmt, int aFirstFieldRank) {
    super(aCreator, aRptMgr, aElmt, aFirstFieldRank);

  }
}
