/*
 * Serves the DOM cache pages through one servlet. The constructor publishes the instance in a
 * static field and builds the list, viewer and cleaner page objects on the shared menu and trace
 * service. init reads the install parameters under this class's prefix and takes the central DOM
 * manager from the server service. doGet turns each request into a context, picks the list page
 * when no page is set, dispatches through switchPage, traces the call when tracing is on and sends
 * the resulting document.
 */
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
import com.ixvodex.x3web.pelnovo.main.CWsvcDomManagerWebs;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  Classe CWsvcDomMgrWebsSvc.
 *  Gere les pages affichants l'etat de cache et ses contenus.
 *  (Pas la page de caracteristiques qui est dans CWebAppSvc).
 */
public class CWsvcDomMgrWebsSvc extends CServletSvc
{
	private static final long serialVersionUID = 1L;

	/**
	 * Set by the constructor, so it holds the most recently built instance and stays null until
	 * one exists.
	 */
	private static CWsvcDomMgrWebsSvc sDomMgrWebsSvc;

	public  static final String   SVC_VERSION                 = "X3WebJuliet";
	public  static final String   SVC_BUILD_DATE              = "Tuesday, 2008 january 01 at 12:00:00";
	public  static final String   SVC_BUILD_NUM               = "Juliet-2008,01,01-12:00:00";
	/**
	 * Evaluated when the class loads, so the web application resources must already be available
	 * at that point.
	 */
	static  final        String   SVC_TITLE                   = CWebAppSvc.getWebAppResources().getTitle("wsvccache.svc");

	public  static final String   SVC_URL                     = "/servlet/WsvcDomMgrWebsSvc";


	/**
	 * @return la classe CWsvcDomMgrWebsSvc qui anime cette servlet.
	 */
	public static CWsvcDomMgrWebsSvc getDomMgrWebsSvc()
	{
		return sDomMgrWebsSvc;
	}

	/**
	 * Set only by initCache; stays null if initialisation failed, and getDomManagerWebs then
	 * returns null.
	 */
	private CWsvcDomManagerWebs      pDomManagerWebs;

	private CWsvcDomMgrWebsPageList  pPageList;
	private CWsvcDomMgrWebsPageViewer pPageViewer;
	private CWsvcDomMgrWebsPageCleaner pPageCleaner;

	private ITracer pTracer;
	
	private CWsvcTraceSvc   pTraceSvc;

	//---------------------------------------------------------------------------------------------------------
	public CWsvcDomMgrWebsSvc()
	{
		super(SVC_TITLE, new CWsvcDomMgrWebsMenu(), CWebAppSvc.getWebAppResources());

		// Published before init runs, so callers of getDomMgrWebsSvc may see an instance whose DOM
		// manager is not yet set.
		sDomMgrWebsSvc = this;

		setVersion(SVC_VERSION);
		// Relative URL built from the virtual path; with a virtual path of "/x3" it gives
		// "../../x3/servlet/WsvcDomMgrWebsSvc".
		setUrl("../.."+CWebAppSvc.getVirtualPath()+SVC_URL);

		// The trace service is fetched here rather than in init because the page constructors and
		// doGet both rely on it.
		pTraceSvc = CWsvcTraceSvc.getTraceSvc();

		// Creation des pages qui composent cette servlet
		pPageList   = new CWsvcDomMgrWebsPageList  (this, pTraceSvc, getMenu());
		pPageViewer = new CWsvcDomMgrWebsPageViewer(this, pTraceSvc, getMenu());
		pPageCleaner= new CWsvcDomMgrWebsPageCleaner(this, pTraceSvc, getMenu());
	}
	//----------------------------------------------------------------------------------------------------
	@Override
	public void destroy()
	{
		super.destroy();

		log(CServletFacilities.buildLigneEnd(getTitle()));
	}
	//----------------------------------------------------------------------------------------------------
	public void doGet(HttpServletRequest aRequest, HttpServletResponse aResponse) throws IOException, ServletException
	{
		CServletResponse wDocument;
		long             wMemoTime = System.currentTimeMillis();

		// Lecture des infos contenues dans la requete
		CWsvcDomMgrWebsContext wContext = new CWsvcDomMgrWebsContext(aRequest);

		// A current page of 0 means the request named no page; the list page is then used and also
		// stored as the choice.
		int wCurrent = wContext.getCurrent();
		// Page par defaut : la liste du cache
		if (wCurrent == 0)
		{
			wCurrent = CWsvcDomMgrWebsContext.PAGE_CACHE_LIST;
			wContext.setChoice(wCurrent);
		}
		// Switch vers les differentes pages qui composent ce document
		try
		{
			wDocument = switchPage(wCurrent, wContext);
		}
		catch (CServletException e)
		{
			// Page errors become an error document so a response is still sent; other exceptions
			// leave doGet uncaught.
			wDocument = genDocError(wContext, e);
		}
		// Logs et traces de stats
		String wDuration = new Long(System.currentTimeMillis()-wMemoTime).toString();

		// The trace buffer is taken from the service and pushed back after use, and only when call
		// tracing is on.
		if (pTraceSvc.isTraceCallsOn())
		{
			CTraceBuffer wSB = pTraceSvc.popTraceBuffer();

			wSB.appendMethodName("doGet");
			wSB.appendDescr("Current", wCurrent);
			wSB.appendDescr("Duration", new String[] { wDuration} );
			// getQueryString returns null when the URL carries no query part.
			wSB.appendDescr("Params", new String[] {aRequest.getQueryString()});

			pTraceSvc.trace(this, 1, wSB);

			pTraceSvc.pushTraceBuffer(wSB);
		}
		// Envoi effectif des donnees au client
		wDocument.send(aResponse);
	}
	//-----------------------------------------------------------------------------------------------
	// Acces au gestionnaire de DOMs
	//
	CWsvcDomManagerWebs getDomManagerWebs()
	{
		return pDomManagerWebs;
	}
	//-----------------------------------------------------------------------------------------------
	// Initialisation du service, par appel a la methode init() de la classe "mere", puis du cache.
	//
	@Override
	public void init(ServletConfig aConfig) throws ServletException
	{
		super.init(aConfig);

		log(CServletFacilities.buildLigneBegin(getTitle()));

		// The tracer is handed to the CConfig that collects the prefixed parameters.
		pTracer = CWsvcTraceSvc.getTraceSvc().getTracer();

		try
		{
			CInstallParams wInstallParams = CWebAppSvc.getInstallParams();
			CConfig wConfig = new CConfig(pTracer);

			// Parameters are matched by a prefix combining the server prefix with this class's
			// name; the resulting CConfig is only used here to log how many were read.
			String wFullPrefixParam = CInstallParams.buildFullPrefixParam(CInstallParams.PREFIX_WSVCSERVER, CStringFacilities.getClasseName(getClass()));
			log(CStringFacilities.toStringDescr("Prefix of parameters", wFullPrefixParam));

			wInstallParams.putPrefixedParamsInProperties(wFullPrefixParam, wConfig, false);
			log(CStringFacilities.toStringDescr("Nb parameters read in CInstallParams", wConfig.size()));

			initCache(wInstallParams);
		}
		catch (Exception e)
		{
			// Failures are logged, not rethrown, so the servlet still starts; the finally block
			// logs the end banner in every case.
			log(CException.eInString(e));
		}
		finally
		{
			log(CServletFacilities.buildLigneEnd(getTitle()));
		}
	}
	/**
	 * If the server returns no DOM manager, the toStringDescr call throws, which is caught and
	 * logged, leaving pDomManagerWebs null.
	 */
	private void initCache(CInstallParams aInstallParams)
	{
		try
		{
			String wLang        = aInstallParams.getLanguage();
			log(CStringFacilities.toStringDescr("lang"       , wLang       ));

			String wProgramRoot = aInstallParams.getProgramRoot();
			log(CStringFacilities.toStringDescr("programroot", wProgramRoot));

			String wDataRoot    = aInstallParams.getDataRoot();
			log(CStringFacilities.toStringDescr("dataroot"   , wDataRoot   ));

			// Dom Manager centralise
			pDomManagerWebs = CWsvcServerSvc.getWsvcServer().getDomManagerWebs();
			log(CStringFacilities.toStringDescr("DomManagerWebs", pDomManagerWebs.toStringDescr()));
		}
		catch (Exception e)
		{
			log(CException.eInString(e));
		}
	}

	//================================================================================================================
	@Override
	public CServletResponse switchPage(int aPageId, CContext aContext) throws CServletException
	{
		// Each page id is matched to its page object, and every other id falls back to the parent
		// class; the casts assume the context was built by doGet as a CWsvcDomMgrWebsContext.
		switch(aPageId)
		{
			case CWsvcDomMgrWebsContext.PAGE_CACHE_LIST : // liste du cache
			{
				return pPageList.genDoc((CWsvcDomMgrWebsContext)aContext);
			}
			case CWsvcDomMgrWebsContext.PAGE_CACHE_VIEWER : // affichage d'un DOM
			{
				return pPageViewer.genDoc((CWsvcDomMgrWebsContext)aContext);
			}
			case CWsvcDomMgrWebsContext.PAGE_CACHE_CLEANER : // purge du cache
			{
				return pPageCleaner.genDoc((CWsvcDomMgrWebsContext)aContext);
			}
			default :
			{
				return super.switchPage(aPageId, aContext);
			}
		}
	}
}
