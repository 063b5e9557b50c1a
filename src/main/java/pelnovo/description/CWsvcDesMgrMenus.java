package pelnovo.description;

import com.ixvodex.util.CXDomUtils;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import pelnovo.utils.CProcessRptProvider;

public class CWsvcDesMgrMenus extends CWsvcDesObject
{
  /**
   * Menus are keyed by their Id, so each Id keeps a single entry.
   */
  private HashMap<String, CWsvcDesNodMnu> pMenus = new HashMap<String, CWsvcDesNodMnu>();
  private boolean pHasDescription = false;                // Somes menus descriptions exists ?
  
  /**
   * Construction by "CWsvcDesManager"
   * 
   * @param aCreator
   */
  protected CWsvcDesMgrMenus(CWsvcDesManager aCreator)
  {
    super(aCreator);
  }
  
  /**
   * Return the count of loaded menus. 
   * 
   * @return
   */
  public int getNbMenus()
  {
    return pMenus.size();
  }
  
  /**
   * Get a menu by its Id.
   * We suppose that each Id is unique.
   * 
   * @param aIdx Id of the menu.
   * @return return the selected menu.
   */
  public CWsvcDesNodMnu getMenuById(String aIdx)
  {
    return pMenus.get(aIdx);
  }
  
  /**
   * Somes menus descriptions exists ?
   * @return
   */
  public boolean hasDescription()
  {
    return pHasDescription;
  }

  /**
   * Build the menu list.
   * 
   * @param aRptMgr
   * @param aRootAdxMenu Menu description XML element.
   */
  protected void load(CProcessRptProvider aRptMgr, Element aRootAdxMenu)
  {
    if (aRootAdxMenu != null)
    {
      // Set as soon as an ADXMEN element exists, even if it holds no MNU child and no menu is
      // loaded.
      pHasDescription = true;
      // Loop on menus MNU.
      for(Node wChild = aRootAdxMenu.getFirstChild(); wChild!= null; wChild = wChild.getNextSibling())
      {
        // Text, comment and non-MNU element children are skipped.
        if (wChild.getNodeType()==Node.ELEMENT_NODE && wChild.getNodeName().equals("MNU")){
          CWsvcDesNodMnu wMenu = loadNewMenu(aRptMgr, (Element) wChild);
          // A menu that could not be built is left out and so is not counted by getNbMenus.
          if (wMenu != null){
            // A later menu with an Id already loaded replaces the earlier one.
            pMenus.put(wMenu.getId(), wMenu);
          }
        }
      }
    }
  }

  /**
   * Build a new menu from XML.
   * 
   * @param aRptMgr
   * @param aMenu XML Element.
   * @return a new menu instance.
   */
  protected CWsvcDesNodMnu loadNewMenu(CProcessRptProvider aRptMgr, Element aMenu)
  {
    return CWsvcDesNodMnu.newInstance(aMenu, aRptMgr);
  }
  
  /**
   * Creation & Load all menus.
   * @param aCreator Merge of all classes description files.  
   * @param aRptMgr
   * @param aRootDescr Description root.
   * @return a new CWsvcDesMgrMenus containing the description menus for all classes.
   */
  protected static CWsvcDesMgrMenus newDesMgrMenus(CWsvcDesManager aCreator, CProcessRptProvider aRptMgr, Element aRootDescr)
  {
    CProcessRptProvider wRpt = aRptMgr.providerAdd("MENUS DESCRIPTION");
    CWsvcDesMgrMenus wResult = new CWsvcDesMgrMenus(aCreator);
    // When there is no ADXMEN child, load does nothing and zero menus are reported.
    Element wElmt = CXDomUtils.getFirstChildElmtByTag(aRootDescr, "ADXMEN");
    wResult.load(wRpt, wElmt);
    wRpt.commentAdd("Menus : ["+wResult.getNbMenus()+"] local menus loaded.");
    return wResult;
  }
  
}
