// Stand-in for the ERP application server ("X3") that the pool's entries connect to: in process, it reads the WEBS descriptions
// published for its folder and answers the wrapper protocol (sub-programs echo their inputs, objects are kept in memory).
package com.ixvodex.x3.comm.standin;

import com.ixvodex.x3.comm.client.ixvodex.CIxvodexSpgmArgs;
import com.ixvodex.x3.comm.client.ixvodex.CIxvodexSpgmArgs.CParamDef;
import com.ixvodex.x3.comm.protocol.CStructParam;
import com.ixvodex.x3.comm.protocol.CStructResu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One server per solution and folder. Its data live under the description root (system property x3.standin.root,
 * default &lt;user.dir>/stubs/x3): &lt;root>/&lt;solution>/&lt;folder>/WEBS/&lt;public name>.xml (the published WEBS
 * descriptions), XSD/&lt;public name>.xsd (the published schemas) and DATA/&lt;public name>.xml (the records an object
 * holds at the server's start: &lt;RECORDS>&lt;REC>&lt;FLD NAME="field">value&lt;/FLD>...&lt;/REC>...&lt;/RECORDS>).
 */
public class CX3StandInServer {

	public static final String PROP_ROOT = "x3.standin.root";

	private static final HashMap<String, CX3StandInServer> sServers = new HashMap<String, CX3StandInServer>();

	/** the server of a solution's folder */
	public static synchronized CX3StandInServer getServer(String aSolutionId, String aFolderId) {
		String wKey = aSolutionId + '+' + aFolderId;
		CX3StandInServer wServer = sServers.get(wKey);
		if (wServer == null) {
			wServer = new CX3StandInServer(aSolutionId, aFolderId);
			sServers.put(wKey, wServer);
		}
		return wServer;
	}

	public static File getRootDir() {
		return new File(System.getProperty(PROP_ROOT, System.getProperty("user.dir") + "/stubs/x3"));
	}

	/** a published WEBS description: its stamp and the fields of its ADXDATA in call order */
	private static class CDescr {
		long pModified;
		String pTim;
		boolean pIsObject;
		final ArrayList<String> pNames = new ArrayList<String>();
		final ArrayList<String> pGroups = new ArrayList<String>();
		final ArrayList<Integer> pTypes = new ArrayList<Integer>();
		final ArrayList<String> pTables = new ArrayList<String>();
		final HashMap<String, Integer> pTabIds = new HashMap<String, Integer>();
		final ArrayList<Integer> pKeys = new ArrayList<Integer>();
		final ArrayList<Integer> pLefts = new ArrayList<Integer>();
	}

	private final String pSolutionId;
	private final String pFolderId;
	private final HashMap<String, CDescr> pDescrs = new HashMap<String, CDescr>();
	/**
	 * Object records exist only in this map. They are seeded from the DATA file at first use and
	 * are lost when the process ends, whereas the real server reads and writes its own database.
	 */
	private final HashMap<String, LinkedHashMap<String, ArrayList<ArrayList<CStructResu>>>> pObjects =
			new HashMap<String, LinkedHashMap<String, ArrayList<ArrayList<CStructResu>>>>();

	private CX3StandInServer(String aSolutionId, String aFolderId) {
		pSolutionId = aSolutionId;
		pFolderId = aFolderId;
	}

	public File getFolderDir() {
		return new File(getRootDir(), pSolutionId + '/' + pFolderId);
	}

	/** true if the folder publishes descriptions */
	public boolean isAvailable() {
		return new File(getFolderDir(), "WEBS").isDirectory();
	}

	/** the published description of a kind ("webs" or "xsd") */
	public String readPublished(String aKind, String aPublicName) throws Exception {
		File wFile = "xsd".equals(aKind) ? new File(getFolderDir(), "XSD/" + aPublicName + ".xsd")
				: new File(getFolderDir(), "WEBS/" + aPublicName + ".xml");
		if (!wFile.isFile())
			throw new Exception("Description [" + aPublicName + "] (" + aKind + ") is not published in folder ["
					+ pSolutionId + '/' + pFolderId + "]: no file [" + wFile.getAbsolutePath() + "]");
		return new String(Files.readAllBytes(wFile.toPath()), StandardCharsets.UTF_8);
	}

	/** the publication stamp (TIM) of a WEBS description, null if it is not published */
	public synchronized String getPublishedTimeStamp(String aPublicName) throws Exception {
		CDescr wDescr = getDescr(aPublicName);
		return (wDescr == null) ? null : wDescr.pTim;
	}

	private CDescr getDescr(String aPublicName) throws Exception {
		File wFile = new File(getFolderDir(), "WEBS/" + aPublicName + ".xml");
		if (!wFile.isFile())
			return null;
		CDescr wDescr = pDescrs.get(aPublicName);
		if (wDescr == null || wDescr.pModified != wFile.lastModified()) {
			wDescr = parseDescr(parse(wFile));
			wDescr.pModified = wFile.lastModified();
			pDescrs.put(aPublicName, wDescr);
		}
		return wDescr;
	}

	private static Element parse(File aFile) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(aFile).getDocumentElement();
	}

	private static ArrayList<Element> children(Element aParent, String aTag) {
		ArrayList<Element> wList = new ArrayList<Element>();
		for (Node xNode = (aParent == null) ? null : aParent.getFirstChild(); xNode != null; xNode = xNode.getNextSibling()) {
			if (xNode instanceof Element && aTag.equals(xNode.getNodeName()))
				wList.add((Element) xNode);
		}
		return wList;
	}

	private static Element child(Element aParent, String aTag) {
		ArrayList<Element> wList = children(aParent, aTag);
		return wList.isEmpty() ? null : wList.get(0);
	}

	private static int typeCode(String aTyp) {
		if ("Integer".equals(aTyp))
			return CStructResu.TYPE_INTEGER;
		if ("Decimal".equals(aTyp))
			return CStructResu.TYPE_DECIMAL;
		if ("Date".equals(aTyp))
			return CStructResu.TYPE_DATE;
		if ("Libelle".equals(aTyp))
			return CStructResu.TYPE_LIBELLE;
		if ("Clob".equals(aTyp))
			return CStructResu.TYPE_CLOB;
		if ("Blob".equals(aTyp))
			return CStructResu.TYPE_BLOB;
		return "Char".equals(aTyp) ? CStructResu.TYPE_CHAR : CStructResu.TYPE_NONE;
	}

	private static CDescr parseDescr(Element aRoot) {
		CDescr wDescr = new CDescr();
		wDescr.pTim = aRoot.getAttribute("TIM");
		wDescr.pIsObject = aRoot.getAttribute("OBJ").length() > 0;
		for (Element xGrp : children(child(aRoot, "ADXDATA"), "GRP")) {
			String wGroup = xGrp.getAttribute("NAM");
			if (!"1".equals(xGrp.getAttribute("DIM").trim()))
				wDescr.pTables.add(wGroup);
			if (xGrp.getAttribute("IDTAB").length() > 0) {
				wDescr.pTabIds.put(wGroup, wDescr.pNames.size());
				addField(wDescr, xGrp.getAttribute("IDTAB"), wGroup, CStructResu.TYPE_INTEGER);
			}
			for (Element xFld : children(xGrp, "FLD"))
				addField(wDescr, xFld.getAttribute("NAM"), wGroup, typeCode(xFld.getAttribute("TYP")));
		}
		for (Element xGrp : children(child(aRoot, "ADXREAD"), "GRP")) {
			for (Element xFld : children(xGrp, "FLD"))
				wDescr.pKeys.add(wDescr.pNames.indexOf(xFld.getAttribute("NAM")));
		}
		for (Element xGrp : children(child(aRoot, "ADXKEY"), "GRP")) {
			for (Element xFld : children(xGrp, "FLD"))
				wDescr.pLefts.add(wDescr.pNames.indexOf(xFld.getAttribute("NAM")));
		}
		return wDescr;
	}

	private static void addField(CDescr aDescr, String aName, String aGroup, int aType) {
		aDescr.pNames.add(aName);
		aDescr.pGroups.add(aGroup);
		aDescr.pTypes.add(aType);
	}

	/** the records of an object, with the ones of its DATA file at the first use */
	private LinkedHashMap<String, ArrayList<ArrayList<CStructResu>>> getStore(String aPublicName, CDescr aDescr) throws Exception {
		LinkedHashMap<String, ArrayList<ArrayList<CStructResu>>> wStore = pObjects.get(aPublicName);
		if (wStore == null) {
			wStore = new LinkedHashMap<String, ArrayList<ArrayList<CStructResu>>>();
			File wFile = new File(getFolderDir(), "DATA/" + aPublicName + ".xml");
			if (wFile.isFile()) {
				for (Element xRec : children(parse(wFile), "REC")) {
					ArrayList<ArrayList<CStructResu>> wRecord = newRecord(aDescr.pNames.size());
					for (Element xFld : children(xRec, "FLD")) {
						int wIdx = aDescr.pNames.indexOf(xFld.getAttribute("NAME"));
						wRecord.get(wIdx).add(CStructResu.newResu(null, aDescr.pTypes.get(wIdx), xFld.getTextContent()));
					}
					wStore.put(keyOf(aDescr, wRecord), wRecord);
				}
			}
			pObjects.put(aPublicName, wStore);
		}
		return wStore;
	}

	private static ArrayList<ArrayList<CStructResu>> newRecord(int aNbFields) {
		ArrayList<ArrayList<CStructResu>> wRecord = new ArrayList<ArrayList<CStructResu>>();
		for (int xI = 0; xI < aNbFields; xI++)
			wRecord.add(new ArrayList<CStructResu>());
		return wRecord;
	}

	/** the key values of a record joined with '~' (WW_IDENT) */
	private static String keyOf(CDescr aDescr, List<ArrayList<CStructResu>> aRecord) {
		StringBuilder wSB = new StringBuilder();
		for (int xI = 0; xI < aDescr.pKeys.size(); xI++) {
			List<CStructResu> wValues = aRecord.get(aDescr.pKeys.get(xI));
			wSB.append((xI > 0) ? "~" : "").append(wValues.isEmpty() ? "" : wValues.get(0).getValue());
		}
		return wSB.toString();
	}

	private static String header(List<ArrayList<CStructResu>> aArgs, int aNbHeader, int aIdx) {
		return (aIdx < aNbHeader && !aArgs.get(aIdx).isEmpty()) ? aArgs.get(aIdx).get(0).getValue() : "";
	}

	private static CStructParam param(int aNum, int aType, String aValue) {
		return new CStructParam(aNum, 0, new CStructResu(null, aType, aValue));
	}

	/**
	 * Runs a call: the arguments are the wrapper header (WW_OK, WW_ZONE, WW_STAT, WW_GRAVE, WW_MESS, WW_ACTION, WW_IDENT,
	 * WW_NB, WW_HORDAT [, WW_TAB, WW_PAR, WW_TRACE]) then one argument per field. The reply lists the returned values
	 * sorted by argument number: WW_OK (1 done, 0 refused with WW_GRAVE/WW_MESS, 9 stale description stamp), WW_HORDAT
	 * (the published stamp), then the data.
	 */
	public synchronized ArrayList<CStructParam> call(String aPublicName, CIxvodexSpgmArgs aArgs) throws Exception {
		ArrayList<CParamDef> wDefs = new ArrayList<CParamDef>();
		ArrayList<ArrayList<CStructResu>> wArgs = new ArrayList<ArrayList<CStructResu>>();
		for (Object xItem : aArgs) {
			if (xItem instanceof CParamDef) {
				wDefs.add((CParamDef) xItem);
				wArgs.add(new ArrayList<CStructResu>());
			} else {
				wArgs.get(wArgs.size() - 1).add((CStructResu) xItem);
			}
		}
		int wH = aArgs.getNbWrapperParams();
		ArrayList<CStructParam> wReply = new ArrayList<CStructParam>();
		CDescr wDescr = getDescr(aPublicName);
		if (wDescr == null) {
			wReply.add(param(0, CStructResu.TYPE_INTEGER, "0"));
			wReply.add(param(3, CStructResu.TYPE_INTEGER, "3"));
			wReply.add(param(4, CStructResu.TYPE_CHAR, "Web service [" + aPublicName + "] is not published in folder ["
					+ pSolutionId + '/' + pFolderId + "]"));
			return wReply;
		}
		if (header(wArgs, wH, 8).compareTo(wDescr.pTim) < 0) {
			wReply.add(param(0, CStructResu.TYPE_INTEGER, "9"));
			wReply.add(param(8, CStructResu.TYPE_CHAR, wDescr.pTim));
			return wReply;
		}
		String wAction = header(wArgs, wH, 5);
		ArrayList<CStructParam> wOut = new ArrayList<CStructParam>();
		String wError = null;
		// Sub-programs and the EXEC action on an object return every input argument unchanged as
		// output, whereas the real server runs the published program and returns what that program
		// computes.
		if (!wDescr.pIsObject || "EXEC".equals(wAction)) {
			for (int xI = wH; xI < wArgs.size(); xI++)
				addValues(wOut, xI, wArgs.get(xI));
		} else if ("LIST".equals(wAction)) {
			list(aPublicName, wDescr, wArgs, wDefs, wH, wOut);
		} else {
			wError = objectAction(aPublicName, wDescr, wAction, wArgs, wH, wOut);
		}
		wReply.add(param(0, CStructResu.TYPE_INTEGER, (wError == null) ? "1" : "0"));
		if (wError != null) {
			wReply.add(param(3, CStructResu.TYPE_INTEGER, "3"));
			wReply.add(param(4, CStructResu.TYPE_CHAR, wError));
		}
		wReply.add(param(8, CStructResu.TYPE_CHAR, wDescr.pTim));
		if (wError == null)
			wReply.addAll(wOut);
		Collections.sort(wReply, new Comparator<CStructParam>() {
			public int compare(CStructParam aParam1, CStructParam aParam2) {
				return aParam1.getParamNum() - aParam2.getParamNum();
			}
		});
		return wReply;
	}

	private static void addValues(ArrayList<CStructParam> aOut, int aNum, List<CStructResu> aValues) {
		for (int xK = 0; xK < aValues.size(); xK++)
			aOut.add(new CStructParam(aNum, xK, aValues.get(xK)));
	}

	/** LIST: the left-list fields of the records whose left-list values fit WW_IDENT (per field: "" or "*" any, "ab*" prefix, else equal), up to WW_NB */
	private void list(String aPublicName, CDescr aDescr, ArrayList<ArrayList<CStructResu>> aArgs, ArrayList<CParamDef> aDefs,
			int aH, ArrayList<CStructParam> aOut) throws Exception {
		String[] wCriteria = header(aArgs, aH, 6).split("~", -1);
		int wLimit = header(aArgs, aH, 7).trim().length() > 0 ? Integer.parseInt(header(aArgs, aH, 7).trim()) : 0;
		int wDim = (aDefs.size() > aH) ? aDefs.get(aH).getDim() : 0;
		wLimit = (wLimit <= 0 || wLimit > wDim) ? wDim : wLimit;
		ArrayList<ArrayList<ArrayList<CStructResu>>> wFound = new ArrayList<ArrayList<ArrayList<CStructResu>>>();
		for (ArrayList<ArrayList<CStructResu>> xRecord : getStore(aPublicName, aDescr).values()) {
			boolean wFit = true;
			for (int xJ = 0; xJ < wCriteria.length && xJ < aDescr.pLefts.size() && wFit; xJ++) {
				String wCrit = wCriteria[xJ];
				String wValue = leftValue(aDescr, xRecord, xJ, CStructResu.TYPE_CHAR).getValue();
				if (wCrit.length() > 0 && !"*".equals(wCrit))
					wFit = wCrit.endsWith("*") ? wValue.startsWith(wCrit.substring(0, wCrit.length() - 1)) : wValue.equals(wCrit);
			}
			if (wFit && wFound.size() < wLimit)
				wFound.add(xRecord);
		}
		aOut.add(param(7, CStructResu.TYPE_INTEGER, String.valueOf(wFound.size())));
		for (int xJ = 0; aH + xJ < aDefs.size(); xJ++) {
			for (int xR = 0; xR < wFound.size(); xR++)
				aOut.add(new CStructParam(aH + xJ, xR, leftValue(aDescr, wFound.get(xR), xJ, aDefs.get(aH + xJ).getType())));
		}
	}

	private static CStructResu leftValue(CDescr aDescr, List<ArrayList<CStructResu>> aRecord, int aLeftIdx, int aType) throws Exception {
		int wIdx = (aLeftIdx < aDescr.pLefts.size()) ? aDescr.pLefts.get(aLeftIdx) : -1;
		return (wIdx >= 0 && !aRecord.get(wIdx).isEmpty()) ? aRecord.get(wIdx).get(0) : CStructResu.newResu(null, aType);
	}

	/** CREATE, MODIFY, READ, DELETE, INSLIG, SUPLIG on the record of WW_IDENT (for CREATE: of the key fields' values) */
	private String objectAction(String aPublicName, CDescr aDescr, String aAction, ArrayList<ArrayList<CStructResu>> aArgs,
			int aH, ArrayList<CStructParam> aOut) throws Exception {
		List<ArrayList<CStructResu>> wData = aArgs.subList(aH, aArgs.size());
		if (wData.size() != aDescr.pNames.size())
			return "Action [" + aAction + "]: [" + wData.size() + "] arguments for the [" + aDescr.pNames.size() + "] fields of ["
					+ aPublicName + "]";
		LinkedHashMap<String, ArrayList<ArrayList<CStructResu>>> wStore = getStore(aPublicName, aDescr);
		String wIdent = header(aArgs, aH, 6);
		if ("CREATE".equals(aAction) || ("MODIFY".equals(aAction) && wIdent.length() == 0))
			wIdent = keyOf(aDescr, wData);
		ArrayList<ArrayList<CStructResu>> wRecord = wStore.get(wIdent);
		if ("CREATE".equals(aAction)) {
			if (wRecord != null)
				return "Record [" + wIdent + "] of [" + aPublicName + "] already exists";
			wRecord = newRecord(wData.size());
			for (int xI = 0; xI < wData.size(); xI++)
				wRecord.get(xI).addAll(wData.get(xI));
			wStore.put(wIdent, wRecord);
		} else if (wRecord == null) {
			return "Record [" + wIdent + "] of [" + aPublicName + "] does not exist";
		} else if ("MODIFY".equals(aAction)) {
			for (int xI = 0; xI < wData.size(); xI++) {
				if (!wData.get(xI).isEmpty() && !aDescr.pKeys.contains(xI))
					wRecord.set(xI, new ArrayList<CStructResu>(wData.get(xI)));
			}
		} else if ("DELETE".equals(aAction)) {
			wStore.remove(wIdent);
			return null;
		} else if ("INSLIG".equals(aAction) || "SUPLIG".equals(aAction)) {
			String wError = changeLines(aDescr, aAction, aArgs, aH, wData, wRecord);
			if (wError != null)
				return wError;
		} else if (!"READ".equals(aAction)) {
			return "Unknown action [" + aAction + "] for object [" + aPublicName + "]";
		}
		for (int xI = 0; xI < wRecord.size(); xI++)
			addValues(aOut, aH + xI, wRecord.get(xI));
		return null;
	}

	/**
	 * INSLIG inserts the lines sent for the block (WW_TAB, else the first table) after the line numbered WW_PAR
	 * (at the end when empty); SUPLIG removes the lines numbered in WW_PAR. The block's IDTAB field gets the new count.
	 */
	private static String changeLines(CDescr aDescr, String aAction, ArrayList<ArrayList<CStructResu>> aArgs, int aH,
			List<ArrayList<CStructResu>> aData, ArrayList<ArrayList<CStructResu>> aRecord) throws Exception {
		String wBlock = header(aArgs, aH, 9);
		if (wBlock.length() == 0 && !aDescr.pTables.isEmpty())
			wBlock = aDescr.pTables.get(0);
		if (!aDescr.pTables.contains(wBlock))
			return "Unknown block [" + wBlock + "]";
		Integer wTabId = aDescr.pTabIds.get(wBlock);
		List<CStructResu> wLineKeys = (aH > 10) ? aArgs.get(10) : new ArrayList<CStructResu>();
		ArrayList<Integer> wLines = new ArrayList<Integer>();
		for (CStructResu xKey : wLineKeys) {
			if (xKey.getValue().trim().length() > 0)
				wLines.add(Integer.valueOf(xKey.getValue().trim()));
		}
		int wNbNew = 0;
		for (int xI = 0; xI < aData.size(); xI++) {
			if (aDescr.pGroups.get(xI).equals(wBlock) && (wTabId == null || xI != wTabId))
				wNbNew = Math.max(wNbNew, aData.get(xI).size());
		}
		Collections.sort(wLines, Collections.reverseOrder());
		int wCount = 0;
		for (int xI = 0; xI < aData.size(); xI++) {
			if (!aDescr.pGroups.get(xI).equals(wBlock) || (wTabId != null && xI == wTabId))
				continue;
			ArrayList<CStructResu> wColumn = aRecord.get(xI);
			if ("INSLIG".equals(aAction)) {
				int wPos = (wLines.isEmpty() || wLines.get(0) > wColumn.size() || wLines.get(0) < 0) ? wColumn.size() : wLines.get(0);
				for (int xK = 0; xK < wNbNew; xK++) {
					wColumn.add(wPos + xK, (xK < aData.get(xI).size()) ? aData.get(xI).get(xK)
							: CStructResu.newResu(null, aDescr.pTypes.get(xI)));
				}
			} else {
				for (int xLine : wLines) {
					if (xLine >= 1 && xLine <= wColumn.size())
						wColumn.remove(xLine - 1);
				}
			}
			wCount = Math.max(wCount, wColumn.size());
		}
		if (wTabId != null) {
			aRecord.get(wTabId).clear();
			aRecord.get(wTabId).add(CStructResu.newResu(null, CStructResu.TYPE_INTEGER, String.valueOf(wCount)));
		}
		return null;
	}
}
