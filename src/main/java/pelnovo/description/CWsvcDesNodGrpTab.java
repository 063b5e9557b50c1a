/*
 * Renders a repeating table group, in which each field entry holds one value per line and output
 * is produced line by line. JSON output is either an array with one object per line or, when rows
 * are off, one flattened object per field. XML output is a table element carrying DIM and SIZE
 * attributes in plain XML format, holding numbered line children. The inner line helper ties one
 * line element to its 1-based rank and picks each entry's value at rank minus one. The factory
 * returns null when validation fails.
 */
package pelnovo.description;

import org.json.JSONException;
import org.json.JSONWriter;

import org.w3c.dom.Element;

import pelnovo.params.CWsvcJsonOptions;
import pelnovo.params.CWsvcParamEntry;
import pelnovo.params.CWsvcParamEntryValue;
import pelnovo.params.EWsvcDataFormat;
import pelnovo.utils.CProcessRptProvider;

public class CWsvcDesNodGrpTab extends CWsvcDesNodGrp {
    
    /**
     * Holds one XML line element with its 1-based rank so that each column's value for that line
     * can be appended under it.
     */
    public class CWsvcXmlOutTabLine {
        private Element pLineElmt = null;
        private int pLineRank = 0;

        public CWsvcXmlOutTabLine(Element aLineElmt, int aLineRank, EWsvcDataFormat aDataFormat) {
            pLineElmt  = aLineElmt;
            pLineRank = aLineRank;

            // The NUM rank attribute is only written for the plain XML format; for example, the
            // third line gets NUM="3".
            if (aDataFormat.isXml())
                aLineElmt.setAttribute(XML_OUT_ATTR_NUM, String.valueOf(aLineRank));
        }

        public Element appendField(CProcessRptProvider aRpt, CWsvcParamEntry aEntry, 
                String aLang, EWsvcDataFormat aDataFormat) {
            if (aEntry == null) return null;
            // Ranks start at 1 and value indexes at 0, so rank 3 reads index 2. A null entry, or a
            // missing value for this line, appends nothing and returns null.
            CWsvcParamEntryValue wValue = aEntry.getValueByIndex(pLineRank-1);
            if (wValue == null) return null;

            CWsvcDesNodFld wField = aEntry.getDescrField();
            // Unselected fields are skipped, so a line element can end up empty.
            if (wField.isSelected())
                return wField.xmlOutBuild(aRpt, pLineElmt, wValue, aLang, aDataFormat);
            return null;
        }
    }
    
    public CWsvcDesNodGrpTab(CWsvcDesObject aCreator, CProcessRptProvider aRptMgr, Element aElmt, int aFirstFieldRank) {
        super(aCreator, aRptMgr, aElmt, aFirstFieldRank);
    }
    
    public boolean checkDescr(CProcessRptProvider aRptMgr) {
        return super.checkDescr(aRptMgr);
    }

    @Override
    public void jsonOutBuild(CProcessRptProvider aRpt, JSONWriter aJson,
            CWsvcParamEntry[] aTabEntry, int aMaxLines, int aStartIdx, int aStopIdx,
            CWsvcJsonOptions aOptions) throws JSONException {
        if (!aOptions.returnGroup(this.getName())) return;

        boolean wWithRows = !aOptions.noRows();
        // Three layouts are possible: a left list opens an array or object with no key; noGroups
        // without a left list writes no wrapper at all; otherwise the group name is written as
        // key, followed by the array or object.
        if (aOptions.isLeftList() || !aOptions.noGroups()) {
            if (!aOptions.isLeftList()) super.jsonOutBuild(aJson);
            // The wrapper is an array of line objects when rows are on, and a single object when
            // flattening.
            if (wWithRows) aJson.array();
            else           aJson.object();
        }
        if (wWithRows) {
            // Handle aMaxLines=0. we want "Key":[]
            if (aMaxLines > 0) {
                // Each line becomes one JSON object whose members are the columns' values at that
                // line index; for example, aMaxLines=2 yields [{...},{...}].
                for (int xLineIdx=0; xLineIdx<aMaxLines; xLineIdx++) {
                    JSONWriter wJsonLine = aJson.object();
                    for (int xColIdx=aStartIdx; xColIdx<=aStopIdx; xColIdx++) {
                        CWsvcParamEntry wEntry = aTabEntry[xColIdx];
                        if (wEntry != null)
                            wEntry.getDescrField().jsonOutBuild(aRpt, aJson, wEntry.getValueByIndex(xLineIdx),
                                    aOptions);
                    }
                    wJsonLine.endObject();
                }
            }
        }
        else { // Flatten
            // When flattening, the whole entry is passed rather than a single value, so each field
            // writes all of its lines under one member.
            for (int xColIdx=aStartIdx; xColIdx<=aStopIdx; xColIdx++) {
                CWsvcParamEntry wEntry = aTabEntry[xColIdx];
                if (wEntry != null)
                    wEntry.getDescrField().jsonOutBuild(aRpt, aJson, wEntry, aOptions);
            }
        }

        // This repeats the opening condition exactly so that every array or object opened above is
        // closed, keeping the JSON writer balanced.
        if (aOptions.isLeftList() || !aOptions.noGroups()) {
            if (wWithRows) aJson.endArray();
            else           aJson.endObject();
        }
    }
    
    @Override
    public Element xmlOutBuild(CProcessRptProvider aRpt, Element aParentElmt,
            CWsvcParamEntry[] aTabEntry, int aMaxLines, int aStartIdx, int aStopIdx,
            String aLang, EWsvcDataFormat aDataFormat) {
        Element wTabElmt = aParentElmt;
        // An unselected table, or one with no lines, returns the parent unchanged and appends
        // nothing.
        if (!this.isSelected() || (aMaxLines < 1)) return wTabElmt;

        // Only plain XML gets a wrapping table element; other formats append the line elements
        // directly to the parent.
        if (aDataFormat.isXml()) {
            wTabElmt = this.xmlOutBuild(aRpt, aParentElmt, aDataFormat);

            wTabElmt.setAttribute(XML_OUT_ATTR_DIM,  String.valueOf(this.getDim()));
            // SIZE records the number of lines actually written, which is aMaxLines.
            wTabElmt.setAttribute(XML_OUT_ATTR_SIZE, String.valueOf(aMaxLines));
        }

        // Lines are numbered from 1; for example, aMaxLines=3 creates three line elements that
        // read value indexes 0, 1 and 2 from each column.
        for (int wLineRank=1; wLineRank<=aMaxLines; wLineRank++) {
            Element wLineElmt = elmtAppendChild(wTabElmt, xmlOutGetLineName(aDataFormat));
            wTabElmt.appendChild(wLineElmt);

            CWsvcXmlOutTabLine wTabLine = new CWsvcXmlOutTabLine(wLineElmt, wLineRank, aDataFormat);
            for (int wColIdx=aStartIdx; wColIdx<=aStopIdx; wColIdx++)
                wTabLine.appendField(aRpt, aTabEntry[wColIdx], aLang, aDataFormat);
        }

        return wTabElmt;
    }
    
    public String xmlOutGetLineName(EWsvcDataFormat aDataFormat) {
        // XSD-style output names each line after the table, while other formats use the shared
        // line tag.
        return aDataFormat.isXmlxsd() ? this.getName() : XML_OUT_NODE_LINE;
    }
    
    @Override
    public String xmlOutGetNodeName(EWsvcDataFormat aDataFormat) {
        // XSD-style output uses the table's own name as its tag, while other formats use the
        // generic table tag.
        return aDataFormat.isXmlxsd() ? this.getName() : XML_OUT_NODE_TAB;
    }
    
    @Override
    public boolean isTAB() {
        return true;
    }

    @Override
    public boolean isGRP() {
        return false;
    }

    public static CWsvcDesNodGrpTab newInstance(CWsvcDesObject aCreator, CProcessRptProvider aRptMgr,
            Element aElmt, int aFirstFieldRank) {
        CWsvcDesNodGrpTab wTab = new CWsvcDesNodGrpTab(aCreator, aRptMgr, aElmt, aFirstFieldRank);
        if (wTab.checkDescr(aRptMgr)) {
            return wTab;
        }
        return null;
    }
    
}
