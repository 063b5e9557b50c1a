package com.zenvonor.x3.webservices;

/**
 * <b>CX3WsTechnicalInfos is for interfacing the complexType Cx3WsTechnicalInfos.</b><br>
 * <p>
 * The class that contains instance information about the application
 * performance and others technical information about the application run. 
 * </p>
 *
 */
public class CX3WsTechnicalInfos {

	/*====================================================================================================*/
	/* Attributes & Properties																			  */
	/*====================================================================================================*/
	private boolean busy = false;
	/**
	 * Indicates whether the current entry in the entry cache is the same as the previous entry.<br>
	 * Is useful to reduce server time without run language switch! 
	 */
	private boolean changeLanguage = false;
	/**
	 * Indicates whether the current entry in the entry cache is the same as the previous entry.<br>
	 * Is useful to reduce server time without run user login switch! 
	 */
	private boolean changeUserId = false;
	/**
	 * Indicates whether the current entry has finished the application server run,<br>
	 * and the Ixvodex work folder is ready for reuse by another entry! 
	 */
	private boolean flushAdx = false;
	/**
	 * Benchmark about the performance of web service in seconds.<br>
	 * Is -1 when not set.<br> 
	 */
	private double loadWebsDuration = -1;
	/**
	 * Number of distribution cycle for running this request in web server.
	 */
	private int nbDistributionCycle = -1;
	/**
	 * Benchmark about the performance of web service in seconds.<br>
	 * Is -1 when not set.<br> 
	 */
	private double poolDistribDuration = -1;
	/**
	 * Index number of the entry cache where the server has performed the request.
	 */
	private int poolEntryIdx;
	/**
	 * Benchmark about the performance of web service in seconds.<br>
	 * Is -1 when not set.<br> 
	 */
	private double poolExecDuration = -1;
	/**
	 * Benchmark about the performance of web service in seconds.<br>
	 * Is -1 when not set.<br> 
	 */
	private double poolRequestDuration = -1;
	/**
	 * Benchmark about the performance of web service in seconds.<br>
	 * Is -1 when not set.<br> 
	 */
	private double poolWaitDuration = -1;
	/**
	 * Ixvodex process report during application server execution.
	 */
	private String processReport;
	/**
	 * The size of the process report.
	 */
	private int processReportSize = -1;
	/**
	 * Indicates whether there has been a change in the application web services module,<br>
	 * so that the temporary code used by Ixvodex server can be regenerated. 
	 */
	private boolean reloadWebs = false;
	/**
	 * Indicates whether the application server code must be re-executed 
	 * after the database connection has been re-established.
	 */
	private boolean resumitAfterDBOpen = false;
	private int rowInDistribStack;
	/**
	 * Benchmark about the performance of web service in seconds.<br>
	 * Is -1 when not set.<br> 
	 */
	private double totalDuration = -1;
	/**
	 * The trace of the request sent by web services HTTP server to application on socket port.
	 */
	private String traceRequest;
	/**
	 * The size of the request trace.
	 */
	private int traceRequestSize = -1;
	
	/*================================================================================================*/
	/* Constructor(s)																				  */
	/*================================================================================================*/
	
	/**
	 * <b>Constructor for the Cx3WsTechnicalInfos</b>
	 * <p>
	 * Default constructor
	 * </p>
	 */
	public CX3WsTechnicalInfos() {
	}
	/**
	 * <b>Constructor for the CX3WsTechnicalInfos</b>
	 * <p>
	 * Sets every attribute from the given values.
	 * </p>
	 */
	public CX3WsTechnicalInfos(final boolean aBusy
			                 , final boolean aChangeLanguage
			                 , final boolean aChangeUserId
			                 , final boolean aFlushAdx
			                 , final double aLoadWebsDuration
			                 , final int aNbDistributionCycle
			                 , final double aPoolDistribDuration
			                 , final int aPoolEntryIdx
			                 , final double aPoolExecDuration
			                 , final double aPoolRequestDuration
			                 , final double aPoolWaitDuration
			                 , final String aProcessReport
			                 , final int aProcessReportSize
			                 , final boolean aReloadWebs
			                 , final boolean aResumitAfterDBOpen
			                 , final int aRowInDistribStack
			                 , final double aTotalDuration
			                 , final String aTraceRequest 
			                 , final int aTraceRequestSize) {
		this();
		setBusy(aBusy);
		setChangeLanguage(aChangeLanguage);
		setChangeUserId(aChangeUserId);
		setFlushAdx(aFlushAdx);
		setLoadWebsDuration(aLoadWebsDuration);
		setNbDistributionCycle(aNbDistributionCycle);
		setPoolDistribDuration(aPoolDistribDuration);
		setPoolEntryIdx(aPoolEntryIdx);
		setPoolExecDuration(aPoolExecDuration);
		setPoolRequestDuration(aPoolRequestDuration);
		setPoolWaitDuration(aPoolWaitDuration);
		setProcessReport(aProcessReport);
		setProcessReportSize(aProcessReportSize);
		setReloadWebs(aReloadWebs);
		setResumitAfterDBOpen(aResumitAfterDBOpen);
		setRowInDistribStack(aRowInDistribStack);
		setTotalDuration(aTotalDuration);
		setTraceRequest(aTraceRequest);
		setTraceRequestSize(aTraceRequestSize);
		
	}
	
	/*================================================================================================*/
	/* getter(s)																		              */
	/*================================================================================================*/

	public boolean getBusy() {
		return busy;
	}
	public boolean getChangeLanguage() {
		return changeLanguage;
	}
	public boolean getFlushAdx() {
		return flushAdx;
	}
	public double getLoadWebsDuration() {
		return loadWebsDuration;
	}
	public int getNbDistributionCycle() {
		return nbDistributionCycle;
	}
	public double getPoolDistribDuration() {
		return poolDistribDuration;
	}
	public int getPoolEntryIdx() {
		return poolEntryIdx;
	}
	public double getPoolExecDuration() {
		return poolExecDuration;
	}
	public double getPoolRequestDuration() {
		return poolRequestDuration;
	}
	public double getPoolWaitDuration() {
		return poolWaitDuration;
	}
	public String getProcessReport() {
		return processReport;
	}
	public int getProcessReportSize() {
		return processReportSize;
	}
	public boolean getReloadWebs() {
		return reloadWebs;
	}
	public boolean getResumitAfterDBOpen() {
		return resumitAfterDBOpen;
	}
	public int getRowInDistribStack() {
		return rowInDistribStack;
	}
	public double getTotalDuration() {
		return totalDuration;
	}
	public String getTraceRequest() {
		return traceRequest;
	}
	public int getTraceRequestSize() {
		return traceRequestSize;
	}
	public boolean getChangeUserId() {
		return changeUserId;
	}
	
	/*================================================================================================*/
	/* setter(s)																					  */
	/*================================================================================================*/
	
	public void setBusy(boolean aSet) {
		busy = aSet;
	}
	public void setChangeLanguage(boolean aChange) {
		changeLanguage = aChange;
	}
	public void setChangeUserId(boolean aChange) {
		changeUserId = aChange;
	}
	public void setFlushAdx(boolean aFlush) {
		flushAdx = aFlush;
	}
	public void setLoadWebsDuration(double aDuration) {
		loadWebsDuration = aDuration;
	}
	public void setNbDistributionCycle(int aNb) {
		nbDistributionCycle = aNb;
	}
	public void setPoolDistribDuration(double aDuration) {
		poolDistribDuration = aDuration;
	}
	public void setPoolEntryIdx(int aIdx) {
		poolEntryIdx = aIdx;
	}
	public void setPoolExecDuration(double aDuration) {
		poolExecDuration = aDuration;
	}
	public void setPoolRequestDuration(double aDuration) {
		poolRequestDuration = aDuration;
	}
	public void setPoolWaitDuration(double aDuration) {
		poolWaitDuration = aDuration;
	}
	public void setProcessReport(String aReport) {
		processReport = aReport;
	}
	public void setProcessReportSize(int aSize) {
		processReportSize = aSize;
	}
	public void setReloadWebs(boolean aReload) {
		reloadWebs = aReload;
	}
	public void setResumitAfterDBOpen(boolean aResubmit) {
		resumitAfterDBOpen = aResubmit;
	}
	public void setRowInDistribStack(int aRow) {
		rowInDistribStack = aRow;
	}
	public void setTotalDuration(double aDuration) {
		totalDuration = aDuration;
	}
	public void setTraceRequest(String aTrace) {
		traceRequest = aTrace;
	}
	public void setTraceRequestSize(int aSize) {
		traceRequestSize = aSize;
	}
	
}
