// Stand-in for the maker's web framework (com.ixvodex.x3web.shared): the resources base of the web applications.
package com.ixvodex.x3web.shared;

import com.ixvodex.util.CResources;

import java.io.File;

public class CAdxWebResources extends CResources {

	public CAdxWebResources(String aBundleId, String aLang) {
		super(aBundleId, aLang);
	}

	public CAdxWebResources(File aFile, String aLang) {
		super(aFile, aLang);
	}
}
