package pelnovo.description;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import pelnovo.utils.CProcessRptProvider;

/**
 * Keys manager for an object.
 * Once instanciated, contains a field formatter for each key parameter of the object.
 */
public class CWsvcDesMgrObjectKey extends CWsvcDesMgrFields
{

  /**
   * Build all key parameters formatters for the object.
   * 
   * @param aCreator
   * @param aErrMgr Errors manager.
   * @param aRootDescr Description XML Element for the class.
   * @return a new instance of the keys manager.
   */
  public static CWsvcDesMgrObjectKey newDesMgrObjectKey(CWsvcDesManager aCreator, CProcessRptProvider aErrMgr, Element aRootDescr)
  {
    CProcessRptProvider wRpt = aErrMgr.providerAdd("KEY DESCRIPTION");
    CWsvcDesMgrObjectKey wResult = new CWsvcDesMgrObjectKey(aCreator);
    wResult.load(wRpt, aRootDescr, "ADXREAD");
    wRpt.commentAdd("KeyFiled : [%d] fields and [%d] groups loaded.", wResult.getNbFields(), wResult.getNbGroups());
    return wResult;
  }
  
  /**
   * Private constructor. Must be instanciated by the newDesMgrObjectKey method. 
   * 
   * @param aCreator
   */
  private CWsvcDesMgrObjectKey(CWsvcDesManager aCreator)
  {
    super(aCreator);
  }
  
  /**
   * Return a list of all key fields names.
   * 
   * @return a list of all key fields names.
   */
  public List<String> getKeyFieldIds()
  {
    ArrayList<String> wListIds = new ArrayList<String>();
    int wMax = getNbFields();
    for(int wI=0; wI <wMax; wI++)
    {
      wListIds.add(getFldByIndex(wI).getName());
    }
    return wListIds;
  }

  @Override
  protected CWsvcDesNodGrp loadNewGroup(CProcessRptProvider aRptMgr, Element aElmt, int aFirstFieldRank)
  {
    return CWsvcDesNodGrpKeys.newInstance(this, aRptMgr, aElmt, aFirstFieldRank);
  }

}
