// Stand-in for the maker's utility library (com.ixvodex.util): a folder and the files it holds.
package com.ixvodex.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CXFileDir extends File {

	private static final long serialVersionUID = 1L;

	public CXFileDir(String aPath) {
		super(aPath);
	}

	public CXFileDir(File aDir, String aName) {
		super(aDir, aName);
	}

	public CXFileDir(String aDirPath, String aName) {
		super(aDirPath, aName);
	}

	/** the files (not folders) of this folder accepted by the filter, and of its sub-folders if aRecursive */
	public List<File> getMyFiles(FileFilter aFilter, boolean aRecursive) {
		List<File> wFiles = new ArrayList<File>();
		addFiles(this, aFilter, aRecursive, wFiles);
		return wFiles;
	}

	private static void addFiles(File aDir, FileFilter aFilter, boolean aRecursive, List<File> aFiles) {
		File[] wChildren = aDir.listFiles();
		if (wChildren == null)
			return;
		for (File wChild : wChildren) {
			if (wChild.isDirectory()) {
				if (aRecursive)
					addFiles(wChild, aFilter, true, aFiles);
			} else if (aFilter == null || aFilter.accept(wChild)) {
				aFiles.add(wChild);
			}
		}
	}

	/** a filter on the file name with a wildcard pattern ('*' any characters, '?' one character) */
	public static FileFilter getFilterName(String aWildcard) {
		StringBuilder wRegex = new StringBuilder();
		for (char wC : aWildcard.toCharArray()) {
			if (wC == '*')
				wRegex.append(".*");
			else if (wC == '?')
				wRegex.append('.');
			else
				wRegex.append(Pattern.quote(String.valueOf(wC)));
		}
		final Pattern wPattern = Pattern.compile(wRegex.toString());
		return new FileFilter() {
			public boolean accept(File aFile) {
				return wPattern.matcher(aFile.getName()).matches();
			}
		};
	}
}
