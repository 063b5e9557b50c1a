package pelnovo.params;

import java.util.HashMap;

class CWsvcParamValueCounters extends HashMap<CWsvcParamEntry,CWsvcParamValueCounter> {
/*=========================================================================================================
 * Liste des compteurs (centralisés dans le form manager pour classement les objets dans la FormInstance)
 *=========================================================================================================*/


	private static final long serialVersionUID = -4007657700265252492L;

	public CWsvcParamValueCounters() {
		super();
	} // CWsvcParamValueCounters()


	public int getEntryValueIdx(CWsvcParamEntry aEntry) {
		CWsvcParamValueCounter wCounter = get(aEntry);
		if (wCounter == null) {
			wCounter = new CWsvcParamValueCounter();
			put(aEntry, wCounter);
		}
		return wCounter.addOnevalue();
	} // getEntryValueIdx()

} // CWsvcParamValueCounters
