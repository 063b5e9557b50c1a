// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.client.ixvodex): the values returned by a sub-program call.
package com.ixvodex.x3.comm.client.ixvodex;

import com.ixvodex.x3.comm.protocol.CStructParam;

import java.util.ArrayList;

public class CIxvodexSpgmResult {

	private final ArrayList<CStructParam> pTblParam;

	public CIxvodexSpgmResult(ArrayList<CStructParam> aTblParam) {
		pTblParam = aTblParam;
	}

	/** the live list, sorted by argument number */
	public ArrayList<CStructParam> getTblParam() {
		return pTblParam;
	}

	public boolean hasReturnedParams() {
		return !pTblParam.isEmpty();
	}

	public int getNbParams() {
		return pTblParam.size();
	}

	/** the values in "ACK-call" XML form: &lt;spgm>&lt;param num type nb>&lt;resu poste>v&lt;/resu>...&lt;/param>...&lt;/spgm> */
	public String getXml() {
		StringBuilder wSB = new StringBuilder("<spgm>");
		int wMax = pTblParam.size();
		for (int xI = 0; xI < wMax; xI++) {
			CStructParam wParam = pTblParam.get(xI);
			int wNb = 1;
			while (xI + wNb < wMax && pTblParam.get(xI + wNb).getParamNum() == wParam.getParamNum())
				wNb++;
			wSB.append("<param num=\"").append(wParam.getParamNum()).append("\" type=\"").append(wParam.getResu().getType());
			wSB.append("\" nb=\"").append(wNb).append("\">");
			for (int xK = xI; xK < xI + wNb; xK++) {
				CStructParam wValue = pTblParam.get(xK);
				wSB.append("<resu poste=\"").append(wValue.getParamPoste()).append("\">");
				wSB.append(escape(wValue.getResu().getValue())).append("</resu>");
			}
			wSB.append("</param>");
			xI += wNb - 1;
		}
		return wSB.append("</spgm>").toString();
	}

	private static String escape(String aText) {
		return aText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** one line per value, the wrapper ones (number up to aIdxMaxWrapper) marked W */
	public String toStringDescr(int aIdxMaxWrapper, String aSep) {
		StringBuilder wSB = new StringBuilder("SpgmResult nbParams=[").append(pTblParam.size()).append(']');
		for (CStructParam xParam : pTblParam) {
			wSB.append(aSep).append((xParam.getParamNum() <= aIdxMaxWrapper) ? "W " : "  ").append(xParam.toStringDescr());
		}
		return wSB.toString();
	}
}
