// Stand-in for the maker's description cache library (com.ixvodex.x3web.cache): the client that fetches the published descriptions
// (WEBS, XSD) of an ERP application; here they come from the in-process ERP stand-in in local and in server mode alike.
package com.ixvodex.x3web.cache;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.x3.comm.standin.CX3StandInServer;
import com.ixvodex.x3web.generator.util.CGeneratorsAvailabilityTester;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CCacheCli {

	public static final int MODE_LOCAL = 1;
	public static final int MODE_SERVER = 2;

	/** an ERP stamp YYYYMMDDHHMMSS (local time) in milliseconds; 0 if empty or not a stamp */
	public static long timeStampToMillisecs(String aTimeStamp) {
		if (aTimeStamp == null || aTimeStamp.trim().length() != 14)
			return 0;
		SimpleDateFormat wFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		wFormat.setLenient(false);
		try {
			return wFormat.parse(aTimeStamp.trim()).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** the stand-in of an application "solution+folder" */
	public static CX3StandInServer getServerOfApplication(String aAppId) {
		int wPos = aAppId.indexOf('+');
		return (wPos < 0) ? CX3StandInServer.getServer(aAppId, "") : CX3StandInServer.getServer(aAppId.substring(0, wPos),
				aAppId.substring(wPos + 1));
	}

	private final ITracer pTracer;
	private final String pLang;
	private final String pDataRoot;
	private final String pProgramRoot;
	private int pMode = MODE_LOCAL;
	private String pHost = null;
	private int pPort = 0;
	private String pVirtualPath = null;
	private CGeneratorsAvailabilityTester pTester = null;

	public CCacheCli(ITracer aTracer, String aLang, String aDataRoot, String aProgramRoot) {
		pTracer = aTracer;
		pLang = aLang;
		pDataRoot = aDataRoot;
		pProgramRoot = aProgramRoot;
	}

	/** server mode: the cache server's address (kept as settings; the descriptions still come from the ERP stand-in) */
	public void setCacheServer(int aMode, String aHost, int aPort, String aVirtualPath) {
		pMode = aMode;
		pHost = aHost;
		pPort = aPort;
		pVirtualPath = aVirtualPath;
	}

	/** local mode: the tester of the generators, asked before each fetch */
	public void setCacheAvailability(CGeneratorsAvailabilityTester aTester) {
		pMode = MODE_LOCAL;
		pTester = aTester;
	}

	/** the published description of a kind ("webs" or "xsd") of an application "solution+folder" */
	public String getDescription(String aKind, String aAppId, String aLang, String aId) throws Exception {
		if (pMode == MODE_LOCAL && pTester != null && !pTester.isAvailable(aAppId))
			throw new Exception("The description generators of [" + aAppId + "] are not available");
		String wXml = getServerOfApplication(aAppId).readPublished(aKind, aId);
		if (pTracer.traceLevelFilter(2))
			pTracer.trace(this, 2, "description [" + aAppId + '+' + aLang + '+' + aId + "] (" + aKind + ") length=[" + wXml.length() + "]");
		return wXml;
	}

	public String toStringDescr() {
		return "CacheCli mode=[" + ((pMode == MODE_LOCAL) ? "local" : "server " + pHost + ':' + pPort + pVirtualPath) + "] lang=["
				+ pLang + "] dataroot=[" + pDataRoot + "] programroot=[" + pProgramRoot + "] descriptions=["
				+ CX3StandInServer.getRootDir().getAbsolutePath() + "]";
	}
}
