/*
 * Loads a local menu from its description element. The numeric NO attribute becomes the menu ID,
 * and each VAL descendant becomes an item, stored in document order. Validation requires a
 * non-empty ID and each item's rank to equal its position plus one. Instances are only made
 * through newInstance, which returns null when validation fails.
 */
package pelnovo.description;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import pelnovo.utils.CProcessRptProvider;

public class CWsvcDesNodMnu {
    private String pId = null;
    private boolean pIsMenuOne = false;
    private CWsvcDesNodMnuItm[] pItems = null;

    private CWsvcDesNodMnu() {
    }

    public String getId() {
        return pId;
    }

    public boolean isMenuOne() {
        return pIsMenuOne;
    }

    public String getName() {
        return pId;
    }
    
    public int getNbItems() {
        // A menu whose items were never loaded reports zero items.
        return (pItems == null) ? 0 : pItems.length;
    }
    
    public CWsvcDesNodMnuItm getItmByIndex(int aIdx) {
        // Any index outside 0 to count minus 1 returns null instead of throwing.
        return ((pItems != null) && (0<=aIdx && aIdx<this.getNbItems())) ? pItems[aIdx] : null;
    }
    
    public CWsvcDesNodMnuItm getItmByRank(int aRank) {
        // Ranks are 1-based, so rank 1 maps to the first stored item.
        return this.getItmByIndex(aRank-1);
    }
    
    private boolean checkDescr(CProcessRptProvider aRptMgr, Element aMenu) {
        boolean wResult = true;
        pId = aMenu.getAttribute(CWsvcDesNode.DESC_ATTR_NUMERO);
        // An absent NO attribute reads as an empty string, so it is reported here and no items are
        // loaded.
        if (pId.length() == 0) {
            aRptMgr.errAdd("No local menu ID found");
            wResult = false;
        }
        else {
            // Integer.parseInt throws NumberFormatException for a non-numeric ID; only ID 1 marks
            // the menu as menu one.
            pIsMenuOne = (Integer.parseInt(pId) == 1);
            // getElementsByTagName returns VAL elements at every depth below the menu, in document
            // order.
            NodeList wLst = aMenu.getElementsByTagName(CWsvcDesNode.DESC_NODE_VAL);
            int wMax = wLst.getLength();
            pItems = new CWsvcDesNodMnuItm[wMax];
            for (int i=0; i<wMax; i++) {
                CWsvcDesNodMnuItm wItm = loadNewMenuItem((Element) wLst.item(i));
                // Items are expected in rank order
                if (wItm.getIndex() != i) {
                    // A mismatch is reported but the item is still stored and the loop continues,
                    // so every bad rank is listed; for example, an item with IND=2 in first
                    // position reports Expected=1 - Read=2.
                    aRptMgr.errAdd("Local menu " + pId + "[Bad item rank"
                            + " - Expected=" + (i+1) + " - Read=" + wItm.getRank() + "]");
                    wResult = false;
                }
                pItems[i] = wItm;
            }
        }
        return wResult;
    }
    
    private CWsvcDesNodMnuItm loadNewMenuItem(Element aItem) {
        return new CWsvcDesNodMnuItm(aItem);
    }
    
    public static CWsvcDesNodMnu newInstance(Element aElmt, CProcessRptProvider aRptMgr) {
        CWsvcDesNodMnu wMnu = new CWsvcDesNodMnu();
        if (wMnu.checkDescr(aRptMgr, aElmt)) {
            return wMnu;
        }
        return null;
    }
    
}
