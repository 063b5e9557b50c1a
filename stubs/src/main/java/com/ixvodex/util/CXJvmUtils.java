// Stand-in for the maker's utility library (com.ixvodex.util): a description of the running JVM.
package com.ixvodex.util;

public class CXJvmUtils {

	private static final String[] PROPS = { "java.version", "java.vendor", "java.home", "os.name", "os.arch",
			"os.version", "user.dir", "file.encoding" };

	public static String getJavaContext() {
		StringBuilder wSB = new StringBuilder("Java context:");
		for (String wProp : PROPS)
			wSB.append("\n ").append(CStringFacilities.toStringDescr(wProp, System.getProperty(wProp)));
		Runtime wRT = Runtime.getRuntime();
		wSB.append("\n ").append(CStringFacilities.toStringDescr("memory.max", wRT.maxMemory()));
		wSB.append(' ').append(CStringFacilities.toStringDescr("memory.total", wRT.totalMemory()));
		wSB.append(' ').append(CStringFacilities.toStringDescr("memory.free", wRT.freeMemory()));
		return wSB.toString();
	}
}
