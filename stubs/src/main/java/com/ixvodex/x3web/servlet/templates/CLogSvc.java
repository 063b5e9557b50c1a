// Stand-in for the maker's web framework (com.ixvodex.x3web.servlet.templates): the servlet holding the web app's log, in <data root>/SERVERSLOGS/<sub-folder>.
package com.ixvodex.x3web.servlet.templates;

import com.ixvodex.util.CFormatedLog;
import com.ixvodex.util.CResources;
import com.ixvodex.util.IFormatedLog;
import com.ixvodex.x3web.installparams.CInstallParams;

import java.io.File;
import java.util.Properties;

public class CLogSvc extends CServletSvc implements IFormatedLog {

	private static final long serialVersionUID = 1L;

	/** system property giving the install folder, whose install parameters give the data root */
	private static final String PROP_PROGROOT = "ixvodex.x3web.install.progroot";

	private final CTraceSvc pTraceSvc;
	private final String pLogSubDir;
	private IFormatedLog pLog = null;

	public CLogSvc(String aTitle, CTraceSvc aTraceSvc, String aLogSubDir, CResources aResources) {
		super(aTitle, null, aResources);
		pTraceSvc = aTraceSvc;
		pLogSubDir = aLogSubDir;
	}

	/** opens the log "Log.<log sub-folder>.txt" in <data root>/SERVERSLOGS/<log sub-folder> */
	public void initLogSvc(Properties aProps) throws Exception {
		String wProgRoot = System.getProperty(PROP_PROGROOT);
		if (wProgRoot == null)
			throw new IllegalStateException("No system property [" + PROP_PROGROOT + "]: no data root for the log");
		String wDataRoot = CInstallParams.getInstallParams(wProgRoot).getDataRoot();
		String wDir = new File(new File(wDataRoot, "SERVERSLOGS"), pLogSubDir).getPath();
		pLog = new CFormatedLog(pLogSubDir, wDir);
		logLine(this, "Log opened in [" + wDir + "]");
		if (pTraceSvc != null && pTraceSvc.traceLevelFilter(1))
			pTraceSvc.getTracer().trace(this, 1, "Log opened in [" + wDir + "]");
	}

	/** without an opened log, the lines go to the servlet log */
	public void logLine(Object aWho, String aLine) {
		logLine(aWho, aLine, null);
	}

	public void logLine(Object aWho, String aLine, Throwable aThrowable) {
		if (pLog != null)
			pLog.logLine(aWho, aLine, aThrowable);
		else if (aThrowable == null)
			log(aLine);
		else
			log(aLine, aThrowable);
	}

	public void logErr(Object aWho, String aLine, Throwable aThrowable) {
		if (pLog != null)
			pLog.logErr(aWho, aLine, aThrowable);
		else if (aThrowable == null)
			log("ERROR " + aLine);
		else
			log("ERROR " + aLine, aThrowable);
	}
}
