package com.ixvodex.x3web.pelnovo.common;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CXFileDir;
import com.ixvodex.util.IFormatedLog;
import com.ixvodex.x3web.bus.EWebAppId;
import com.ixvodex.x3web.pelnovo.main.CWsvcDomManagerWebs;
import com.ixvodex.x3web.pelnovo.main.CWsvcDomManagerXsd;
import com.ixvodex.x3web.pelnovo.main.CWsvcPool;
import com.ixvodex.x3web.pelnovo.main.CWsvcWrapperDefs;
import com.ixvodex.x3web.pelnovo.main.CWsvcWrapperParams;
import com.ixvodex.x3web.world.CX3World;

/**
 * Contexte du travail, instancié au démarrage du service de webservices.
 */

public class CWsvcContext
{
  static final String DIR_WSVCSERVER = EWebAppId.WSVCSERVER.getTOOLSSubDirName();

  private CWsvcConfig pConfig;
  private CWsvcDomManagerWebs pDomManagerWebs; // cache de WebService
  private CWsvcDomManagerXsd pDomManagerXsd; // cache de XSD
  private IFormatedLog pLog;
  private boolean pModeLocal;
  private CWsvcResources pResources;
  private CWsvcTrace pTrace;
  private CWsvcPool pWsvcPool;
  private CXFileDir pWsvcServerDir = null;//TOOLS/WSVCSERVER
  private CWsvcWrapperDefs pWsvcWrapperDefs;
  private CX3World pX3Wrld;

  public CWsvcContext(boolean aModeLocal, IFormatedLog aLog, ITracer aTrace,
          CWsvcResources aResources, CWsvcConfig aConfig) throws Exception
  {
    super();
    initCtx(aModeLocal, aLog, aTrace, aResources, aConfig);
  }

  public CWsvcConfig getConfig()
  {
    return pConfig;
  }

  public CWsvcDomManagerWebs getDomManagerWebs()
  {
    return pDomManagerWebs;
  }

  public CWsvcDomManagerXsd getDomManagerXsd()
  {
    return pDomManagerXsd;
  }

  public String getLanguage()
  {
    return getConfig().getLanguage();
  }

  /**
   * Remet le log formaté de base. Ce log est déjà préparé pour recevoir les logs de cet
   * exécuteur
   * 
   * @return
   */
  public IFormatedLog getLog()
  {
    return pLog;
  }

  /**
   * Fourni une copie de travail des paramètres propres à une ligne de config
   * 
   * @param aVers
   * @return
   * @throws Exception
   */
  public CWsvcWrapperParams getOneCopyOfWrapperParams(String aVers) throws Exception
  {
    return pWsvcWrapperDefs.getOneCopyOfWrapperParams(aVers);
  }

  public CWsvcResources getResources()
  {
    return pResources;
  }

  public CWsvcTrace getTrace()
  {
    return pTrace;
  }

  public ITracer getTracer()
  {
    return getTrace().getTracer();
  }

  public CWsvcPool getWsvcPool()
  {
    return pWsvcPool;
  }

  /**
   * Retourne le chemin TOOLS/WSVCSERVER.
   * 
   * @return chemin TOOLS/WSVCSERVER.
   */
  public CXFileDir getWsvcServerPath()
  {
    if (pWsvcServerDir == null)
    {
      pWsvcServerDir = new CXFileDir(new CXFileDir(getConfig().getInstallToolPath(),
              "TOOLS"), CWsvcContext.DIR_WSVCSERVER);
    }

    return pWsvcServerDir;
  }

  public CX3World getX3Wrld()
  {
    return pX3Wrld;
  }

  private void initCtx(boolean aModeLocal, IFormatedLog aLog, ITracer aTracer,
          CWsvcResources aResources, CWsvcConfig aConfig) throws Exception
  {
    // Init des param locaux
    pTrace = new CWsvcTrace(aTracer);// attention doit être 1er
    pTrace.traceBeginStep("initCtx");
    pModeLocal = aModeLocal;
    pLog = aLog;
    pResources = aResources;
    pConfig = aConfig;
    // Def des wrappers
    pWsvcWrapperDefs = new CWsvcWrapperDefs(this);
    pTrace.traceEndStep();

    // Init du monde X3
    pX3Wrld = CX3World.getX3World(aTracer, pConfig.getInstallToolPath());
  }

  public boolean isModeLocal()
  {
    return pModeLocal;
  }

  public void setDomManagerWebs(CWsvcDomManagerWebs aWsvcCache)
  {
    pDomManagerWebs = aWsvcCache;
  }

  public void setDomManagerXsd(CWsvcDomManagerXsd aDomManagerXsd)
  {
    pDomManagerXsd = aDomManagerXsd;
  }

  public void setWsvcPool(CWsvcPool aWsvcPool)
  {
    pWsvcPool = aWsvcPool;
  }
}
