// Stand-in for the maker's utility library (com.ixvodex.util): a log of dated lines.
package com.ixvodex.util;

public interface IFormatedLog {

	public void logLine(Object aWho, String aLine);

	public void logLine(Object aWho, String aLine, Throwable aThrowable);

	public void logErr(Object aWho, String aLine, Throwable aThrowable);
}
