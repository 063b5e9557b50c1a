// Stand-in for the maker's utility library (com.ixvodex.util): an exception carrying complements, and throwables
// written as text.
package com.ixvodex.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CException extends Exception {

	private static final long serialVersionUID = 1L;

	private static final String IXVODEX_PACKAGE = "com.ixvodex.";

	private final StringBuilder pComplements = new StringBuilder();

	public CException(String aMessage) {
		super(aMessage);
	}

	/** adds a line of details; the message stays as given, the details show in toString() and in the stack */
	public void addComplement(String aComplement) {
		pComplements.append('\n').append(aComplement);
	}

	@Override
	public String toString() {
		return super.toString() + pComplements;
	}

	/** the full form: class, message, stack and causes */
	public static String eInString(Throwable aThrowable) {
		StringWriter wSW = new StringWriter();
		aThrowable.printStackTrace(new PrintWriter(wSW));
		return wSW.toString();
	}

	/** the short form: "class: message" of the throwable and of its causes */
	public static String eMiniInString(Throwable aThrowable) {
		StringBuilder wSB = new StringBuilder();
		for (Throwable wT = aThrowable; wT != null; wT = wT.getCause()) {
			if (wSB.length() > 0)
				wSB.append(" / ");
			wSB.append(wT.getClass().getSimpleName()).append(": ").append(wT.getMessage());
		}
		return wSB.toString();
	}

	/** the stack lines, one a line */
	public static String eStackInString(Throwable aThrowable) {
		return eStackInString(aThrowable, '\n');
	}

	/** the stack lines separated by aSep */
	public static String eStackInString(Throwable aThrowable, char aSep) {
		StringBuilder wSB = new StringBuilder();
		for (StackTraceElement wElmt : aThrowable.getStackTrace())
			wSB.append("at ").append(wElmt).append(aSep);
		return wSB.toString();
	}

	/** the first stack line in the maker's packages (the first line if none) */
	public static String firstIxvodexLineOfStackInString(Throwable aThrowable) {
		StackTraceElement[] wStack = aThrowable.getStackTrace();
		for (StackTraceElement wElmt : wStack) {
			if (wElmt.getClassName().startsWith(IXVODEX_PACKAGE))
				return wElmt.toString();
		}
		return (wStack.length > 0) ? wStack[0].toString() : "";
	}
}
