// Stand-in for the maker's utility library (com.ixvodex.util): a text file in UTF-8 read or written whole.
package com.ixvodex.util;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CXFileUtf8 extends CXFile {

	private static final long serialVersionUID = 1L;

	public CXFileUtf8(String aPath) {
		super(aPath);
	}

	public String readAll() throws Exception {
		return new String(readAllBytes(), StandardCharsets.UTF_8);
	}

	/** replaces the content of the file */
	public void writeAll(String aText) throws Exception {
		Files.write(toPath(), aText.getBytes(StandardCharsets.UTF_8));
	}
}
