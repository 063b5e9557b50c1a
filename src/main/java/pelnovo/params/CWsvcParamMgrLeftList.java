/*
 * Parameter manager variant that reports itself as a left list and creates each input entry with
 * one requested size, fixed when the manager is built.
 */
package pelnovo.params;

import com.ixvodex.x3web.pelnovo.common.IWsvcTrace;

import pelnovo.description.CWsvcDesMgrFields;
import pelnovo.description.CWsvcDesNodFld;

public class CWsvcParamMgrLeftList extends CWsvcParamManager {

	private int pRequestedSize = 0;
	

	public CWsvcParamMgrLeftList(CWsvcDesMgrFields aFldMgr, String aSpgInfo, IWsvcTrace aTrace, int aRequestedSize) throws Exception {
	/*---------------------------------------------------------------------------------------------
	 * Gérer les valeurs d'une liste d'entree
	 *-------------------------------------------------------------------------------------------*/
		super(aFldMgr, aSpgInfo, aTrace);
		// Negative sizes are clamped, so a request of -5 is stored as 0.
		pRequestedSize = (aRequestedSize < 0) ? 0 : aRequestedSize;
	} // CWsvcParamMgrLeftList()


	@Override
	public boolean isLeftList() { return true; }


	@Override
	protected CWsvcParamEntry inputNewEntry(CWsvcDesNodFld aField) {
		// Every entry built by this manager receives the same stored size.
		return new CWsvcParamEntry(this, aField, pRequestedSize);
	} // inputNewEntry()


} // CWsvcParamMgrLeftList
