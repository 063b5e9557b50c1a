/*
 * Takes a one-time copy of the technical infos carried by a CAdxResultXml and exposes it read-only
 * through the IWsvcResultTechInfos getters. The constructor pulls every value at once, so later
 * changes to the source result are not seen here. getAllInfos turns the same values into name and
 * text pairs for generic display, and isMultiLinesInfo tells a caller which of those names hold
 * free text rather than a flag or a number.
 */
package com.ixvodex.x3web.pelnovo.internal;

import com.ixvodex.util.CSortedHashtable;
import com.ixvodex.x3web.bus.wsvc.IWsvcResultTechInfos;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;
import com.ixvodex.x3web.pelnovo.services.CAdxTechnicalInfos;

import java.util.Iterator;
import java.util.Map;

public class CWsvcResultTechInfos implements IWsvcResultTechInfos
{
  public boolean busy = false;
  private boolean changeLanguage = false;
  private boolean changeUserId = false;
  private boolean flushAdx = false;
  private double loadWebsDuration = -1;
  public int nbDistributionCycle = -1;
  private double poolDistribDuration = -1;
  public int poolEntryIdx;
  private double poolExecDuration = -1;
  private double poolRequestDuration = -1;
  private double poolWaitDuration = -1;
  private String processReport;
  private boolean reloadWebs = false;
  private boolean resumitAfterDBOpen = false;
  public int rowInDistribStack;
  private double totalDuration = -1;
  public String traceRequest;


  /**
   * Reads the technical infos once and copies each of them into the field of the same name. A null
   * result, or one whose getTechnicalInfos returns null, makes this throw NullPointerException.
   */
  public CWsvcResultTechInfos(
    CAdxResultXml aAdxResultXml)
  {
    CAdxTechnicalInfos wTechInfos = aAdxResultXml.getTechnicalInfos();
    this.busy = wTechInfos.getBusy();
    this.changeLanguage = wTechInfos.isChangeLanguage();
    this.changeUserId = wTechInfos.isChangeUserId();
    this.flushAdx = wTechInfos.isFlushAdx();
    this.loadWebsDuration = wTechInfos.getLoadWebsDuration();
    this.nbDistributionCycle = wTechInfos.getNbDistributionCycle();
    this.poolDistribDuration = wTechInfos.getPoolDistribDuration();
    this.poolEntryIdx = wTechInfos.getPoolEntryIdx();
    this.poolExecDuration = wTechInfos.getPoolExecDuration();
    this.poolRequestDuration = wTechInfos.getPoolRequestDuration();
    this.poolWaitDuration = wTechInfos.getPoolWaitDuration();
    this.processReport = wTechInfos.getProcessReport();
    this.reloadWebs = wTechInfos.isReloadWebs();
    this.resumitAfterDBOpen = wTechInfos.isResumitAfterDBOpen();
    this.rowInDistribStack = wTechInfos.getRowInDistribStack();
    this.totalDuration = wTechInfos.getTotalDuration();
    this.traceRequest = wTechInfos.getTraceRequest();
  }


  public boolean isBusy()
  {
    return busy;
  }

  public double getLoadWebsDuration()
  {
    return loadWebsDuration;
  }

  public int getNbDistributionCycle()
  {
    return nbDistributionCycle;
  }

  public double getPoolDistribDuration()
  {
    return poolDistribDuration;
  }

  public int getPoolEntryIdx()
  {
    return poolEntryIdx;
  }

  public double getPoolExecDuration()
  {
    return poolExecDuration;
  }

  public double getPoolRequestDuration()
  {
    return poolRequestDuration;
  }

  public double getPoolWaitDuration()
  {
    return poolWaitDuration;
  }

  public String getProcessReport()
  {
    return processReport;
  }

  /**
   * Length in characters of the process report, with null reported as 0 rather than failing. An
   * empty report also gives 0, so use hasProcessReport to tell the two apart.
   */
  public int getProcessReportSize()
  {
    return hasProcessReport() ? processReport.length() : 0;
  }

  public int getRowInDistribStack()
  {
    return rowInDistribStack;
  }

  public double getTotalDuration()
  {
    return totalDuration;
  }

  public String getTraceRequest()
  {
    return traceRequest;
  }

  /**
   * Same rule for the trace text: null gives 0, and a ten-character trace gives 10.
   */
  public int getTraceRequestSize()
  {
    return hasTraceRequest() ? traceRequest.length() : 0;
  }

  /**
   * Only null counts as absent; an empty string still returns true.
   */
  public boolean hasProcessReport()
  {
    return processReport != null;
  }

  public boolean hasTraceRequest()
  {
    return traceRequest != null;
  }

  public boolean isChangeLanguage()
  {
    return changeLanguage;
  }

  public boolean isChangeUserId()
  {
    return changeUserId;
  }

  public boolean isFlushAdx()
  {
    return flushAdx;
  }

  public boolean isReloadWebs()
  {
    return reloadWebs;
  }

  public boolean isResumitAfterDBOpen()
  {
    return resumitAfterDBOpen;
  }


  /**
   * Matches ignoring case, so "TRACEREQUEST" and "processreport" are both recognised. These are
   * the two getAllInfos keys whose values are free text.
   */
  public boolean isMultiLinesInfo(
    String aKey)
  {
    return "traceRequest".equalsIgnoreCase(aKey) || "processReport".equalsIgnoreCase(aKey);
  }


  /**
   * Builds a new map on each call, so no caller shares another's iterator. Numbers and flags go
   * through String.valueOf: a duration of -1 becomes "-1.0", and a cycle count of 3 becomes "3".
   */
  public Iterator<Map.Entry<String, String>> getAllInfos()
  {
    Map<String, String> wMap = new CSortedHashtable();
    wMap.put("busy", String.valueOf(this.isBusy()));
    wMap.put("changeLanguage", String.valueOf(this.isChangeLanguage()));
    wMap.put("changeUserId", String.valueOf(this.isChangeUserId()));
    wMap.put("flushAdx", String.valueOf(this.isFlushAdx()));
    wMap.put("loadWebsDuration", String.valueOf(this.getLoadWebsDuration()));
    wMap.put("nbDistributionCycle", String.valueOf(this.getNbDistributionCycle()));
    wMap.put("poolDistribDuration", String.valueOf(this.getPoolDistribDuration()));
    wMap.put("poolEntryIdx", String.valueOf(this.getPoolEntryIdx()));
    wMap.put("poolExecDuration", String.valueOf(this.getPoolExecDuration()));
    wMap.put("poolRequestDuration", String.valueOf(this.getPoolRequestDuration()));
    wMap.put("poolWaitDuration", String.valueOf(this.getPoolWaitDuration()));
    // A missing report becomes the four-letter text "null", because String.valueOf on a null
    // reference returns that word. hasProcessReport tells it apart from a real report with that
    // content.
    wMap.put("processReport", String.valueOf(this.getProcessReport()));
    wMap.put("reloadWebs", String.valueOf(this.isReloadWebs()));
    wMap.put("resumitAfterDBOpen", String.valueOf(this.isResumitAfterDBOpen()));
    wMap.put("rowInDistribStack", String.valueOf(this.getRowInDistribStack()));
    wMap.put("totalDuration", String.valueOf(this.getTotalDuration()));
    wMap.put("traceRequest", String.valueOf(this.getTraceRequest()));
    return wMap.entrySet().iterator();
  }

}
