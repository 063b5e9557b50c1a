package pelnovo.description;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import pelnovo.utils.CProcessRptProvider;

/**
 * moteur de description d'un service surd getLeftList.
 *
 */
public class CWsvcDesMgrLeftList extends CWsvcDesMgrFields {

  /**
   * Construction
   * @param aCreator : CWsvcDesManager qui est l' objet proprietaire
   */
  private CWsvcDesMgrLeftList(CWsvcDesManager aCreator) {
    super(aCreator);
  }
  @Override
  public boolean isLeftList(){return true;}
  // creation d un nouveau groupe selon son type
  @Override
  protected CWsvcDesNodGrp loadNewGroup(CProcessRptProvider aRptMgr, Element aElmt, int aFirstFieldRank) {
    return CWsvcDesNodGrpLeftList.newInstance(this, aRptMgr, aElmt);
  }
  /**
   * Liste des noms des champs alimentes pendant la phase d'initiation du left list.
   */
  public List<String> getLeftFieldIds() {
    ArrayList<String> wListIds = new ArrayList<String> ();
    int wMax = getNbFields();
    for ( int wI = 0 ; wI < wMax ; wI++ ){
      wListIds.add(getFldByIndex(wI).getName());
    }
    return wListIds;
  }
  
  public static CWsvcDesMgrLeftList newDesMgrLeftList(CWsvcDesManager aCreator, CProcessRptProvider aErrMgr, Element aRootDescr){
    CProcessRptProvider wRpt = aErrMgr.providerAdd("LEFT LIST DESCRIPTION");
    CWsvcDesMgrLeftList wResult = new CWsvcDesMgrLeftList(aCreator);
    wResult.load(wRpt, aRootDescr, "ADXKEY");
    wRpt.commentAdd("LeftList : ["+ wResult.getNbFields() + "] fields and [" + wResult.getNbGroups() + "] groups loaded.");
    return wResult;
  }
}
