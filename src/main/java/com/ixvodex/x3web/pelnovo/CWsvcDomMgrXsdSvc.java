package com.ixvodex.x3web.pelnovo;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CConfig;
import com.ixvodex.util.CException;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.servlet.CServletException;
import com.ixvodex.x3web.servlet.CServletFacilities;
import com.ixvodex.x3web.servlet.CServletResponse;
import com.ixvodex.x3web.servlet.templates.CContext;
import com.ixvodex.x3web.servlet.templates.CServletSvc;
import com.ixvodex.x3web.pelnovo.main.CWsvcDomManagerXsd;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe de service de management du méta-modèle du schéma Xsd.<br>
 *
 */
public class CWsvcDomMgrXsdSvc extends CServletSvc {
	private static final long serialVersionUID = 9216791158535792547L;

	/**
	 * Holds the last instance constructed; it stays null until the servlet container creates the
	 * service.
	 */
	private static CWsvcDomMgrXsdSvc sDomMgrXsdSvc;
	public static CWsvcDomMgrXsdSvc getCacheSvc() {
		return sDomMgrXsdSvc;
	}

	public static final String SVC_VERSION = "X3WebJuliet";
	public static final String SVC_BUILD_DATE = "Tuesday, 2008 january 01 at 12:00:00";
	public static final String SVC_BUILD_NUM = "Juliet-2008,01,01-12:00:00";

	static final String SVC_TITLE = CWebAppSvc.getWebAppResources().getTitle("wsvccache.svc");
	public static final String SVC_URL = "/servlet/WsvcDomMgrXsdSvc";

	static String SVC_JS_DOMMANAGER = "DomManagerSvc.js";

	private CWsvcDomMgrXsdPageCleaner pPageCleaner;
	private CWsvcDomMgrXsdPageList pPageList;
	private CWsvcDomMgrXsdPageViewer pPageViewer;
	private ITracer pTracer;
	private CWsvcTraceSvc pTraceSvc;
	private CWsvcDomManagerXsd pDomManagerXsd;

	/**
	 * Constructeur du service.<br>
	 */
	public CWsvcDomMgrXsdSvc() {
		super(SVC_TITLE, new CWsvcDomMgrXsdMenu(), CWebAppSvc.getWebAppResources()); // menu du service
		// This is set before the pages are built, so getCacheSvc() returns this instance from here
		// on. A second construction replaces it.
		sDomMgrXsdSvc = this;

		// init. des attributs
		setVersion(SVC_VERSION);
		setUrl(CWebAppSvc.getVirtualPath() + SVC_URL);

		// creation des pages
		pTraceSvc = CWsvcTraceSvc.getTraceSvc();
		pPageList = new CWsvcDomMgrXsdPageList(this, pTraceSvc, getMenu());
		pPageCleaner = new CWsvcDomMgrXsdPageCleaner(this, pTraceSvc, getMenu());
		pPageViewer = new CWsvcDomMgrXsdPageViewer(this, pTraceSvc, getMenu());
	}

	/**
	 * Destroy du service.<br>
	 */
	@Override
	public void destroy() {
		super.destroy();
		log(CServletFacilities.buildLigneEnd(getTitle())); // log ligne horizontale de fin de service
	}

	/**
	 * Lancement du process du service.<br>
	 * 
	 * @param request
	 *          requete du service
	 * @param response
	 *          reponse du service
	 * @exception IOException
	 *              exception d'IO
	 * @exception ServletException
	 *              exception de process
	 */
	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		long wMemoTime = System.currentTimeMillis(); // memo pour la duree de traitement
		CServletResponse wDocument;

		CWsvcDomMgrXsdContext wContext = new CWsvcDomMgrXsdContext(request);

		// calcul page current ou CHOIX : page liste par defaut
		int wCurrent = wContext.getCurrent();
		// A value of 0 means no page was requested. The list page is used, and it is also stored
		// as the choice so the context matches the page that gets generated.
		if (wCurrent == 0) {
			wCurrent = CWsvcDomMgrXsdContext.PAGE_CACHE_LIST;
			wContext.setChoice(wCurrent);
		}
		// en cas d'erreur, generation de la page d'erreur
		try {
			// Only CServletException is turned into an error page. Any other exception leaves
			// doGet before tracing and sending.
			wDocument = switchPage(wCurrent, wContext);
		} catch (CServletException e) {
			wDocument = genDocError(wContext, e);
		}

		// log timing page
		String wDuration = Long.valueOf(System.currentTimeMillis() - wMemoTime).toString();
		if (pTraceSvc.isTraceCallsOn()) {
			// The trace buffer is borrowed and handed back after use. Keep the pop and push
			// paired. getQueryString() may be null.
			CTraceBuffer wSB = pTraceSvc.popTraceBuffer();
			wSB.appendMethodName("doGet");
			wSB.appendDescr("Current", wCurrent);
			wSB.appendDescr("Duration", new String[] {
				wDuration
			});
			wSB.appendDescr("Params", new String[] {
				request.getQueryString()
			});
			pTraceSvc.trace(this, 1, wSB);
			pTraceSvc.pushTraceBuffer(wSB);
		}

		// envoi de la page web
		wDocument.send(response);
	}

	/**
	 * Null if init() has not run or initCache failed.
	 */
	CWsvcDomManagerXsd getDomManagerXsd() {
		return pDomManagerXsd;
	}
	/**
	 * Demarrage du service.<br>
	 * 
	 * @param config
	 *          configuration du service
	 * @exception ServletException
	 *              exception de demarrage
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config); // superclass
		log(CServletFacilities.buildLigneBegin(getTitle())); // log ligne horizontale de debut de service

		// recuperation du tracer
		pTracer = CWsvcTraceSvc.getTraceSvc().getTracer();

		// lecture des parametres d'installation
		try {
			CInstallParams wInstallParams = CWebAppSvc.getInstallParams();
			CConfig wConfig = new CConfig(pTracer);
			// The prefix includes this class name, so renaming the class changes which install
			// parameters are read.
			String wFullPrefixParam = CInstallParams.buildFullPrefixParam(
				CInstallParams.PREFIX_NATIVESERVER,
				CStringFacilities.getClasseName(getClass()));
			log(CStringFacilities.toStringDescr("Prefix of parameters", wFullPrefixParam));
			wInstallParams.putPrefixedParamsInProperties(wFullPrefixParam, wConfig, false);
			log(CStringFacilities.toStringDescr("Nb parameters read in CInstallParams", wConfig.size()));

			// Runs only when parameter reading did not throw.
			initCache(wInstallParams);
		} catch (Exception e) {
			log(CException.eInString(e));
		} finally {
			// The closing log line is written on both success and failure.
			log(CServletFacilities.buildLigneEnd(getTitle())); // log ligne horizontale de fin de service
		}
	}


	private void initCache(CInstallParams aInstallParams) {
		try {
			String wLang = aInstallParams.getLanguage();
			log(CStringFacilities.toStringDescr("lang", wLang));
			String wProgramRoot = aInstallParams.getProgramRoot();
			log(CStringFacilities.toStringDescr("programroot", wProgramRoot));
			String wDataRoot = aInstallParams.getDataRoot();
			log(CStringFacilities.toStringDescr("dataroot", wDataRoot));
			
			// The manager is shared from the server service, not created here. If it is null, the
			// next line throws and the failure is logged.
			pDomManagerXsd = CWsvcServerSvc.getWsvcServer().getDomManagerXsd();
			log(CStringFacilities.toStringDescr("DomManagerXsd", pDomManagerXsd.toStringDescr()));
		} catch (Exception e) {
			log(CException.eInString(e));
			return;
		}
	}

	/**
	 * Switch des pages appelees.<br>
	 * 
	 * @param aPageId
	 *          identifiant de la page
	 * @param aContext
	 *          contexte d'appel de la page
	 * @return doc genere par la page appelee
	 * @exception CServletException
	 *              exception de process
	 */
	@Override
	public CServletResponse switchPage(final int aPageId, CContext aContext) throws CServletException {
		switch (aPageId) {
			case CWsvcDomMgrXsdContext.PAGE_CACHE_LIST : // liste
				// These casts require a CWsvcDomMgrXsdContext. doGet always builds one, but any
				// other context type throws ClassCastException.
				return pPageList.genDoc((CWsvcDomMgrXsdContext) aContext);
			case CWsvcDomMgrXsdContext.PAGE_CACHE_VIEWER : // visualisation
				return pPageViewer.genDoc((CWsvcDomMgrXsdContext) aContext);
			case CWsvcDomMgrXsdContext.PAGE_CACHE_CLEANER : // nettoyage
				return pPageCleaner.genDoc((CWsvcDomMgrXsdContext) aContext);
			default :
				// Page ids not handled here fall back to the base service.
				return super.switchPage(aPageId, aContext);
		}
	}
}
