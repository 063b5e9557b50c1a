// Stands in for the WSDL2Java-generated bean CX3WsTechnicalInfos: the pool and duration figures of an answer.
package com.zenvonor.x3.webservices.stubs;

/**
 * A serializable holder of the technical figures attached to an answer: flags, counters, durations
 * and two text reports. Each field has its own getter and setter with no logic between them, so a
 * field that is never set keeps the Java default (false, 0, 0.0 or null).
 */
public class CX3WsTechnicalInfos implements java.io.Serializable {
    private boolean busy;
    private boolean changeLanguage;
    private boolean changeUserId;
    private boolean flushAdx;
    /**
     * The duration fields here and below, including totalDuration, are doubles stored as given. No
     * unit is fixed in this class, and totalDuration is not computed from the other durations.
     */
    private double loadWebsDuration;
    private int nbDistributionCycle;
    private double poolDistribDuration;
    /**
     * poolEntryIdx, nbDistributionCycle and rowInDistribStack are plain ints with no range check,
     * so a negative or out-of-range value is stored as it is.
     */
    private int poolEntryIdx;
    private double poolExecDuration;
    private double poolRequestDuration;
    private double poolWaitDuration;
    /**
     * processReport and processReportSize are set separately. Nothing here keeps the size equal to
     * the length of the text, so a reader must not rely on them matching.
     */
    private java.lang.String processReport;
    private int processReportSize;
    private boolean reloadWebs;
    private boolean resumitAfterDBOpen;
    private int rowInDistribStack;
    private double totalDuration;
    /**
     * traceRequest and traceRequestSize follow the same rule as the process report: two
     * independent fields with no derivation between them.
     */
    private java.lang.String traceRequest;
    private int traceRequestSize;

    /**
     * Primitive boolean properties use the is prefix, which JavaBeans introspection pairs with the
     * matching setter, so isBusy and setBusy form the property busy.
     */
    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isChangeLanguage() {
        return changeLanguage;
    }

    public void setChangeLanguage(boolean changeLanguage) {
        this.changeLanguage = changeLanguage;
    }

    public boolean isChangeUserId() {
        return changeUserId;
    }

    public void setChangeUserId(boolean changeUserId) {
        this.changeUserId = changeUserId;
    }

    public boolean isFlushAdx() {
        return flushAdx;
    }

    public void setFlushAdx(boolean flushAdx) {
        this.flushAdx = flushAdx;
    }

    public double getLoadWebsDuration() {
        return loadWebsDuration;
    }

    public void setLoadWebsDuration(double loadWebsDuration) {
        this.loadWebsDuration = loadWebsDuration;
    }

    public int getNbDistributionCycle() {
        return nbDistributionCycle;
    }

    public void setNbDistributionCycle(int nbDistributionCycle) {
        this.nbDistributionCycle = nbDistributionCycle;
    }

    public double getPoolDistribDuration() {
        return poolDistribDuration;
    }

    public void setPoolDistribDuration(double poolDistribDuration) {
        this.poolDistribDuration = poolDistribDuration;
    }

    public int getPoolEntryIdx() {
        return poolEntryIdx;
    }

    public void setPoolEntryIdx(int poolEntryIdx) {
        this.poolEntryIdx = poolEntryIdx;
    }

    public double getPoolExecDuration() {
        return poolExecDuration;
    }

    public void setPoolExecDuration(double poolExecDuration) {
        this.poolExecDuration = poolExecDuration;
    }

    public double getPoolRequestDuration() {
        return poolRequestDuration;
    }

    public void setPoolRequestDuration(double poolRequestDuration) {
        this.poolRequestDuration = poolRequestDuration;
    }

    public double getPoolWaitDuration() {
        return poolWaitDuration;
    }

    public void setPoolWaitDuration(double poolWaitDuration) {
        this.poolWaitDuration = poolWaitDuration;
    }

    public java.lang.String getProcessReport() {
        return processReport;
    }

    public void setProcessReport(java.lang.String processReport) {
        this.processReport = processReport;
    }

    public int getProcessReportSize() {
        return processReportSize;
    }

    public void setProcessReportSize(int processReportSize) {
        this.processReportSize = processReportSize;
    }

    public boolean isReloadWebs() {
        return reloadWebs;
    }

    public void setReloadWebs(boolean reloadWebs) {
        this.reloadWebs = reloadWebs;
    }

    /**
     * The property is introspected under the spelling resumitAfterDBOpen, so any mapping by name
     * must use that exact spelling.
     */
    public boolean isResumitAfterDBOpen() {
        return resumitAfterDBOpen;
    }

    public void setResumitAfterDBOpen(boolean resumitAfterDBOpen) {
        this.resumitAfterDBOpen = resumitAfterDBOpen;
    }

    public int getRowInDistribStack() {
        return rowInDistribStack;
    }

    public void setRowInDistribStack(int rowInDistribStack) {
        this.rowInDistribStack = rowInDistribStack;
    }

    public double getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(double totalDuration) {
        this.totalDuration = totalDuration;
    }

    public java.lang.String getTraceRequest() {
        return traceRequest;
    }

    public void setTraceRequest(java.lang.String traceRequest) {
        this.traceRequest = traceRequest;
    }

    public int getTraceRequestSize() {
        return traceRequestSize;
    }

    public void setTraceRequestSize(int traceRequestSize) {
        this.traceRequestSize = traceRequestSize;
    }
}
