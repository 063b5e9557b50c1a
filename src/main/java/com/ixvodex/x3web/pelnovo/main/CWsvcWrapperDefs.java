/*
 * Keeps one wrapper parameter set per header version and hands out getOneCopy results instead of
 * the stored entries. On a miss, the set is loaded through newWrapperParams and stored before the
 * copy is taken.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcObject;

import java.util.Hashtable;

public class CWsvcWrapperDefs extends CWsvcObject {

	private Hashtable<String, CWsvcWrapperParams> pParams = new Hashtable<String, CWsvcWrapperParams>();

	public CWsvcWrapperDefs(CWsvcContext aCtx) throws Exception {
		super(aCtx);
	}

	public CWsvcWrapperParams getOneCopyOfWrapperParams(String aVers) throws Exception {
		CWsvcWrapperParams wWrappeParams = getWrapperParams(aVers);

		if (wWrappeParams == null) {
			wWrappeParams = loadWrapperParams(aVers);
		}

		return wWrappeParams.getOneCopy();
	}

	private CWsvcWrapperParams getWrapperParams(String aVers) {
		return pParams.get(aVers);
	}

	private CWsvcWrapperParams loadWrapperParams(String aVers) throws Exception {
		CWsvcWrapperParams wWrappeParams ;
		try {
			wWrappeParams = CWsvcWrapperParams.newWrapperParams(getCtx(), aVers);
		}
		catch (Exception e) {
			String wMess = getResources().getMsgErr("wrapper.header.cant.load",aVers);
			throw new Exception(wMess,e);
		}

		putWrapperParams(wWrappeParams);

		return wWrappeParams;
	}

	private CWsvcWrapperParams putWrapperParams(CWsvcWrapperParams aParams) {
		// The key is the loaded object's own header version, not the requested one; if they
		// differ, later lookups for the requested version miss and load again.
		pParams.put(aParams.getWSWrapperHeaderVers(), aParams);
		return aParams;
	}


}
