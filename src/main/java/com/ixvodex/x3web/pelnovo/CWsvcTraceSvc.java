/*
 * Servlet that sets up the trace service: the constructor hands the title, client name and
 * resources to CTraceSvc and records itself in a static field, then init copies the install
 * parameters under a class-specific prefix into a Properties object passed to initTraceSvc.
 * Progress and failures go to the servlet log between begin and end banner lines.
 */
package com.ixvodex.x3web.pelnovo;

import com.ixvodex.util.CException;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.servlet.CServletFacilities;
import com.ixvodex.x3web.servlet.templates.CTraceSvc;

import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

/**
 * La servlet de gestion du serveur de traces. Derive de CTraceSvc.
 * 
 * 
 */
public class CWsvcTraceSvc extends CTraceSvc {
	private static final long serialVersionUID = 1L;

	public static final String SVC_VERSION = "X3WebJuliet";
	/**
	 * Date et heure de la mise a jour de la version en cours
	 */
	public static final String SVC_BUILD_DATE = "Tuesday, 2008 january 01 at 12:00:00";
	public static final String SVC_BUILD_NUM = "Juliet-2008,01,01-12:00:00";

	private static final String SVC_TITLE = CWebAppSvc.getWebAppResources().getTitle("wsvctrace.svc");
	private static final String SVC_URL = "/servlet/WsvcTraceSvc";

	// ----------------------------------------------------------------------
	// Attributs de classe
	// ----------------------------------------------------------------------

	private static String TRACE_CLIENT_NAME = "SWSVC";

	private static CWsvcTraceSvc sWsvcTraceSvc;

	// -----------------------------------------------------------------------

	public static CWsvcTraceSvc getTraceSvc() {
		// Returns the most recently constructed instance, or null if none has been built yet.
		return sWsvcTraceSvc;
	}

	// ----------------------------------------------------------------------

	public CWsvcTraceSvc() {
		super(SVC_TITLE, TRACE_CLIENT_NAME, CWebAppSvc.getWebAppResources());
		sWsvcTraceSvc = this;
		setVersion(CWsvcTraceSvc.SVC_VERSION);
		// With a virtual path of "/app", the URL becomes "../../app/servlet/WsvcTraceSvc".
		setUrl("../.." + CWebAppSvc.getVirtualPath() + SVC_URL);
	}

	// ----------------------------------------------------------------------

	/**
	 * Initialise le service de trace a partir des parametres d'installation.
	 * 
	 * @throws ServletException
	 */
	public void init(final ServletConfig config) throws ServletException {
		// The servlet config is set first, so log() can be used in the steps below.
		super.init(config);
		log(CServletFacilities.buildLigneBegin(getTitle()));

		try {
			// Recupere les parametres d'installation
			CInstallParams wInstallParams = CWebAppSvc.getInstallParams();
			Properties wConfig = new Properties();
			// The prefix uses the runtime class name, so a subclass reads parameters under its own
			// name.
			String wFullPrefixParam = CInstallParams.buildFullPrefixParam(CInstallParams.PREFIX_WSVCSERVER, CStringFacilities
					.getClasseName(this.getClass()));

			log(CStringFacilities.toStringDescr("Prefix of parameters", wFullPrefixParam));

			wInstallParams.putPrefixedParamsInProperties(wFullPrefixParam, wConfig, false);

			log(CStringFacilities.toStringDescr("Nb parameters read in CInstallParams", wConfig.size()));

			// Appelle la methode d'init de la classe mere
			super.initTraceSvc(wConfig);

			log(CStringFacilities.toStringDescr("Init ok, VirtualPath", getUrl()));

		} catch (Throwable e) {
			// Any Throwable is only logged, so init still returns normally and the servlet stays
			// deployed.
			log(CException.eInString(e));
		} finally {
			// The end banner is written whether or not initialisation succeeded.
			log(CServletFacilities.buildLigneEnd(getTitle()));
		}
	}

	// -----------------------------------------------------------------------------
}
