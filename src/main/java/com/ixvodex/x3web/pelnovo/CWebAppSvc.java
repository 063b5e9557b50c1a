/*
 * Servlet that stores its own instance in a static field when it is constructed, so that static
 * accessors elsewhere can reach the installation settings and the per-language resources. Its init
 * calls initWebApp, which reads the install directory from a system property and loads the install
 * parameters from it. From those parameters it takes the language and the virtual path, then
 * builds and caches the resources for that language. Any failure during init is logged and not
 * rethrown. In that case the fields keep their defaults, which hasInstallParams and
 * hasWebAppResources report.
 */
package com.ixvodex.x3web.pelnovo;

import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.servlet.CServletFacilities;
import com.ixvodex.x3web.servlet.templates.CWebAppBaseSvc;

import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

public class CWebAppSvc extends CWebAppBaseSvc
{
    //=========================================================================================
    //  Messages de build
    //=========================================================================================
    public static final String SVC_BUILD_DATE = "Tuesday, 2008 january 01 at 12:00:00";
    public static final String SVC_BUILD_NUM = "Juliet-2008,01,01-12:00:00";   //numero de build
    public static final String SVC_VERSION = "X3WebJuliet";               //name

    //=======================================================================
    //  VARIABLES PRIVEES
    //=======================================================================
    private static final long serialVersionUID = -3378974985724756930L;

    //=========================================================================================
    //  WARNING : image de l'instance de la servlet
    //=========================================================================================
    private static CWebAppSvc sWebAppSvc;

    /**
     * Returns "FRA" until initWebApp has read the installed language, and keeps that value if
     * loading fails first.
     */
    public static String getInstallLang() {
        return sWebAppSvc.pInstallLang;
    }
    /**
     * Null until initWebApp has loaded the parameters, so callers should check hasInstallParams
     * first.
     */
    public static CInstallParams getInstallParams() {
        return sWebAppSvc.pInstallParams;
    }

    /**
     * Every static accessor reads through this instance, so they require the servlet to have been
     * constructed beforehand.
     */
    public static CWebAppSvc getInstance() {
        return sWebAppSvc;
    }
    public static CWebAppResources getResourcesOfLang(String aLang) {
        // Looks in the per-language cache first, and on a miss loadResources builds the bundle and
        // stores it, so later calls for that language return the same object.
        CWebAppResources wWebAppResources = sWebAppSvc.pTableOfresources.get(aLang);
        if (wWebAppResources == null)
            wWebAppResources = sWebAppSvc.loadResources(aLang);
        return wWebAppResources;
    }

    public static String getVirtualPath() {
        return sWebAppSvc.pVirtualPath;
    }

    //  Accès aux ressources de l'application
    public static CWebAppResources getWebAppResources() {
        return sWebAppSvc.pResources;
    }

    public static boolean hasInstallParams() {
        return sWebAppSvc.pInstallParams != null;
    }
    public static boolean hasWebAppResources() {
        return sWebAppSvc.pResources != null;
    }

    private String pInstallLang = "FRA";
    private CInstallParams pInstallParams = null;
    //  Ressources de l'application
    private CWebAppResources pResources = null;
    /**
     * Keyed by language code and filled only by loadResources, including the installed language
     * during initWebApp.
     */
    private final Hashtable<String, CWebAppResources> pTableOfresources = new Hashtable<>();
    //variables lues en configuration
    private String pVirtualPath = null;

    //=========================================================================================
    //  CONSTANTES...
    //=========================================================================================
    static final String SVC_TITLE = "WA_WSVCSERVER";
    //=========================================================================================
    //  CONSTRUCTEUR
    //=========================================================================================
    public CWebAppSvc()
    {
        super(SVC_TITLE);
        // The last instance constructed replaces any earlier one in the static field.
        sWebAppSvc = this;
    }

    //=========================================================================================
    //  FIN DE L APPLI
    //=========================================================================================
    @Override
    public void destroy()
    {
        // Begin and end lines bracket the parent's shutdown in the log, as they do for init.
        log(CServletFacilities.buildLigneBegin(getTitle()));
        super.destroy();
        log(CServletFacilities.buildLigneEnd(getTitle()));
    }

    //=========================================================================================
    //  INITIALISATION DE LA CLASSE
    //=========================================================================================
    @Override
    public  void init(ServletConfig config) throws ServletException
    {
        //init des classes parentes...
        super.init(config);
        log(CServletFacilities.buildLigneBegin(getTitle()));
        // Catching Throwable lets the servlet finish init even after an error. Fields set before
        // the failure keep their new values and later ones stay at their defaults.
        try
        {
            //initialisation de la servlet
            initWebApp();
        }
        catch(Throwable e)
        {
            logErrOnInit(e);
        }
        log(CServletFacilities.buildLigneEnd(getTitle()));
    }

    //=========================================================================================
    //  INITIALISATION DE LA SERVLET...
    //=========================================================================================
    public void initWebApp() throws Exception
    {
        String wInstalldir = System.getProperty("ixvodex.x3web.install.progroot");

        //Chargement des paramètres d'initialisation
        pInstallParams = CInstallParams.getInstallParams(wInstalldir);

        //identification de la langue installee
        pInstallLang = pInstallParams.getLanguage();

        //récupération du virtual path du wsvcserver
        pVirtualPath = pInstallParams.getProperty("wsvc.server.wsvcvirtualpath");

        //=====================================================================
        //  Chargement des resources
        //=====================================================================

        //récupération des ressources associées a la langue.
        pResources = loadResources(pInstallLang);
    }

    private CWebAppResources loadResources(String aLang)
    {
        // Builds a new bundle on each call and replaces any cached entry for the same language.
        CWebAppResources wWebAppResources = new CWebAppResources(aLang);
        pTableOfresources.put(aLang, wWebAppResources);
        return wWebAppResources;
    }

}
