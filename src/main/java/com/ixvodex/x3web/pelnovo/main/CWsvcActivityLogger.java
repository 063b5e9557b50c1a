/*
 * Builds and owns the optional activity logger of the service. The constructor derives the logger
 * name from the class name and the file path pattern from the install data path, then opens the
 * logger only when the configuration turns activity logging on. logRequestInfo and logRequestError
 * forward to it while it is open and do nothing otherwise. dispose closes it and returns to that
 * closed state.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.logging.CActivityLoggerBasic;
import com.ixvodex.util.logging.IActivityLogger;
import com.ixvodex.x3web.pelnovo.common.CWsvcConfig;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcObject;

import java.io.File;

public class CWsvcActivityLogger extends CWsvcObject
{
  private static final String FILENAME_PREFIX = "log_wsvc_server";
  private static final String FILENAME_NUM = "%g";
  private static final String FILENAME_EXT = "txt";

  public static final int FILECOUNT = 10;
  public static final int FILESIZELIMIT = 10 * 1024 * 1024;
  
  static final String LABEL_PATH = "PathPattern";
  static final String LABEL_LOGGER_NAME = "LoggerName";
  
  
  

  private IActivityLogger pLogger;
  private final String pLoggerName;
  private final String pFilePathPattern;
  
  
  /**
   * The path pattern must be set before open runs, since open passes it to the logger
   * configuration. A failure to create the logger propagates out of this constructor.
   */
  CWsvcActivityLogger(CWsvcContext aCtx) throws Exception
  {
    super(aCtx);
    this.pLoggerName =  this.getClass().getSimpleName();
    this.pFilePathPattern = this.buildFilePathPattern();
    this.open(aCtx.getConfig());
  }
  
  
  @Override
  public StringBuilder addDescrInSB(StringBuilder aSB)
  {
    super.addDescrInSB(aSB);
    CStringFacilities.addInStringDescr(aSB, LABEL_LOGGER_NAME, this.getLoggerName());
    CStringFacilities.addInStringDescr(aSB, LABEL_PATH, this.getFilePathPattern());
    return aSB;
  }

  
  String getFilePathPattern()
  {
    return this.pFilePathPattern;
  }

  String getLoggerName()
  {
    return this.pLoggerName;
  }
  

  /**
   * Gives "log_wsvc_server.%g.txt", with the %g kept literally in the name pattern.
   */
  private String buildFileNamePattern()
  {
    StringBuffer wSB = new StringBuffer();
    wSB.append(CWsvcActivityLogger.FILENAME_PREFIX);
    wSB.append('.');
    wSB.append(CWsvcActivityLogger.FILENAME_NUM);
    wSB.append('.');
    wSB.append(CWsvcActivityLogger.FILENAME_EXT);
    return wSB.toString();
  }

  /**
   * Example: an install data path of /data gives /data/SERVERSLOGS/PELNOVO/log_wsvc_server.%g.txt,
   * made absolute.
   */
  private String buildFilePathPattern()
  {
    String wPath = this.getConfig().getInstallDataPath();
    File wFileSL = new File(wPath, "SERVERSLOGS");
    File wFileWS = new File(wFileSL, "PELNOVO");
    File wFileFL = new File(wFileWS, this.buildFileNamePattern());
    return wFileFL.getAbsolutePath();
  }

  /**
   * Closes and clears the logger, so isOpened turns false. A second call skips the close but still
   * writes the closing line to the main log.
   */
  void dispose()
  {
    if (this.pLogger != null)
      this.pLogger.close();
    this.pLogger = null;
    String wLine = getResources().getLabel("log.pool.alogger.close", new Object[] { this.pLoggerName });
    getLog().logLine(this, wLine);
  }

  boolean isOpened()
  {
    return this.pLogger != null;
  }

  void logRequestError(Object aLogger, String aMethod, String aLine, Throwable e)
  {
    if (this.isOpened())
    {
      this.pLogger.logError(aLogger, aMethod, aLine, e);
    }
  }

  void logRequestInfo(Object aLogger, String aMethod, String aLine)
  {
    if (this.isOpened())
    {
      this.pLogger.logInfo(aLogger, aMethod, aLine);
    }
  }

  private void open(CWsvcConfig cfg) throws Exception
  {
    boolean wIsLogActivityOn = cfg.isLogActivityOn();
    String wLine =
      getResources().getLabel(
        "log.pool.alogger.open",
        new Object[] { this.getLoggerName(), Boolean.valueOf(wIsLogActivityOn), Boolean.valueOf(wIsLogActivityOn) });
    // The opening line goes to the main log whether activity logging is on or not.
    getLog().logLine(this, wLine);
    if (wIsLogActivityOn)
    {
      try
      {
        this.pLogger = CActivityLoggerBasic.newLogger(cfg.getLogActivityCfg(this.getLoggerName(), this.getFilePathPattern()));
      }
      catch (Throwable e)
      {
        // Any Throwable, errors included, is logged and rethrown as a checked Exception that
        // carries it as the cause.
        String wMess = getResources().getMessage("error.cant.open.logger",new Object[] {this.pLoggerName,this.getFilePathPattern()});
        getLog().logErr(this, wMess,e);
        throw new Exception(wMess,e);
      }
    }
  }
  
}
