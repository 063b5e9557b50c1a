// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.util): the checked exception of the X3 communication, with a reason code.
package com.ixvodex.x3.comm.util;

public class CCommException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final int ERR_UNKNOWN_ALIAS = 10;
	public static final int ERR_ENTRIES_STOPPED = 11;
	public static final int ERR_ENTRIES_LOCKED = 12;
	public static final int ERR_NO_FREE_ENTRY = 13;
	public static final int ERR_TOKEN = 56;
	public static final int ERR_AUTHENTICATION = 59;

	private final int pWhy;

	public CCommException(int aWhy) {
		this(aWhy, null, null);
	}

	public CCommException(int aWhy, Throwable aCause) {
		this(aWhy, aCause, (aCause == null) ? null : aCause.getMessage());
	}

	public CCommException(int aWhy, String aMessage) {
		this(aWhy, null, aMessage);
	}

	public CCommException(int aWhy, Throwable aCause, String aMessage) {
		super(aMessage, aCause);
		pWhy = aWhy;
	}

	public int getWhy() {
		return pWhy;
	}

	@Override
	public String getMessage() {
		String wMess = super.getMessage();
		return whyToString(pWhy) + ((wMess == null) ? "" : ": " + wMess);
	}

	/** the name of a reason code */
	public String whyToString(int aWhy) {
		switch (aWhy) {
			case ERR_UNKNOWN_ALIAS:
				return "ERR_UNKNOWN_ALIAS";
			case ERR_ENTRIES_STOPPED:
				return "ERR_ENTRIES_STOPPED";
			case ERR_ENTRIES_LOCKED:
				return "ERR_ENTRIES_LOCKED";
			case ERR_NO_FREE_ENTRY:
				return "ERR_NO_FREE_ENTRY";
			case ERR_TOKEN:
				return "ERR_TOKEN";
			case ERR_AUTHENTICATION:
				return "ERR_AUTHENTICATION";
			default:
				return "ERR_" + aWhy;
		}
	}
}
