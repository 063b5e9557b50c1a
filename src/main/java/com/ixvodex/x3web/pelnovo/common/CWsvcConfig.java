/*
 * Wraps installation parameters as the web service server's configuration. Each constructor sets
 * up the tracer-backed base, then copies into its own properties the parameters whose prefix joins
 * the server prefix with this object's runtime class name. Path and language getters read the
 * stored parameters, and the activity-log helpers build a logger configuration from install
 * settings with defaults.
 */
package com.ixvodex.x3web.pelnovo.common;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CConfig;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.logging.IActivityConfig;
import com.ixvodex.util.logging.IActivityLogger;
import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.pelnovo.main.CWsvcActivityLogger;

public class CWsvcConfig extends CConfig
{
  private static final long serialVersionUID = 3516508547263821760L;
  // -- ATTRIBUTS -----------------------------------------------------------------------//

  private CInstallParams pInstallParams = null;

  // -- CONSTRUCTEUR --------------------------------------------------------------------//

  public CWsvcConfig(ITracer aTracer, CInstallParams aParams) throws Exception
  {
    super(aTracer);
    init(aParams);
  }

  public CWsvcConfig(ITracer aTracer, String aRootDirPath) throws Exception
  {
    super(aTracer);
    // The parameters are looked up from the root directory instead of being passed in; both
    // constructors then share init.
    init(CInstallParams.getInstallParams(aRootDirPath));
  }

  // -- METHODES PUBLIQUES --------------------------------------------------------------//

  public String getInstallDataPath()
  {
    return pInstallParams.getDataRoot();
  }

  public CInstallParams getInstallParams()
  {
    return pInstallParams;
  }

  public String getInstallToolPath()
  {
    return pInstallParams.getProgramRoot();
  }

  public String getLanguage()
  {
    return pInstallParams.getLanguage();
  }

  // -- METHODE PRIVEES -----------------------------------------------------------------//

  private void init(CInstallParams aParams) throws Exception
  {
    pInstallParams = aParams;

    // getClass() yields the runtime class, so a subclass picks up parameters under its own class
    // name.
    String wFullPrefixParam = CInstallParams.buildFullPrefixParam(
            CInstallParams.PREFIX_WSVCSERVER, CStringFacilities.getClasseName(getClass()));
    aParams.putPrefixedParamsInProperties(wFullPrefixParam, this, false);
  }

  /**
   * Trouve la valeur entière d'un paramètre d'installation.
   * 
   * @param aparamId Identifiant du paramètre
   * @param aDefaultValue Valeur par défaut si le paramètre est absent ou négatif
   * @return La valeur du paramètre
   */
  public int getFileProperty(String aparamId, int aDefaultValue)
  {

    int wInt = getInstallParams().getIntProperty(aparamId);
    // A stored 0 is kept, while -1 or lower falls back to the default, e.g. -1 with default 5
    // gives 5.
    return (wInt > -1) ? wInt : aDefaultValue;
  }

  public boolean isLogActivityOn()
  {
    // Activity logging stays off unless the flag is set.
    return getInstallParams().getBoolProperty("wsvc.cwsvclogsvc.activitylog.on", false);
  }

  public IActivityConfig getLogActivityCfg(String loggerName, String filePattern)
  {
    int fileCount = getFileProperty("wsvc.cwsvclogsvc.activitylog.filenumber", CWsvcActivityLogger.FILECOUNT);
    int fileSize = getFileProperty("wsvc.cwsvclogsvc.activitylog.filesize", CWsvcActivityLogger.FILESIZELIMIT);
    // Size and count come from install settings or the activity logger defaults; the level is
    // always ALL.
    return new IActivityConfig.CActivityConfig(loggerName, filePattern, isLogActivityOn(), fileSize, fileCount,
            IActivityLogger.ALL);
  }
}
