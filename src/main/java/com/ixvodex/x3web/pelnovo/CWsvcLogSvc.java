package com.ixvodex.x3web.pelnovo;

import com.ixvodex.util.CException;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.servlet.CServletFacilities;
import com.ixvodex.x3web.servlet.templates.CLogSvc;

import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

/**
 * Classe de service de tracage via CLog<br>
 *
 */
public class CWsvcLogSvc extends CLogSvc {
	private static final long serialVersionUID = 1L;

	public static final String SVC_VERSION = "X3WebJuliet";
	public static final String SVC_BUILD_DATE = "Tuesday, 2008 january 01 at 12:00:00";
	public static final String SVC_BUILD_NUM = "Juliet-2008,01,01-12:00:00";

	private static final String SVC_TITLE = CWebAppSvc.getWebAppResources().getTitle("wsvclog.svc");
	
	public static final String SVC_URL = "/servlet/WsvcLogSvc";

	// log et tracage
	public static final String LOG_PATH_NIV02 = "PELNOVO";
	private static CLogSvc sLogSvc;

	/**
	 * Constructeur du service de log.<br>
	 */
	public CWsvcLogSvc() {
		super(SVC_TITLE, CWsvcTraceSvc.getTraceSvc(), LOG_PATH_NIV02, CWebAppSvc.getWebAppResources());
		setVersion(SVC_VERSION);
		setUrl("../.." + CWebAppSvc.getVirtualPath() + SVC_URL);
		sLogSvc = this;
	}

	/**
	 * Demarrage du service de log.<br>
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
		// recuperation des parametres lies au service
		try {
			CInstallParams wInstallParams = CWebAppSvc.getInstallParams();
			Properties wConfig = new Properties();
			String wFullPrefixParam = CInstallParams.buildFullPrefixParam(
				CInstallParams.PREFIX_WSVCSERVER,
				CStringFacilities.getClasseName(getClass()));
			log(CStringFacilities.toStringDescr("Prefix of parameters", wFullPrefixParam));
			wInstallParams.putPrefixedParamsInProperties(wFullPrefixParam, wConfig, false);
			log(CStringFacilities.toStringDescr("Nb parameters read in CInstallParams", wConfig.size()));

			super.initLogSvc(wConfig); // la version super-classe de Init
			log(CStringFacilities.toStringDescr("Init ok, VirtualPath", getUrl()));
		} catch (Exception e) {
			log(CException.eInString(e));
		} finally {
			log(CServletFacilities.buildLigneEnd(getTitle())); // log ligne horizontale de fin de service
		}
	}

	/**
	 * Recup de l'instance du service.<br>
	 * 
	 * @return instance du service
	 */
	static CLogSvc getFormatedLog() {
		return sLogSvc; // recup de l'instance du service
	}

}
