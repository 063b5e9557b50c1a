// Stand-in for the maker's web framework (com.ixvodex.x3web.installparams): the install parameters, read from
// <program root>/installparams.properties.
package com.ixvodex.x3web.installparams;

import com.ixvodex.tracecli.ITracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Install parameters: a java properties file in the program root (install folder). Relative paths are
 * resolved against the program root. Keys: install.language (X3 code), install.dataroot,
 * install.adxconfigpath, and groups of keys prefixed with buildFullPrefixParam(..).
 */
public class CInstallParams {

	private static final String FILE_NAME = "installparams.properties";
	public static final String PREFIX_WSVCSERVER = "wsvc.";
	public static final String PREFIX_NATIVESERVER = "native.";

	private static final String KEY_LANGUAGE = "install.language";
	private static final String KEY_DATAROOT = "install.dataroot";
	private static final String KEY_ADXCONFIGPATH = "install.adxconfigpath";

	/** prefix of the parameters of a class, e.g. "wsvc.cwsvcpool." */
	public static String buildFullPrefixParam(String aPrefix, String aSimpleClassName) {
		return aPrefix + aSimpleClassName.toLowerCase() + '.';
	}

	public static CInstallParams getInstallParams(String aProgramRoot) throws Exception {
		return new CInstallParams(aProgramRoot);
	}

	public static CInstallParams getInstallParams(ITracer aTracer, String aProgramRoot) throws Exception {
		CInstallParams wParams = new CInstallParams(aProgramRoot);
		if (aTracer != null && aTracer.traceLevelFilter(1))
			aTracer.trace(wParams, 1, wParams.toStringDescr());
		return wParams;
	}

	private final Properties pProps = new Properties();
	private final File pProgramRoot;

	private CInstallParams(String aProgramRoot) throws Exception {
		pProgramRoot = new File(aProgramRoot).getAbsoluteFile().toPath().normalize().toFile();
		InputStream wIn = new FileInputStream(new File(pProgramRoot, FILE_NAME));
		try {
			pProps.load(wIn);
		} finally {
			wIn.close();
		}
	}

	private String resolvePath(String aPath) {
		File wFile = new File(aPath);
		if (!wFile.isAbsolute())
			wFile = new File(pProgramRoot, aPath);
		return wFile.toPath().normalize().toString();
	}

	public String getProgramRoot() {
		return pProgramRoot.getPath();
	}

	public String getDataRoot() {
		return resolvePath(pProps.getProperty(KEY_DATAROOT));
	}

	public String getAdxConfigPath() {
		return resolvePath(pProps.getProperty(KEY_ADXCONFIGPATH));
	}

	/** X3 language code, e.g. ENG or FRA */
	public String getLanguage() {
		return pProps.getProperty(KEY_LANGUAGE);
	}

	/** value, or null when absent */
	public String getProperty(String aKey) {
		return pProps.getProperty(aKey);
	}

	/** value, or -1 when absent or not a number */
	public int getIntProperty(String aKey) {
		try {
			return Integer.parseInt(pProps.getProperty(aKey).trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** "true" or "on" (any case) are true; the default when absent */
	public boolean getBoolProperty(String aKey, boolean aDefault) {
		String wValue = pProps.getProperty(aKey);
		if (wValue == null)
			return aDefault;
		wValue = wValue.trim();
		return "true".equalsIgnoreCase(wValue) || "on".equalsIgnoreCase(wValue);
	}

	/**
	 * Copies the parameters whose key starts with aPrefix into aProps; the key keeps the prefix when
	 * aKeepPrefix is true, else it is the rest of the key (e.g. "wsvc.cwsvcpool.size" -> "size").
	 */
	public void putPrefixedParamsInProperties(String aPrefix, Properties aProps, boolean aKeepPrefix) {
		for (String xKey : pProps.stringPropertyNames()) {
			if (xKey.startsWith(aPrefix))
				aProps.setProperty(aKeepPrefix ? xKey : xKey.substring(aPrefix.length()), pProps.getProperty(xKey));
		}
	}

	public String toStringDescr() {
		StringBuilder wSB = new StringBuilder("CInstallParams[");
		wSB.append("ProgramRoot=").append(getProgramRoot());
		wSB.append(";Language=").append(getLanguage());
		wSB.append(";DataRoot=").append(pProps.getProperty(KEY_DATAROOT));
		wSB.append(";AdxConfigPath=").append(pProps.getProperty(KEY_ADXCONFIGPATH));
		wSB.append(";NbParams=").append(pProps.size());
		return wSB.append(']').toString();
	}
}
