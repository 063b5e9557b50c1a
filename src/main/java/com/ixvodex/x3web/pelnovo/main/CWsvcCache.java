/*
 * Description cache manager that supplies program descriptions to web service requests and routes
 * its tracing to the context trace. newWsvcCache reads the install parameters and wires a cache
 * client either to a remote cache server or, in local mode, to a generators availability tester.
 * It then builds the manager under the name "webs". getSpgmDescr asks the inherited getDescrInst
 * for a description and traces both the request and the reply. instanciateDescrDom overrides the
 * base factory and returns a CWsvcSpgmDescrWebs for the given key and internal name.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.x3.comm.client.ixvodex.wincache.CDescrDom;
import com.ixvodex.x3.comm.client.ixvodex.wincache.CDescrDomManager;
import com.ixvodex.x3.comm.client.ixvodex.wincache.CDescrDomReply;
import com.ixvodex.x3.comm.client.ixvodex.wincache.IWinAsker;
import com.ixvodex.x3web.cache.CCacheCli;
import com.ixvodex.x3web.generator.util.CGeneratorsAvailabilityTester;
import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.IWsvcTrace;

public class CWsvcCache
  extends CDescrDomManager
  implements
    IWinAsker,
    IWsvcTrace
{

  /**
   * Assigned only after the superclass constructor returns, so the trace methods below check it
   * for null before delegating.
   */
  private CWsvcContext pCtx;


  static CWsvcCache newWsvcCache(CWsvcContext aCtx) throws Exception
  {
    CInstallParams wInstallParams = aCtx.getConfig().getInstallParams();
    String wLang = wInstallParams.getLanguage();
    String wProgramRoot = wInstallParams.getProgramRoot();
    String wDataRoot = wInstallParams.getDataRoot();
    // The client needs the language and both roots in every mode; only the server settings depend
    // on the mode.
    CCacheCli wCacheCli = new CCacheCli(aCtx.getTracer(), wLang, wDataRoot, wProgramRoot);
    if (!aCtx.isModeLocal())
    {
      // remote mode: the cache client talks to the configured cache server
      String wHost = wInstallParams.getProperty("cache.server.cacheserverhost");
      int wPort = wInstallParams.getIntProperty("cache.server.cacheserverport");
      String wVirtPath = wInstallParams.getProperty("cache.server.cachevirtualpath");
      wCacheCli.setCacheServer(2, wHost, wPort, wVirtPath);
    }
    else
    {
      // Local mode sets no cache server; the client instead gets an availability tester built on
      // the client itself.
      CGeneratorsAvailabilityTester wTester = new CGeneratorsAvailabilityTester(aCtx.getTracer(), wCacheCli);
      wCacheCli.setCacheAvailability(wTester);
    }
    return new CWsvcCache(aCtx, wCacheCli);
  }


  CWsvcCache(CWsvcContext aCtx, CCacheCli aCacheCli) throws Exception
  {
    super(aCtx.getTracer(), aCtx.getLog(), aCacheCli, "webs");
    this.pCtx = aCtx;
  }

  
  CWsvcContext getCtx()
  {
    return this.pCtx;
  }


  /**
   * Traces and fetches the description for aDescrId, always passing "ALL". A timestamp of -1 shows
   * as "n/a" in the trace, while any other value is printed raw and in two date formats.
   */
  CDescrDomReply getSpgmDescr(
    CWsvcRequestAbs aWsvcRequest,
    String aDescrId,
    long aTimeStampMilliSec,
    String aApplicationId) throws Exception
  {
    // Tracing is sampled once, so the begin and end steps stay paired even if tracing is switched
    // during the call.
    boolean wTraceOn = aWsvcRequest.traceOn();
    if (wTraceOn)
    {
      aWsvcRequest.traceBeginStep("getSpgmDescr");
      aWsvcRequest.traceWrite("DescrDom request:");
      aWsvcRequest.traceWriteDescr("- DescrId", aDescrId);
      aWsvcRequest.traceWriteText(
        "- TimeStampMilliSec [%d][%s][%s]",
        aTimeStampMilliSec,
        aTimeStampMilliSec > -1 ? CStringFacilities.getDate14(aTimeStampMilliSec) : "n/a",
        aTimeStampMilliSec > -1 ? CStringFacilities.timeToStringAAAAMMJJHHMMSS(aTimeStampMilliSec) : "n/a");
      aWsvcRequest.traceWriteDescr("- ApplicationId", aApplicationId);
    }
    CDescrDomReply wReply = this.getDescrInst(this, aDescrId, aTimeStampMilliSec, "ALL", aApplicationId);
    if (wTraceOn)
    {
      aWsvcRequest.traceWrite("DescrDom manager reply:");
      aWsvcRequest.traceWriteDescr("- isNew", String.valueOf(wReply.isNew()));
      aWsvcRequest.traceWriteDescr("- MustBeLoaded", String.valueOf(wReply.mustBeLoaded()));
      aWsvcRequest.traceWriteDescr("- HasWait", String.valueOf(wReply.hasWait()));
    }
    if (wTraceOn)
    {
      aWsvcRequest.traceEndStep();
    }
    return wReply;
  }

  /**
   * Same lookup with -1 as the timestamp, which is traced as n/a.
   */
  CDescrDomReply getSpgmDescr(CWsvcRequestAbs aWsvcRequest, String aDescrId, String aApplicationId) throws Exception
  {
    return this.getSpgmDescr(aWsvcRequest, aDescrId, -1L , aApplicationId);
  }


  /**
   * pTracer is the field inherited from the base class, not read from pCtx.
   */
  @Override
  public ITracer getTracer()
  {
    return this.pTracer;
  }

  @Override
  protected CDescrDom instanciateDescrDom(String aKey, String aInternalName) throws Exception
  {
    this.traceBeginStep("instanciateDescrDom");
      CWsvcSpgmDescrWebs wWsvcSpgmDescr = new CWsvcSpgmDescrWebs(this.pCtx, aKey, aInternalName);
    this.traceEndStep();
    return wWsvcSpgmDescr;
  }

  /**
   * Only writes a trace line, for example "===>W1 State=loaded" for id W1 and state loaded.
   */
  public void listenWindowLoading(String aId,String aState)
  {
    this.traceWrite("===>"+aId+" State="+aState);
  }

  @Override
  public String getMessageForWinManager(String aMessKey)
  {
    return this.getCtx().getResources().getMessage(aMessKey);
  }
  
  
  /**
   * Each trace method forwards to the context trace. While pCtx is null it does nothing, or
   * returns "" or false.
   */
  @Override
  public void traceBeginStep(String aStep)
  {
    if (this.pCtx != null)
    {
      this.pCtx.getTrace().traceBeginStep(aStep);
    }
  }

  @Override
  public String traceEndStep()
  {
    return this.pCtx != null ? this.pCtx.getTrace().traceEndStep() : "";
  }

  @Override
  public boolean traceOn()
  {
    return this.pCtx != null ? this.pCtx.getTrace().traceOn() : false;
  }

  @Override
  public void traceWrite(String aString)
  {
    if (this.pCtx != null)
    {
      this.pCtx.getTrace().traceWrite(aString);
    }
  }

  @Override
  public void traceWrite(String aMsg, Throwable e)
  {
    if (this.pCtx != null)
    {
      this.pCtx.getTrace().traceWrite(aMsg, e);
    }
  }
  
  @Override
  public void traceWrite(Throwable e)
  {
    if (this.pCtx != null)
    {
      this.pCtx.getTrace().traceWrite(e);
    }
  }

  @Override
  public void traceWriteDescr(String aId, String aValue)
  {
    if (this.pCtx != null)
    {
      this.pCtx.getTrace().traceWriteDescr(aId, aValue);
    }
  }

  @Override
  public void traceWriteDescr(String aId, int aValue)
  {
    if (this.pCtx != null)
    {
      this.pCtx.getTrace().traceWriteDescr(aId, aValue);
    }
  }

  @Override
  public void traceWriteTitle(String aString)
  {
    if (this.pCtx != null)
    {
      this.pCtx.getTrace().traceWriteTitle(aString);
    }
  }

  @Override
  public void traceWriteText(String aFormat, Object... aArgs)
  {
    if (this.pCtx != null)
    {
      this.pCtx.getTrace().traceWriteText(aFormat, aArgs);
    }
  }
  

}
