// Stand-in for the maker's utility library (com.ixvodex.util): operating system facts.
package com.ixvodex.util;

public class COsFacilities {

	public static String getUserDirPath() {
		return System.getProperty("user.dir");
	}
}
