// Stand-in for the maker's utility library (com.ixvodex.util): a text file (UTF-8) opened to write lines.
package com.ixvodex.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class CXFileText extends CXFile {

	private static final long serialVersionUID = 1L;

	private transient BufferedWriter pWriter = null;

	public CXFileText(String aPath) {
		super(aPath);
	}

	public CXFileText(File aDir, String aName) {
		super(aDir, aName);
	}

	public boolean isOpen() {
		return pWriter != null;
	}

	/** opens the file to write (its content is replaced); creates its folder if missing */
	public void openWrite() throws Exception {
		File wDir = getAbsoluteFile().getParentFile();
		if (wDir != null && !wDir.isDirectory())
			wDir.mkdirs();
		pWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(this), "UTF-8"));
	}

	/** writes the line and flushes it */
	public void writeLine(String aLine) throws Exception {
		pWriter.write(aLine);
		pWriter.newLine();
		pWriter.flush();
	}

	public void close() throws Exception {
		if (pWriter != null) {
			pWriter.close();
			pWriter = null;
		}
	}
}
