/*
 * Holds the timing figures, flags, pool slot numbers, distribution cycle count, busy state and
 * optional trace and report text gathered for one pool request, and renders them three ways.
 * Durations start at -1, meaning not yet measured; the add methods turn that sentinel into a real
 * value on first use and sum on later calls. addDescrInSB writes labelled pairs through
 * CStringFacilities, addLogInfoInSB writes bare separator-led values in a fixed order, and
 * addDescrInTB writes labelled entries into a CTraceBuffer. All three read through the getters, so
 * a value set by any setter or public field shows up in every rendering.
 */
package com.ixvodex.x3web.pelnovo.services;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.util.CStringFacilities;

import java.text.DecimalFormat;

/**
 * Instances are plain mutable holders with no synchronization; the only state shared between
 * instances is the per-thread duration formatter.
 */
public class CAdxTechnicalInfos {


  ///////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Technical information for Call Context member
   */
  private static final String LIB_CHANGE_LANG = "switchLang",
                              LIB_CHANGE_USER = "switchUser",
                              LIB_ENTRYIDX    = "poolEntryIdx",
                              LIB_HAS_REPORT  = "hasReport",
                              LIB_HAS_TRACE   = "hasTrace",
                              LIB_ROWDISTRIB  = "rowInDistribStack",
                              
                              LIB_DISTRIB_DURATION = "poolDistribDuration",
                              LIB_EXEC_DURATION    = "poolExecDuration",
                              LIB_LOADWEBS_DURATION= "loadWebsDuration",
                              LIB_REQUEST_DURATION = "poolRequestDuration",
                              LIB_TOTAL_DURATION   = "totalDuration",
                              LIB_WAIT_DURATION    = "poolWaitDuration",
          
                              LIB_RELOADWEBS        = "relaodWebs",
                              LIB_RESUBMITAFTERODBPEN = "resumitAfterDBOpen",
                              LIB_REPORT            = "hasReport",
                              LIB_FLUSHADX          = "flushAdx";
  
  /**
   * Package-private rather than private, so other classes in this package can reuse the same
   * labels.
   */
  static final String LIB_NB_DISTRIB_CYCLE = "nbDistributionCycle",
                      LIB_BUSY             = "busy";
  
  /**
   * format similar to Basic XDecimal
   */
  private static final String DURATION_FORMAT = "####.###";
  
  /**
   * DecimalFormat is not thread-safe, so each thread gets its own instance; the pattern prints at
   * most three decimals with no grouping and no trailing zeros, e.g. 12.3456 gives "12.346", 2.0
   * gives "2" and an unset -1 gives "-1".
   */
  protected static ThreadLocal<DecimalFormat> sDurationFormatter = ThreadLocal.withInitial(() -> new DecimalFormat(DURATION_FORMAT));
  
  /**
   * Public as well as settable, so writes may bypass setBusy; both paths change the same value.
   */
  public boolean busy = false;
  
  private boolean changeLanguage = false;
  private boolean changeUserId = false;
  private boolean flushAdx = false;
  
  /**
   * -1 marks a duration that has not been measured; the add methods test for exactly this value to
   * decide between replacing and summing.
   */
  private double loadWebsDuration = -1,
                 poolDistribDuration = -1,
                 poolExecDuration = -1,
                 poolRequestDuration = -1,
                 poolWaitDuration = -1;
  
  /**
   * Stays -1 until setNbDistributionCycle is called; there is no accumulating method for it.
   */
  public int nbDistributionCycle = -1;
  
  /**
   * Report from last process call
   */
  private String processReport;
  
  private boolean reloadWebs = false;
  private boolean resumitAfterDBOpen = false;
  
  /**
   * Row allocated by Server in distrib stack. 
   */
  public int poolEntryIdx,
             rowInDistribStack;
  
  /**
   * Uses the same -1 sentinel but has no add method, so each setTotalDuration call overwrites the
   * previous value.
   */
  private double totalDuration = -1;
  
  /**
   * Trace for request
   */
  public String traceRequest;

  
  /**
   * Appends every value as a label/value pair and returns the same builder so calls can be
   * chained; the six durations are formatted first, then the five flags, the four integer/busy
   * values, and finally the trace and report presence.
   */
  public StringBuilder addDescrInSB(StringBuilder aSB) {
    CStringFacilities.addInStringDescr(aSB, LIB_LOADWEBS_DURATION, sDurationFormatter.get().format(getLoadWebsDuration()));
    CStringFacilities.addInStringDescr(aSB, LIB_DISTRIB_DURATION, sDurationFormatter.get().format(getPoolDistribDuration()));
    CStringFacilities.addInStringDescr(aSB, LIB_WAIT_DURATION, sDurationFormatter.get().format(getPoolWaitDuration()));
    CStringFacilities.addInStringDescr(aSB, LIB_EXEC_DURATION, sDurationFormatter.get().format(getPoolExecDuration()));
    CStringFacilities.addInStringDescr(aSB, LIB_REQUEST_DURATION, sDurationFormatter.get().format(getPoolRequestDuration()));
    CStringFacilities.addInStringDescr(aSB, LIB_TOTAL_DURATION, sDurationFormatter.get().format(getTotalDuration()));
    
    CStringFacilities.addInStringDescr(aSB, LIB_CHANGE_USER, isChangeUserId());
    CStringFacilities.addInStringDescr(aSB, LIB_CHANGE_LANG, isChangeLanguage());
    CStringFacilities.addInStringDescr(aSB, LIB_RELOADWEBS, isReloadWebs());
    CStringFacilities.addInStringDescr(aSB, LIB_FLUSHADX, isFlushAdx());
    CStringFacilities.addInStringDescr(aSB, LIB_RESUBMITAFTERODBPEN, isResumitAfterDBOpen());
    
    CStringFacilities.addInStringDescr(aSB, LIB_ENTRYIDX,getPoolEntryIdx());
    CStringFacilities.addInStringDescr(aSB, LIB_ROWDISTRIB,getRowInDistribStack());
    CStringFacilities.addInStringDescr(aSB, LIB_NB_DISTRIB_CYCLE,getNbDistributionCycle());
    CStringFacilities.addInStringDescr(aSB, LIB_BUSY,getBusy());
    
    // Only whether a trace exists is recorded here, never the trace text itself.
    CStringFacilities.addInStringDescr(aSB, LIB_HAS_TRACE, traceRequest != null);
    
    CStringFacilities.addInStringDescr(aSB, LIB_HAS_REPORT, processReport != null);
    // The full report text goes last, on its own line behind a CRLF, and only when a report is
    // set; a null report adds just the false presence flag.
    if (processReport != null) {
      CStringFacilities.addInStringDescr(aSB, "\r\n" + LIB_REPORT, processReport);
    }
    return aSB;
  }
  
  /**
   * Appends log information, each value preceded by aSep
   * @param aSB
   * @param aSep
   * @return aSB appended
   */
  public StringBuilder addLogInfoInSB(StringBuilder aSB, char aSep) {
    // Output is positional with no labels, so anything that parses it depends on this exact order:
    // six durations, five flags, entry index, distribution row, cycle count, busy, trace presence.
    // Every value is preceded by aSep, so with ';' an unset object starts
    // ";-1;-1;-1;-1;-1;-1;false". Report presence and report text are not written.
    aSB.append(aSep).append(sDurationFormatter.get().format(getLoadWebsDuration()));
    aSB.append(aSep).append(sDurationFormatter.get().format(getPoolDistribDuration()));
    aSB.append(aSep).append(sDurationFormatter.get().format(getPoolWaitDuration()));
    aSB.append(aSep).append(sDurationFormatter.get().format(getPoolExecDuration()));
    aSB.append(aSep).append(sDurationFormatter.get().format(getPoolRequestDuration()));
    aSB.append(aSep).append(sDurationFormatter.get().format(getTotalDuration()));
    
    aSB.append(aSep).append(isChangeUserId());
    aSB.append(aSep).append(isChangeLanguage());
    aSB.append(aSep).append(isReloadWebs());
    aSB.append(aSep).append(isFlushAdx());
    aSB.append(aSep).append(isResumitAfterDBOpen());
    
    aSB.append(aSep).append(getPoolEntryIdx());
    aSB.append(aSep).append(getRowInDistribStack());
    aSB.append(aSep).append(getNbDistributionCycle());
    aSB.append(aSep).append(getBusy());
    
    aSB.append(aSep).append(traceRequest != null);
    
    return aSB;
  }

  /**
   * Durations are passed as one-element String arrays holding the formatted text, while flags and
   * integers go in as their own types. The duration order here is load, distrib, exec, request,
   * wait, total, which differs from the two StringBuilder renderings.
   */
  public CTraceBuffer addDescrInTB(CTraceBuffer aTB) {
    aTB.appendDescr(LIB_LOADWEBS_DURATION, new String[]{sDurationFormatter.get().format(getLoadWebsDuration())});
    aTB.appendDescr(LIB_DISTRIB_DURATION, new String[]{sDurationFormatter.get().format(getPoolDistribDuration())});
    aTB.appendDescr(LIB_EXEC_DURATION, new String[]{sDurationFormatter.get().format(getPoolExecDuration())});
    aTB.appendDescr(LIB_REQUEST_DURATION, new String[]{sDurationFormatter.get().format(getPoolRequestDuration())});
    aTB.appendDescr(LIB_WAIT_DURATION, new String[]{sDurationFormatter.get().format(getPoolWaitDuration())});
    
    aTB.appendDescr(LIB_TOTAL_DURATION, new String[]{sDurationFormatter.get().format(getTotalDuration())});

    aTB.appendDescr(LIB_CHANGE_USER, isChangeUserId());
    aTB.appendDescr(LIB_CHANGE_LANG, isChangeLanguage());
    aTB.appendDescr(LIB_RELOADWEBS, isReloadWebs());
    aTB.appendDescr(LIB_FLUSHADX, isFlushAdx());
    aTB.appendDescr(LIB_RESUBMITAFTERODBPEN, isResumitAfterDBOpen());
    
    aTB.appendDescr(LIB_ENTRYIDX, getPoolEntryIdx());
    aTB.appendDescr(LIB_ROWDISTRIB, getRowInDistribStack());
    aTB.appendDescr(LIB_NB_DISTRIB_CYCLE, getNbDistributionCycle());
    aTB.appendDescr(LIB_BUSY, getBusy());

    aTB.appendDescr(LIB_HAS_TRACE, traceRequest != null);
    
    // Only report presence is written; unlike addDescrInSB, the report text never reaches the
    // trace buffer.
    aTB.appendDescr(LIB_HAS_REPORT, processReport != null);
    
    return aTB;
  }

  /**
   * The first call replaces the -1 sentinel instead of adding to it, so adding 0.25 to an unset
   * value gives 0.25 rather than -0.75; a second add of 0.5 then gives 0.75.
   */
  public void addLoadWebsDuration(double aDuration) {
    if (loadWebsDuration == -1) {
      setLoadWebsDuration(aDuration);
    } else setLoadWebsDuration(loadWebsDuration + aDuration);
  }
  /**
   * Same sentinel rule as addLoadWebsDuration: the first call stores aDuration and later calls add
   * to the running sum.
   */
  public void addPoolDistribDuration(double aDuration) {
    if (poolDistribDuration == -1) {
      setPoolDistribDuration(aDuration);
    } else setPoolDistribDuration(poolDistribDuration + aDuration);
  }
  /**
   * Same sentinel rule: -1 is replaced on the first call and summed afterwards.
   */
  public void addPoolExecDuration(double aDuration) {
    if (poolExecDuration == -1) {
      setPoolExecDuration(aDuration);
    } else setPoolExecDuration(poolExecDuration + aDuration);
  }
  /**
   * Same sentinel rule: -1 is replaced on the first call and summed afterwards.
   */
  public void addPoolRequestDuration(double aDuration) {
    if (poolRequestDuration == -1) {
      setPoolRequestDuration(aDuration);
    } else setPoolRequestDuration(poolRequestDuration + aDuration);
  }
  /**
   * Same sentinel rule: -1 is replaced on the first call and summed afterwards.
   */
  public void addPoolWaitDuration(double aDuration) {
    if (poolWaitDuration == -1) {
      setPoolWaitDuration(aDuration);
    } else setPoolWaitDuration(poolWaitDuration + aDuration);
  }

  public boolean getBusy() 
  { return busy; }

  public double getLoadWebsDuration() {
    return loadWebsDuration;
  }

  public int getNbDistributionCycle() {
    return nbDistributionCycle;
  }

  public double getPoolDistribDuration() {
    return poolDistribDuration;
  }

  public int getPoolEntryIdx() 
  { return poolEntryIdx; }
  
  public double getPoolExecDuration() {
    return poolExecDuration;
  }

  public double getPoolRequestDuration() {
    return poolRequestDuration;
  }

  public double getPoolWaitDuration() {
    return poolWaitDuration;
  }

  public String getProcessReport()
  { return processReport; }

  /**
   * Returns 0 for a missing report, so a null report and an empty one cannot be told apart by
   * size.
   */
  public int getProcessReportSize()
  { return hasProcessReport()? processReport.length() : 0; }

  public int getRowInDistribStack() 
  { return rowInDistribStack; }

  public double getTotalDuration() {
    return totalDuration;
  }

  public String getTraceRequest()
  { return traceRequest; }
  
  /**
   * Returns 0 when no trace is set, and also for an empty trace string.
   */
  public int getTraceRequestSize() {
    return hasTraceRequest()? traceRequest.length() : 0;
  }    
  
  public boolean hasProcessReport()
  { return processReport != null; }
  
  public boolean hasTraceRequest()
  { return traceRequest != null; }

  public boolean isChangeLanguage() {
    return changeLanguage;
  }

  public boolean isChangeUserId() {
    return changeUserId;
  }

  public boolean isFlushAdx() {
    return flushAdx;
  }

  public boolean isReloadWebs() {
    return reloadWebs;
  }

  public boolean isResumitAfterDBOpen() {
    return resumitAfterDBOpen;
  }

  /**
   * Has the same effect as assigning the public busy field directly.
   */
  public void setBusy(boolean busy) {
    this.busy = busy;
  }

  public void setChangeLanguage(boolean changeLanguage) {
    this.changeLanguage = changeLanguage;
  }

  public void setChangeUserId(boolean changeUserId) {
    this.changeUserId = changeUserId;
  }

  public void setFlushAdx(boolean flushAdx) {
    this.flushAdx = flushAdx;
  }

  /**
   * Writes the value directly, so passing -1 puts the duration back in its unset state and the
   * next add call replaces it.
   */
  public void setLoadWebsDuration(double loadWebsDuration) {
    this.loadWebsDuration = loadWebsDuration;
  }

  public void setNbDistributionCycle(int nbDistributionCycle) {
    this.nbDistributionCycle = nbDistributionCycle;
  }
  
  public void setPoolDistribDuration(double poolDistribDuration) {
    this.poolDistribDuration = poolDistribDuration;
  }
  
  public void setPoolEntryIdx(int poolEntryIdx) 
  { this.poolEntryIdx = poolEntryIdx; }

  public void setPoolExecDuration(double poolExecDuration) {
    this.poolExecDuration = poolExecDuration;
  }
  
  public void setPoolRequestDuration(double poolRequestDuration) {
    this.poolRequestDuration = poolRequestDuration;
  }

  public void setPoolWaitDuration(double poolWaitDuration) {
    this.poolWaitDuration = poolWaitDuration;
  }

  /**
   * Passing null removes the report, after which hasProcessReport is false and addDescrInSB omits
   * the report text.
   */
  public void setProcessReport(String aProcessReport)
  { processReport = aProcessReport; }
  
  public void setReloadWebs(boolean reloadWebs) {
    this.reloadWebs = reloadWebs;
  }

  public void setResumitAfterDBOpen(boolean resumitAfterDBOpen) {
    this.resumitAfterDBOpen = resumitAfterDBOpen;
  }
  
  public void setRowInDistribStack(int rowInDistribStack) 
  { this.rowInDistribStack = rowInDistribStack; }

  /**
   * There is no add method for this duration, so the caller must pass the complete total.
   */
  public void setTotalDuration(double totalDuration) {
    this.totalDuration = totalDuration;
  }

  /**
   * Passing null clears the trace, so every rendering reports hasTrace as false and the size
   * becomes 0.
   */
  public void setTraceRequest(String traceRequest)
  { this.traceRequest = traceRequest; }
}
