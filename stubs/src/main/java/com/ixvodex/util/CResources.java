// Stand-in for the maker's utility library (com.ixvodex.util): localized texts read from a properties bundle.
package com.ixvodex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Texts of a bundle: the default file (English) overlaid by the one of the X3 language, named with
 * the X3 code as suffix (e.g. CWsvcResources.properties, then CWsvcResources_FRA.properties), UTF-8.
 * Formatted texts use %s placeholders, filled in order.
 */
public class CResources {

	private final Properties pTexts = new Properties();
	private final String pId;
	private final String pLang;

	/** a bundle of the class path, e.g. "com.ixvodex.x3web.pelnovo.CWsvcResources" */
	public CResources(String aBundleId, String aLang) {
		pId = aBundleId;
		pLang = aLang;
		String wPath = aBundleId.replace('.', '/');
		load(getClass().getClassLoader().getResourceAsStream(wPath + ".properties"));
		if (aLang != null) {
			load(getClass().getClassLoader().getResourceAsStream(wPath + '_' + aLang + ".properties"));
		}
	}

	/** a bundle file (the default one), e.g. "/x/CWebAppResources.properties" */
	public CResources(File aFile, String aLang) {
		pId = aFile.getPath();
		pLang = aLang;
		load(openFile(aFile));
		if (aLang != null) {
			String wName = aFile.getName();
			int wDot = wName.lastIndexOf('.');
			String wLangName = (wDot < 0) ? wName + '_' + aLang : wName.substring(0, wDot) + '_' + aLang + wName.substring(wDot);
			load(openFile(new File(aFile.getParentFile(), wLangName)));
		}
	}

	private static InputStream openFile(File aFile) {
		try {
			return aFile.isFile() ? new FileInputStream(aFile) : null;
		} catch (Exception e) {
			return null;
		}
	}

	private void load(InputStream aStream) {
		if (aStream == null)
			return;
		try {
			try {
				pTexts.load(new InputStreamReader(aStream, "UTF-8"));
			} finally {
				aStream.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("Can't read resources [" + pId + "] lang[" + pLang + "]", e);
		}
	}

	/** raw lookup; throws MissingResourceException when the key is unknown */
	public String getString(String aKey) {
		String wText = pTexts.getProperty(aKey);
		if (wText == null)
			throw new MissingResourceException("No resource [" + aKey + "] in [" + pId + "] lang[" + pLang + "]",
				getClass().getName(), aKey);
		return wText;
	}

	public String getTitle(String aKey) {
		return getString(aKey);
	}

	public String getLabel(String aKey) {
		return getString(aKey);
	}

	public String getLabel(String aKey, Object[] aArgs) {
		return format(getString(aKey), aArgs);
	}

	/** a label whose spaces do not wrap in HTML */
	public String getLabelNoWrap(String aKey) {
		return getString(aKey).replace(" ", "&nbsp;");
	}

	public String getMessage(String aKey) {
		return getString(aKey);
	}

	public String getMessage(String aKey, Object[] aArgs) {
		return format(getString(aKey), aArgs);
	}

	/** replaces each %s by the next argument */
	private static String format(String aText, Object[] aArgs) {
		StringBuilder wSB = new StringBuilder(aText.length() + 32);
		int wArg = 0;
		int wFrom = 0;
		int wPos;
		while ((wPos = aText.indexOf("%s", wFrom)) > -1 && wArg < aArgs.length) {
			wSB.append(aText, wFrom, wPos).append(String.valueOf(aArgs[wArg++]));
			wFrom = wPos + 2;
		}
		return wSB.append(aText.substring(wFrom)).toString();
	}
}
