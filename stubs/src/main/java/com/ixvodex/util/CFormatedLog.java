// Stand-in for the maker's utility library (com.ixvodex.util): a log of dated lines in the file "Log.<name>.txt" of a folder.
package com.ixvodex.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CFormatedLog implements IFormatedLog {

	private final File pFile;

	public CFormatedLog(String aName, String aDirPath) throws Exception {
		this(aName, aDirPath, 0);
	}

	/** aOptions: no option is defined (the callers give 0) */
	public CFormatedLog(String aName, String aDirPath, int aOptions) throws Exception {
		File wDir = new File(aDirPath);
		if (!wDir.isDirectory() && !wDir.mkdirs())
			throw new Exception("Can't create the log folder [" + wDir.getAbsolutePath() + "]");
		pFile = new File(wDir, "Log." + aName + ".txt");
	}

	public void logLine(Object aWho, String aLine) {
		write(aWho, "INFO", aLine, null);
	}

	public void logLine(Object aWho, String aLine, Throwable aThrowable) {
		write(aWho, "INFO", aLine, aThrowable);
	}

	public void logErr(Object aWho, String aLine, Throwable aThrowable) {
		write(aWho, "ERROR", aLine, aThrowable);
	}

	private synchronized void write(Object aWho, String aKind, String aLine, Throwable aThrowable) {
		StringBuilder wSB = new StringBuilder(256);
		wSB.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
		wSB.append(" | ").append(aKind);
		wSB.append(" | ").append(aWho == null ? "-" : aWho.getClass().getSimpleName());
		wSB.append(" | ").append(aLine).append('\n');
		if (aThrowable != null)
			wSB.append(CException.eInString(aThrowable));
		try {
			Writer wWriter = new OutputStreamWriter(new FileOutputStream(pFile, true), "UTF-8");
			try {
				wWriter.write(wSB.toString());
			} finally {
				wWriter.close();
			}
		} catch (Exception e) {
			System.err.println("CFormatedLog: can't write in [" + pFile.getAbsolutePath() + "]: " + e.getMessage());
		}
	}
}
