// Stand-in for the maker's web framework (com.ixvodex.x3web.bus.wsvc): the types of the messages of a result, by increasing gravity.
package com.ixvodex.x3web.bus.wsvc;

public enum EWsvcResultMessageTyp {
	MESS_INFO, MESS_WARN, MESS_BLOK, MESS_EXEP, MESS_ZONE;

	/** "1" to "5", the types of the ERP's messages */
	public static EWsvcResultMessageTyp strToMessageTyp(String aTyp) {
		return values()[Integer.parseInt(aTyp.trim()) - 1];
	}

	/** a blocking or an exception message */
	public boolean isError() {
		return this == MESS_BLOK || this == MESS_EXEP;
	}

	public boolean isGreaterOrEquals(EWsvcResultMessageTyp aTyp) {
		return compareTo(aTyp) >= 0;
	}
}
