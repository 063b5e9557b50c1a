// Stand-in for the maker's utility library (com.ixvodex.util.logging): an activity logger writing rotating files
// through a java.util.logging FileHandler.
package com.ixvodex.util.logging;

import com.ixvodex.util.CException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class CActivityLoggerBasic implements IActivityLogger {

	/** a logger writing the files of the settings; null if the settings say it is off */
	public static IActivityLogger newLogger(IActivityConfig aConfig) throws Exception {
		if (!aConfig.isOn())
			return null;
		return new CActivityLoggerBasic(aConfig);
	}

	private final Logger pLogger;
	private final FileHandler pHandler;

	private CActivityLoggerBasic(IActivityConfig aConfig) throws Exception {
		File wDir = new File(aConfig.getFilePattern()).getAbsoluteFile().getParentFile();
		if (wDir != null && !wDir.isDirectory())
			wDir.mkdirs();
		pHandler = new FileHandler(aConfig.getFilePattern(), aConfig.getFileSize(), aConfig.getFileCount(), true);
		pHandler.setEncoding("UTF-8");
		pHandler.setFormatter(new CLineFormatter());
		pHandler.setLevel(aConfig.getLevel());
		pLogger = Logger.getLogger(aConfig.getLoggerName());
		pLogger.setUseParentHandlers(false);
		pLogger.setLevel(aConfig.getLevel());
		pLogger.addHandler(pHandler);
	}

	public void logInfo(Object aWho, String aMethod, String aLine) {
		pLogger.logp(Level.INFO, whoName(aWho), aMethod, aLine);
	}

	public void logError(Object aWho, String aMethod, String aLine, Throwable aThrowable) {
		pLogger.logp(Level.SEVERE, whoName(aWho), aMethod, aLine, aThrowable);
	}

	public void close() {
		pLogger.removeHandler(pHandler);
		pHandler.close();
	}

	private static String whoName(Object aWho) {
		return (aWho == null) ? "-" : aWho.getClass().getSimpleName();
	}

	/** one line a record: time, level, class.method, message; then the stack of a throwable */
	private static class CLineFormatter extends Formatter {

		@Override
		public String format(LogRecord aRecord) {
			StringBuilder wSB = new StringBuilder(256);
			wSB.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(aRecord.getMillis())));
			wSB.append(' ').append(aRecord.getLevel().getName());
			wSB.append(' ').append(aRecord.getSourceClassName()).append('.').append(aRecord.getSourceMethodName());
			wSB.append(' ').append(formatMessage(aRecord)).append('\n');
			if (aRecord.getThrown() != null)
				wSB.append(CException.eInString(aRecord.getThrown()));
			return wSB.toString();
		}
	}
}
