// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.protocol): one value returned by the X3 server (argument number, occurrence, value).
package com.ixvodex.x3.comm.protocol;

public class CStructParam {

	private int pParamNum;
	private final int pParamPoste;
	private final CStructResu pResu;

	public CStructParam(int aParamNum, int aParamPoste, CStructResu aResu) {
		pParamNum = aParamNum;
		pParamPoste = aParamPoste;
		pResu = aResu;
	}

	/** 0-based argument position */
	public int getParamNum() {
		return pParamNum;
	}

	public void setParamNum(int aParamNum) {
		pParamNum = aParamNum;
	}

	/** 0-based occurrence in the argument */
	public int getParamPoste() {
		return pParamPoste;
	}

	public CStructResu getResu() {
		return pResu;
	}

	public String toStringDescr() {
		return "param[" + pParamNum + "][" + pParamPoste + "] " + pResu.toStringDescrFull();
	}
}
