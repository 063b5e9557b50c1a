// Stand-in for the maker's utility library (com.ixvodex.util): a file (java.io.File) read whole.
package com.ixvodex.util;

import java.io.File;
import java.nio.file.Files;

public class CXFile extends File {

	private static final long serialVersionUID = 1L;

	public CXFile(String aPath) {
		super(aPath);
	}

	public CXFile(File aDir, String aName) {
		super(aDir, aName);
	}

	/** the name of the file without its last extension */
	public String getNameWithoutExtension() {
		String wName = getName();
		int wIdx = wName.lastIndexOf('.');
		return wIdx > 0 ? wName.substring(0, wIdx) : wName;
	}

	public byte[] readAllBytes() throws Exception {
		return Files.readAllBytes(toPath());
	}
}
