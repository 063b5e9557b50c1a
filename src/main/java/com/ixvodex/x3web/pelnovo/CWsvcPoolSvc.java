package com.ixvodex.x3web.pelnovo;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CException;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.IFormatedLog;
import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.servlet.CServletException;
import com.ixvodex.x3web.servlet.CServletFacilities;
import com.ixvodex.x3web.servlet.CServletResponse;
import com.ixvodex.x3web.servlet.templates.CContext;
import com.ixvodex.x3web.servlet.templates.CServletSvc;
import com.ixvodex.x3web.pelnovo.main.CWsvcPool;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * Servlet de gestion des pools de services Web.
 * 
 * Appelle les pages Servlet.
 * 
 */

public class CWsvcPoolSvc extends CServletSvc {
	private static final long serialVersionUID = 1L;

	public static final String SVC_VERSION = "X3WebJuliet";
	/**
	 * Date et heure de la mise a jour de la version en cours
	 */
	public static final String SVC_BUILD_DATE = "Tuesday, 2008 january 01 at 12:00:00";
	public static final String SVC_BUILD_NUM = "Juliet-2008,01,01-12:00:00";

	// ----------------------- Constantes de traitement ----------------------
	static final String SVC_TITLE = CWebAppSvc.getWebAppResources().getTitle("wsvcpools.svc");
	public static final String SVC_URL = "/servlet/WsvcPoolSvc";

	// ------------------------- Attributs d'instances -----------------------

	ITracer pTracer;
	IFormatedLog pFormatedLog;

	private static CWsvcPoolSvc sPoolsSvc;

	// Pool de services Web
	private CWsvcPool pWsvcPool;
	// Service de trace et pages Web
	private CWsvcTraceSvc pTraceSvc;
	private CWsvcPoolPageDef pPageDef;
	private CWsvcPoolPageState pPageState;

	// ----------------------------------------------------------------------------
	public CWsvcPoolSvc() {
		super(SVC_TITLE, new CWsvcPoolMenu(), CWebAppSvc.getWebAppResources());
		// The static reference points to the last constructed instance; getPoolSvc returns null
		// before any construction.
		sPoolsSvc = this;

		setVersion(SVC_VERSION);
		// A relative URL, e.g. a virtual path "/x" gives "../../x/servlet/WsvcPoolSvc".
		setUrl("../.." + CWebAppSvc.getVirtualPath() + SVC_URL);

		// Recupere la reference a la servlet de trace
		
		pTraceSvc = CWsvcTraceSvc.getTraceSvc();
		
		// Instancie les pages
		pPageDef = new CWsvcPoolPageDef(this, pTraceSvc, getMenu());
		// The pages read getWsvcPool on each request, so they see the pool once init has set it.
		pPageState = new CWsvcPoolPageState(this, pTraceSvc, getMenu());
	}

	// ----------------------------------------------------------------------------

	/**
	 * Fin Servlet. Ecrit un message dans le fichier des traces
	 */
	public void destroy() {
		super.destroy();
		log(CServletFacilities.buildLigneEnd(getTitle()));
	}

	// ----------------------------------------------------------------------------

	/******************************************************************************
	 * Gestion des evenements HTTP
	 *****************************************************************************/

	/**
	 * Reception d'une requete "GET", construction de la page HTML et envoi de la
	 * reponse.
	 * 
	 * @param request
	 *            Requete recu du client
	 * @param response
	 *            Reponse a envoyer au client
	 */
	public void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {

		long wMemoTime = System.currentTimeMillis();
		// Construit le contexte
		CWsvcPoolContext wContext = new CWsvcPoolContext(request);
		// Recupere l'option de menu en cours
		int wCurrent = wContext.getCurrent();
		// Si l'option n'est pas definie, utilise l'option par defaut
		if (wCurrent == 0) {
			// 0 means no page was requested; the state page is the default.
			wCurrent = CWsvcPoolContext.PAGE_POOL_STATE;
			wContext.setChoice(wCurrent);
		}

		CServletResponse wDocument;
		try {
			System.out.println("poolSvc goGet");
			// Only CServletException becomes an error page; other exceptions propagate to the
			// container.
			wDocument = switchPage(wCurrent, wContext);
		} catch (CServletException e) {
			// Dans le cas d'une erreur:
			wDocument = genDocError(wContext, e);
		}
		// The duration covers building the page, not sending it.
		String wDuration = new Long(System.currentTimeMillis() - wMemoTime).toString();
		if (pTraceSvc.traceLevelFilter(1)) {
			// The buffer taken with popTraceBuffer is returned with pushTraceBuffer once the trace
			// is written.
			CTraceBuffer wSB = pTraceSvc.popTraceBuffer();
			wSB.appendMethodName("doGet");
			wSB.appendDescr("Current", wCurrent);
			wSB.appendDescr("Duration", new String[] { wDuration });
			String wUrl = request.getQueryString();
			wSB.appendDescr("Params", new String[] { wUrl });
			pTraceSvc.trace(this, 1, wSB);
			pTraceSvc.pushTraceBuffer(wSB);
		}

		// Envoi la reponse au client
		wDocument.send(response);
	}

	// ----------------------------------------------------------------------------
	// Acces aux instances de pages et SVCs
	// ----------------------------------------------------------------------------

	public static CWsvcPoolSvc getPoolSvc() {
		return sPoolsSvc;
	}

	// -----------------------------------------------------------------------

	public CWsvcPool getWsvcPool() {
		return pWsvcPool;
	}

	// -----------------------------------------------------------------------

	/**
	 * Initialise la servlet et le pool de services Web.
	 * 
	 * @throws ServletException
	 */
	public void init(final ServletConfig config) throws ServletException {
		super.init(config);
		log(CServletFacilities.buildLigneBegin(getTitle()));

		pTracer = CWsvcTraceSvc.getTraceSvc().getTracer();
		pFormatedLog = CWsvcLogSvc.getFormatedLog();

		// Failures are logged but not thrown, so the servlet still starts and pWsvcPool may stay
		// null.
		try {
			// Recupere les parametres d'installation
			CInstallParams wInstallParams = CWebAppSvc.getInstallParams();
			initWsvcPool(wInstallParams);
		} catch (Exception e) {
			log(CException.eInString(e));
		} finally {
			log(CServletFacilities.buildLigneEnd(getTitle()));
		}
	}

	// ------------------------------------------------------------------------

	/**
	 * Initialise le WSVC pool et la configuration
	 * 
	 * @param aInstallParams
	 *            parametres d'installation
	 */
	private void initWsvcPool(final CInstallParams aInstallParams) {
		try {// Langue utilisee par le lanceur
			String wLang = aInstallParams.getLanguage();
			log(CStringFacilities.toStringDescr("pool.lang", wLang));

			// Recupere le chemin de configuration
			String wPath = aInstallParams.getAdxConfigPath();
			log(CStringFacilities.toStringDescr("pool.def.path", wPath));

			// Needs CWsvcServerSvc to be initialized first; otherwise the call throws, the error
			// is logged, and pWsvcPool stays null.
			pWsvcPool = CWsvcServerSvc.getWsvcServer().getWsvcPool();
			
			log(CStringFacilities.toStringDescr("pool.entries.nb", pWsvcPool.getNbEntries()));
			
			log(CStringFacilities.toStringDescr("pool.entries.names", pWsvcPool.getEntriesIds()));
			
		} catch (Exception e) {
			log(CException.eInString(e));
		}
	}

	// ---------------------------------------------------------------------------

	/**
	 * Appelle la page demandee.
	 * 
	 * @param aPageId
	 *            Numero de la page a appeler
	 * @param aContext
	 *            contexte (valeurs et variable de session)
	 */
	public CServletResponse switchPage(final int aPageId, final CContext aContext) throws CServletException {

		switch (aPageId) {
		case CWsvcPoolContext.PAGE_POOL_STATE:
			System.out.println("pool state");
			// The cast holds for doGet, which always builds a CWsvcPoolContext.
			return pPageState.genDoc((CWsvcPoolContext) aContext);

		case CWsvcPoolContext.PAGE_POOL_DEF:
			return pPageDef.genDoc((CWsvcPoolContext) aContext);

		default:
			// Any other page id is left to the parent servlet.
			return super.switchPage(aPageId, aContext);
		}
	}

	// ---------------------------------------------------------------------------
}
