/*
 * Servlet that owns the web service server. Its init reads the install parameters, creates a
 * CWsvcServer, then registers both the server's pool and a CWsvcInternalServer wrapping that
 * server with the CX3WebServiceRegistrar. The constructor stores the instance in a static field,
 * so other servlets such as CWsvcPoolSvc reach the server through getWsvcServer. destroy undoes
 * init, unregistering and disposing the internal server first, then the pool and server. Failures
 * in init and destroy are logged rather than thrown, so the servlet can be left with a null or
 * partly built server.
 */
package com.ixvodex.x3web.pelnovo;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CConfig;
import com.ixvodex.util.CException;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.IFormatedLog;
import com.ixvodex.x3web.bus.CX3WebServiceRegistrar;
import com.ixvodex.x3web.bus.IX3WebServiceId;
import com.ixvodex.x3web.bus.wsvc.IWsvcInternalServer;
import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.servlet.CServletFacilities;
import com.ixvodex.x3web.servlet.CServletResponse;
import com.ixvodex.x3web.servlet.templates.CServletSvc;
import com.ixvodex.x3web.pelnovo.internal.CWsvcInternalServer;
import com.ixvodex.x3web.pelnovo.main.CWsvcServer;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CWsvcServerSvc extends CServletSvc {
	private static final long serialVersionUID = 1L;

	public static final String SVC_VERSION = "X3WebJuliet";
	/**
	 * Date et heure de la mise a jour de la version en cours
	 */
	public static final String SVC_BUILD_DATE = "Tuesday, 2008 january 01 at 12:00:00";
	public static final String SVC_BUILD_NUM = "Juliet-2008,01,01-12:00:00";
	
	
	final static String SVC_TITLE = CWebAppSvc.getWebAppResources().getTitle("wsvcserver.svc");	

	/**
	 * Last constructed instance, set in the constructor and read by both static accessors.
	 */
	private static CWsvcServerSvc sWsvcServerSvc;

	protected IFormatedLog pFormatedLog;

	public static CWsvcServerSvc getServerSvc() {
		return sWsvcServerSvc;
	}

	/**
	 * A CWsvcServerSvc must have been constructed first, otherwise the static field is null and
	 * this throws NullPointerException; it returns null if initServer failed before creating the
	 * server.
	 */
	public static CWsvcServer getWsvcServer() {
		return sWsvcServerSvc.pWsvcServer;

	}

	protected ITracer pTracer;

	/**
	 * Stays null until initServer creates it, and destroyServer tests it, so a partial init that
	 * never reached this step skips its unregistering.
	 */
	protected IWsvcInternalServer pWsvcInternalServer = null;

	protected CWsvcServer pWsvcServer;

	// ----------------------------------------------------------------------------
	public CWsvcServerSvc() {
		super(SVC_TITLE, null, CWebAppSvc.getWebAppResources());
		sWsvcServerSvc = this;
	}

	// ----------------------------------------------------------------------------

	/**
	 * Fin Servlet. Ecrit un message dans le fichier des traces
	 */
	public void destroy() {
		destroyServer();
		super.destroy();
		log(CServletFacilities.buildLigneEnd(getTitle()));
	}

	// ----------------------------------------------------------------------------

	/**
	 * Desallocation du serveur.
	 */
	private void destroyServer() {
		try {
			// The internal server is unregistered and disposed before the pool it wraps, the
			// reverse of the registration order in initServer.
			if (pWsvcInternalServer != null) {
				IX3WebServiceId wWsvcInternalServerId = CX3WebServiceRegistrar.getRegistrar().unregisterService(pWsvcInternalServer);
				log(CStringFacilities.toStringDescr("WsvcInternalServer unregistred", wWsvcInternalServerId.getId()));
				pWsvcInternalServer.dispose();
				pWsvcInternalServer = null;
			}
			// If initServer never set pWsvcServer, this dereference throws and the catch below
			// only logs it.
			IX3WebServiceId wX3WebServiceId = CX3WebServiceRegistrar.getRegistrar().unregisterService(pWsvcServer.getCtx().getWsvcPool());
			log(CStringFacilities.toStringDescr("X3WebService unregistred", wX3WebServiceId.getId()));
			pWsvcServer.dispose();
			pWsvcServer = null;
			log("WsvcServer dstroyed");
		} catch (Exception e) {
			// On logue dans le ServletContext du WebServer
			log(CException.eInString(e));
		}

	}

	// ----------------------------------------------------------------------------

	/******************************************************************************
	 * Gestion des evenements HTTP
	 *****************************************************************************/

	/**
	 * Reception d'une requete "GET", traitement et envoi de la reponse.
	 * 
	 * @param request
	 *            Requete recu du client
	 * @param response
	 *            Reponse a envoyer au client
	 */
	@Override
	public void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {

		// Each GET builds a fresh response from genPageInfosContent; the request and its
		// parameters are not read.
		CServletResponse wDocument = new CServletResponse(getTitle(), genPageInfosContent());

		wDocument.send(response);
	}

	// ----------------------------------------------------------------------------

	@Override
	public void init(final ServletConfig config) throws ServletException {
		super.init(config);
		log(CServletFacilities.buildLigneBegin(getTitle()));
		pTracer = CWsvcTraceSvc.getTraceSvc().getTracer();
		pFormatedLog = CWsvcLogSvc.getFormatedLog();

		try {
			// Recupere les parametres d'installation
			CInstallParams wInstallParams = CWebAppSvc.getInstallParams();

			// wConfig receives the install parameters whose names carry the prefix built from
			// PREFIX_WSVCSERVER and the class name from getClasseName; here it serves only for the
			// count logged below.
			CConfig wConfig = new CConfig(pTracer);
			String wFullPrefixParam = CInstallParams.buildFullPrefixParam(CInstallParams.PREFIX_WSVCSERVER, CStringFacilities
					.getClasseName(this.getClass()));

			log(CStringFacilities.toStringDescr("Prefix of parameters", wFullPrefixParam));

			wInstallParams.putPrefixedParamsInProperties(wFullPrefixParam, wConfig, false);

			log(CStringFacilities.toStringDescr("Nb parameters read in CInstallParams", wConfig.size()));

			// Any exception from reading parameters or creating the server is logged and not
			// rethrown; the finally still writes the end line.
			initServer(wInstallParams);
		} catch (Exception e) {
			log(CException.eInString(e));
		} finally {
			log(CServletFacilities.buildLigneEnd(getTitle()));
		}
	}

	// ----------------------------------------------------------------------------

	/**
	 * Cree le serveur de service et l'enregistre aupres du bus
	 * 
	 * @param aInstallParams
	 *            parametres d'installation
	 */

	protected void initServer(final CInstallParams aInstallParams) {
		try {// Langue utilisee par le serveur
			String wLang = aInstallParams.getLanguage();
			log(CStringFacilities.toStringDescr("lang", wLang));

			// Creation & init du serveur de service
			pWsvcServer = CWsvcServer.newWsvcServer(pFormatedLog, pTracer, aInstallParams);
			log(CStringFacilities.toStringDescr("WsvcServer", pWsvcServer.toStringDescr()));

			// Enregistre le pool aupres du bus
			
			IX3WebServiceId wX3WebServiceId = CX3WebServiceRegistrar.getRegistrar().registerService(pWsvcServer.getCtx().getWsvcPool());
			log(CStringFacilities.toStringDescr("X3WebService registred", wX3WebServiceId.getId()));
			
			
			
			// Serveur interne
			pWsvcInternalServer = new CWsvcInternalServer(pWsvcServer);
			// Registered after the pool. An exception at any step skips the remaining steps and is
			// only logged, so the pool can end up registered without the internal server.
			IX3WebServiceId wWsvcInternalServerId = CX3WebServiceRegistrar.getRegistrar().registerService(pWsvcInternalServer);
			log(CStringFacilities.toStringDescr("WsvcInternalServer registred", wWsvcInternalServerId.getId()));

		} catch (Exception e) {
			log(CException.eInString(e));
		}
	}

	// ---------------------------------------------------------------------------
}
