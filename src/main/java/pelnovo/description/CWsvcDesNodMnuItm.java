/*
 * Wraps one menu item element, exposing its IND attribute as a 1-based rank and its labels per
 * language.
 */
package pelnovo.description;

import org.w3c.dom.Element;

public class CWsvcDesNodMnuItm {
    private Integer pRank = null;
    private Element pElmt = null;
    
    public CWsvcDesNodMnuItm(Element aElmt) {
        pElmt = aElmt;
        // A missing or non-numeric IND attribute gives rank -1, which makes getIndex return -2.
        pRank = CWsvcDesNode.attrib2Int(aElmt, CWsvcDesNode.DESC_ATTR_INDEX, new Integer(-1));
    }
    
    public int getRank() {
        return pRank;
    }

    public int getIndex() {
        return this.getRank()-1;
    }
    
    public String getName() {
        return String.valueOf(this.getRank());
    }
    
    public String getLabel(String aLang) {
        // The attribute name is the label prefix plus the language, upper-cased; for example,
        // language "eng" reads attribute C_ENG.
        return pElmt.getAttribute((CWsvcDesNode.DESC_ATTR_LIB_PREF + aLang).toUpperCase());
    }
    
}
