/*
 * Reorders the key/value pairs of a request so they follow a given list of key field ids.
 * newParamKeyValues builds the object and then runs buildList, which looks up each key id first by
 * name and then by its position written as a string. When a key is absent the call fails, except
 * for the "LIST" action, where an entry with an empty value takes its place. getIdentUp then joins
 * the ordered values with '~' into one identifier.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.util.CStringFacilities;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcObjectTM;
import com.ixvodex.x3web.pelnovo.common.CWsvcTraceMemory;
import com.ixvodex.x3web.pelnovo.services.CAdxParamKeyValue;

import java.util.ArrayList;
import java.util.List;

public class CWsvcParamKeyValues extends CWsvcObjectTM {

	static CWsvcParamKeyValues newParamKeyValues(CWsvcContext aCtx, CWsvcTraceMemory aWsvcTraceMemory, String aActionCode,
			List<String> aKeyFieldIds, CAdxParamKeyValue[] aParamKeyValues) throws Exception {
		CWsvcParamKeyValues wWsvcParamKeyValues = new CWsvcParamKeyValues(aCtx, aWsvcTraceMemory);
		wWsvcParamKeyValues.buildList(aActionCode, aKeyFieldIds, aParamKeyValues);
		return wWsvcParamKeyValues;
	}

	/**
	 * One entry per key field id, in the order of that list, filled only by buildList.
	 */
	private ArrayList<CAdxParamKeyValue> pParamKeyValues = new ArrayList<>();


	CWsvcParamKeyValues(CWsvcContext aCtx, CWsvcTraceMemory aWsvcTraceMemory) throws Exception {
		super(aCtx, aWsvcTraceMemory);
	}



	private StringBuilder addParamKeyValueDescrInSB(StringBuilder aSB, CAdxParamKeyValue[] aParamKeyValues) {
		final int wMax = aParamKeyValues.length;
		for (int wI = 0; wI < wMax; wI++) {
			if (wI > 0) {
				aSB.append(',').append(' ');
			}
			aSB.append('(');
			// Each pair is prefixed by its array index, such as "(0)", so the trace shows
			// positions.
			aSB.append(wI);
			aSB.append(')');

			final CAdxParamKeyValue wAdxParamKeyValue = aParamKeyValues[wI];
			CStringFacilities.addInStringDescr(aSB, wAdxParamKeyValue.getKey(), wAdxParamKeyValue.getValue());

		}
		return aSB;
	}

	private void buildList(String aActionCode, List<String> aKeyFieldIds, CAdxParamKeyValue[] aParamKeyValues) throws Exception {
		if (traceOn()) {
			traceBeginStep("buildList");
			traceWriteDescr("Initial ParamKeyValue", dumpParamKeyValue(aParamKeyValues));
		}
		try {

			// Only the exact action code "LIST" tolerates missing keys; any other code makes
			// findValue throw.
			boolean wFailIfKeyNotFound = !(aActionCode.equals("LIST"));

			final int wMax = aKeyFieldIds.size();
			for (int wKeyIdx = 0; wKeyIdx < wMax; wKeyIdx++) {
				String wKey = aKeyFieldIds.get(wKeyIdx);

				if (traceOn()) {
					traceWriteDescr("Key_" + wKey, wKeyIdx);
				}
				// Example: keys [A, B] with pairs ("B","2") and ("0","x") resolve A through index
				// "0" to ("0","x") and B to ("B","2"); the stored entry keeps key "0", not "A".
				CAdxParamKeyValue wEntry = findValue(aActionCode, wKeyIdx, wKey, aParamKeyValues, wFailIfKeyNotFound);
				// Reached only in LIST mode, so the list length always equals the number of key
				// ids.
				if (wEntry == null) {
					wEntry = new CAdxParamKeyValue();
					wEntry.setKey(wKey);
					wEntry.setValue("");
				}
				pParamKeyValues.add(wEntry);
			}
		} finally {
			// In finally so a partial list is still traced when findValue throws.
			if (traceOn()) {
				traceWriteDescr("Ordered ParamKeyValue", dumpParamKeyValue(pParamKeyValues.toArray(new CAdxParamKeyValue[0])));
				traceEndStep();
			}
		}

	}

	private String dumpParamKeyValue(CAdxParamKeyValue[] aParamKeyValues) {
		return addParamKeyValueDescrInSB(new StringBuilder(), aParamKeyValues).toString();
	}




	private CAdxParamKeyValue findValue(String aActionCode, int wKeyIdx, String aKey, CAdxParamKeyValue[] aParamKeyValues,
			boolean aFailIfNotFound) throws Exception {
		CAdxParamKeyValue wAdxParamKeyValue = findValueByKey(aKey, aParamKeyValues);
		if (wAdxParamKeyValue == null) {
			// Positional fallback: the key at index 1 also matches a pair whose key is "1".
			wAdxParamKeyValue = findValueByKey(String.valueOf(wKeyIdx), aParamKeyValues);
		}

		if (wAdxParamKeyValue == null && aFailIfNotFound) {
			String wMess = getResources().getMsgErr("cant.find.key.field.in.request", aKey);
			if (traceOn()) {
				traceWrite(wMess);
			}
			throw new Exception(wMess);
		}
		return wAdxParamKeyValue;
	}

	private CAdxParamKeyValue findValueByKey(String aKey, CAdxParamKeyValue[] aParamKeyValues) throws Exception {

		final int wMax = aParamKeyValues.length;
		for (int wI = 0; wI < wMax; wI++) {
			CAdxParamKeyValue wAdxParamKeyValue = aParamKeyValues[wI];
			// Returns the first match, so later duplicates of a key are ignored; calling equals on
			// aKey lets a pair with a null key simply not match.
			if (aKey.equals(wAdxParamKeyValue.getKey())) {
				return wAdxParamKeyValue;
			}
		}
		return null;
	}

	/**
	 * Values joined in key order: "x" and "2" give "x~2", a blank substitute gives "~2", and an
	 * empty list gives "".
	 */
	public String getIdentUp() {
		StringBuilder wValue = new StringBuilder();
		final int wMax = size();
		for (int wI = 0; wI < wMax; wI++) {
			if (wI > 0) {
				wValue.append('~');
			}
			wValue.append(pParamKeyValues.get(wI).getValue());
		}
		return wValue.toString();
	}

	int size() {
		return pParamKeyValues.size();
	}

}
