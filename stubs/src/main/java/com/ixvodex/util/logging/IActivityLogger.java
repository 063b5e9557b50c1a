// Stand-in for the maker's utility library (com.ixvodex.util.logging): a logger of the activity (requests and errors).
package com.ixvodex.util.logging;

import java.util.logging.Level;

public interface IActivityLogger {

	public static final Level ALL = Level.ALL;

	public void logInfo(Object aWho, String aMethod, String aLine);

	public void logError(Object aWho, String aMethod, String aLine, Throwable aThrowable);

	public void close();
}
