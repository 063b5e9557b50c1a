package pelnovo.params;

import java.util.HashMap;

import org.w3c.dom.Element;

import pelnovo.description.CWsvcDesMgrFields;
import pelnovo.description.CWsvcDesNodFld;
import pelnovo.description.CWsvcDesNodGrp;
import pelnovo.description.CWsvcDesNode;
import pelnovo.utils.CProcessRptProvider;

public class CWsvcParamInCtxRoot extends CWsvcParamInCtxGrp {

	public static CWsvcParamInCtxRoot getCtxRoot(Element aElmt,
			CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aRptMgr) {
	/*---------------------------------------------------------------------------------------------
	 * Check and create a root context.
	 *   RES: Success, root context
	 *        Error, null (aRptMgr has been set with the corresponding error)
	 */

		aElmt.setAttribute("ID", aElmt.getNodeName());
		CWsvcParamInCtxRoot wResult = new CWsvcParamInCtxRoot(aElmt);
		if (wResult.checkDescr(aDescrMgr, aRptMgr)) return wResult;

		return null;

	} // getCtxRoot()


	private final HashMap<String,CWsvcParamInCtxGrp> pListGrp = new HashMap<String, CWsvcParamInCtxGrp>();
	private final HashMap<String,CWsvcParamInCtxTab> pListTab = new HashMap<String, CWsvcParamInCtxTab>();


	public CWsvcParamInCtxRoot(Element aRoot) {
	/*-------------------------------------------------------------------------
	 * Constructeur
	 *-------------------------------------------------------------------------
	 * In:	aRoot      root element
	 */

		super(aRoot);

	} // CWsvcParamInCtxRoot()


	@Override
	protected boolean checkDescr(CWsvcDesMgrFields aDescrMgr,
			CProcessRptProvider aRptMgr) {
	/*-------------------------------------------------------------------------
	 * Verify the existence of the descriptions and populate them if necessary
	 *-------------------------------------------------------------------------
	 * IN  aDescrMgr: description
	 *     aRptMgr  : report manager
	 * RES true if the description is valid
	 */	

		return true; // Always true

	} // checkDescr()


	private CWsvcParamInCtxGrp getDummyGroup(Element aFieldElmt, CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aRptMgr) {
	/*---------------------------------------------------------------------------------------------
	 * Retrieve a pseudo group which will contain the element passed in parameter.
	 */

		CWsvcParamInCtxGrp wGrpCtx = null; // Result context
		String wFldName = aFieldElmt.getAttribute("NAME");
		if (wFldName == null || wFldName.length() == 0) wFldName = aFieldElmt.getAttribute("NAM");

		if (wFldName.length() == 0)
			aRptMgr.errAdd("Can't add field [" + aFieldElmt.getNodeName() + "] under root node. Attribute ["+"NAME"+"] is empty.");
		else {

			CWsvcDesNodFld wField = aDescrMgr.getFieldsMgr().getInputFldById(wFldName);
			if (wField == null) {
				aRptMgr.errAdd("Can't add field [" + aFieldElmt.getNodeName() + "] under root node. Field [" + wFldName + "] not found into X3 description.");
			} else {

				// get group parent of the field
				CWsvcDesNodGrp wGrp = wField.getParentGroup();

				// Vérify if this group already exists
				String wGrpId = wGrp.getName();
				wGrpCtx = pListGrp.get(wGrpId);
				if (wGrpCtx == null) {
					// Construction and seting tree and context
					Element wGrpElmt = CWsvcDesNode.elmtNew(aFieldElmt, "GRP");
					wGrpElmt.setAttribute("ID", wGrpId);
					wGrpCtx = new CWsvcParamInCtxGrp(wGrpElmt);
					pListGrp.put(wGrpId, wGrpCtx);
				}

				if (!wGrpCtx.checkDescr(aDescrMgr, aRptMgr)) wGrpCtx = null;
			} // if (wField == null)
		} // if (wFldName.length() == 0)

		return wGrpCtx;

	} // getDummyGroup()

	
	private CWsvcParamInCtxTab getDummyTab(Element aLineElmt, CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aRptMgr) {
	/*---------------------------------------------------------------------------------------------
	 * Retrieve or create the table containing the table line passedin parameter
	 */

		CWsvcParamInCtxTab wTabCtx = null; // Contexte result
		String wTabId = aLineElmt.getAttribute("ID");

		if (wTabId.length() == 0)
			aRptMgr.errAdd("Can't add line under root node. Attribute [ID] is mandatory and must contain table group ID.");
		else {

			// Vérify if this table already exist
			wTabCtx = pListTab.get(wTabId);
			if (wTabCtx == null) {
				// Construction and seting tree and context
				Element wTabElmt = CWsvcDesNode.elmtNew(aLineElmt, "TAB");
				wTabElmt.setAttribute("ID", wTabId);
				wTabCtx = new CWsvcParamInCtxTab(wTabElmt);
				pListTab.put(wTabId, wTabCtx);
			}

			if (!wTabCtx.checkDescr(aDescrMgr, aRptMgr)) wTabCtx = null;
		}

		return wTabCtx;

	} // getDummyTab()


	@Override
	public boolean isRoot() { return true; }


	@Override
	public CWsvcParamInCtxField newFieldCtx(Element aFieldElmt,
			CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aRptMgr) {
	/*---------------------------------------------------------------------------------------------
	 * create a field context.
	 * Special management for the root: build and add a pseudo group.
	 *   RES: Success, context field
	 *        Error, null (aRptMgr has been set with the corresponding error)
	 */
		CWsvcParamInCtxGrp wGrpCtx = getDummyGroup(aFieldElmt, aDescrMgr, aRptMgr); 
		if (wGrpCtx != null) return wGrpCtx.newFieldCtx(aFieldElmt, aDescrMgr, aRptMgr);
		return null;

	} // newFieldCtx()


	@Override
	public CWsvcParamInCtxGrp newGrpCtx(Element aElmt,
			CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aRptMgr) {
	/* ---------------------------------------------------------------------------------------------
	 * Create a group context.
	 * Verify or create a group context in the root context group.
	 *   RES: Success, group context
	 *        Error, null
	 */

		String wGrpId = aElmt.getAttribute("ID");
		CWsvcParamInCtxGrp wGrpCtx = null;

		if (wGrpId.length() != 0) wGrpCtx = pListGrp.get(wGrpId);

		if (wGrpCtx == null) wGrpCtx = CWsvcParamInCtxGrp.getCtxGroup(aElmt, aDescrMgr, aRptMgr);
		if (wGrpCtx != null) pListGrp.put(wGrpId, wGrpCtx);

		return wGrpCtx;
	} // newGrpCtx()


	@Override
	public CWsvcParamInCtxLine newLineCtx(Element aLineElmt,
			CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aRptMgr) {
	/*---------------------------------------------------------------------------------------------
	 * Create or get a table line context.
	 * Special management for the root: create a pseudo table.
	 *   RES: Success, line contexte
	 *        Error, null (aRptMgr has been set with the corresponding error)
	 */
		CWsvcParamInCtxTab wTabCtx = getDummyTab(aLineElmt, aDescrMgr, aRptMgr); 
		if (wTabCtx != null) return wTabCtx.newLineCtx(aLineElmt, aDescrMgr, aRptMgr);
		return null;

	} // newLineCtx()


	@Override
	public CWsvcParamInCtxFieldList newListCtx(Element aFldLstElmt,
			CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aRptMgr) {
	/*---------------------------------------------------------------------------------------------
	 * Create a list context.
	 * Special management for the root: create a pseudo group.
	 *   RES: Success, list context
	 *        Error, null (aRptMgr has been set with the corresponding error)
	 */
		CWsvcParamInCtxGrp wGrpCtx = getDummyGroup(aFldLstElmt, aDescrMgr, aRptMgr); 
		if (wGrpCtx != null) return wGrpCtx.newListCtx(aFldLstElmt, aDescrMgr, aRptMgr);
		return null;

	} // newListCtx()


	@Override
	public CWsvcParamInCtxTab newTabCtx(Element aElmt,
			CWsvcDesMgrFields aDescrMgr, CProcessRptProvider aRptMgr) {
	/*-------------------------------------------------------------------------
	 * Create a table context.
	 * Special management for the root: verify if table exist or create it
	 *   RES: Success, table context
	 *        Error, null
	 */

		String wTabId = aElmt.getAttribute("ID");
		CWsvcParamInCtxTab wTabCtx = null;
		
		if (wTabId.length() != 0) wTabCtx = pListTab.get(wTabId);

		if (wTabCtx == null) wTabCtx = CWsvcParamInCtxTab.getCtxTable(aElmt, aDescrMgr, aRptMgr);
		if (wTabCtx != null) pListTab.put(wTabId, wTabCtx);
		
		return wTabCtx;

	} // newTabCtx()


} // CWsvcParamInCtxRoot
