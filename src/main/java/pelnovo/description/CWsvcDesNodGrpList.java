/*
 * Renders a plain group of fields that does not repeat by line. In JSON it writes either a keyed
 * object or bare members, and in XML it writes a group element. Fields come from a shared array of
 * parameter entries, visited from aStartIdx to aStopIdx inclusive, with null slots skipped. The
 * static factory builds the group and validates it, returning null when the inherited description
 * check fails.
 */
package pelnovo.description;

import org.json.JSONException;
import org.json.JSONWriter;

import org.w3c.dom.Element;

import pelnovo.params.CWsvcJsonOptions;
import pelnovo.params.CWsvcParamEntry;
import pelnovo.params.EWsvcDataFormat;
import pelnovo.utils.CProcessRptProvider;

public class CWsvcDesNodGrpList extends CWsvcDesNodGrp {

    public CWsvcDesNodGrpList(CWsvcDesObject aCreator, CProcessRptProvider aRptMgr, Element aElmt, int aFirstFieldRank) {
        super(aCreator, aRptMgr, aElmt, aFirstFieldRank);
    }
    
    public boolean checkDescr(CProcessRptProvider aRptMgr) {
        return super.checkDescr(aRptMgr);
    }

    @Override
    public void jsonOutBuild(CProcessRptProvider aRpt, JSONWriter aJson,
            CWsvcParamEntry[] aTabEntry, int aMaxLines, int aStartIdx, int aStopIdx,
            CWsvcJsonOptions aOptions) throws JSONException {
        // The group filter is checked first, so a filtered-out group writes nothing at all, not
        // even its key.
        if (!aOptions.returnGroup(this.getName())) return;

        // With noGroups set, the selected fields are written straight into the caller's open JSON
        // object, with no key and no nested object; otherwise the inherited call writes the group
        // name as key, which must come before object() opens its value.
        boolean wWithGroups = !aOptions.noGroups();
        if (wWithGroups) {
            super.jsonOutBuild(aJson);
            aJson.object();
        }
        // Only the selected fields of the group are written
        for (int xColIdx=aStartIdx; xColIdx<=aStopIdx; xColIdx++) {
            // aStopIdx is inclusive, so it must be below aTabEntry.length; for example,
            // aStartIdx=2 and aStopIdx=4 visit slots 2, 3 and 4.
            CWsvcParamEntry wEntry = aTabEntry[xColIdx];
            if (wEntry != null) {
                CWsvcDesNodFld wField = wEntry.getDescrField();
                if (wField.isSelected())
                    wField.jsonOutBuild(aRpt, aJson, wEntry, aOptions);
            }
        }
        if (wWithGroups) aJson.endObject();
    }
    
    @Override
    public Element xmlOutBuild(CProcessRptProvider aRpt, Element aRoot,
            CWsvcParamEntry[] aTabEntry, int aMaxLines, int aStartIdx, int aStopIdx,
            String aLang, EWsvcDataFormat aDataFormat) {
        Element wGrpElmt = null;
        // Unlike the JSON path, XML output also needs the group itself to be selected and at least
        // one line; otherwise nothing is appended and null is returned.
        if (this.isSelected() && (aMaxLines > 0)) {
            // The group element built by the inherited method becomes the parent under which each
            // selected field appends its own element.
            wGrpElmt = super.xmlOutBuild(aRpt, aRoot, aDataFormat);
            for (int wColIdx=aStartIdx; wColIdx<=aStopIdx; wColIdx++) {
                CWsvcParamEntry wEntry = aTabEntry[wColIdx];
                if (wEntry != null) {
                    CWsvcDesNodFld wField = wEntry.getDescrField();
                    if (wField.isSelected())
                        wField.xmlOutBuild(aRpt, wGrpElmt, wEntry, aLang, aDataFormat);
                }
            }
        }
        return wGrpElmt;
    }
    
    @Override
    public String xmlOutGetNodeName(EWsvcDataFormat aDataFormat) {
        // XSD-style output uses the group's own name as the tag, while every other format uses the
        // generic "GRP" tag.
        return aDataFormat.isXmlxsd() ? this.getName() : "GRP";
    }
    
    @Override
    public boolean isTAB() {
        return false;
    }

    @Override
    public boolean isGRP() {
        return true;
    }

    /**
     * Returns null rather than a partly valid group when checkDescr fails; errors go to the report
     * manager.
     */
    public static CWsvcDesNodGrpList newInstance(CWsvcDesObject aCreator, CProcessRptProvider aRptMgr,
            Element aElmt, int aFirstFieldRank) {
        CWsvcDesNodGrpList wGrp = new CWsvcDesNodGrpList(aCreator, aRptMgr, aElmt, aFirstFieldRank);
        if (wGrp.checkDescr(aRptMgr)) {
            return wGrp;
        }
        return null;
    }
    
}
