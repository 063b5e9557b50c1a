/*
 * Carries the settings for one X3 web-service request as a plain mutable bean: the data format,
 * JSON options, an Ixvodex debug console host and port, Ixvodex and web-server trace switches with
 * their sizes and trace kind, extra key-value settings and a request-ID prefix. Each getter
 * returns its field unchanged, and each setter stores its argument without checks. Fields left
 * unset keep the initial values declared below.
 */
package com.zenvonor.x3.webservices;

public class CX3WsRequestConfig {
	/**
	 * No initializer, so this stays null unless the one-argument constructor or setDataFormat
	 * assigns it.
	 */
	private EX3WsDataFormat dataFormat;
	private String dataJsonOptions = null;
	private String debugIxvodexConsoleHost = null;
	private int debugIxvodexConsolePort = 0;
	private boolean debugIxvodexOn = false;
	/**
	 * The setter and getter hand over the array reference itself, so later changes a caller makes
	 * to the array's elements are seen through this object.
	 */
	private CX3WsKeyValue[] extendConfig = null;
	private String prefixRequestID = null;
	private boolean processReportOn = false;
	/**
	 * Trace kind starts as INOUT, the Ixvodex trace size starts as 4 and the server trace size
	 * starts as 16384; the trace switches themselves start off.
	 */
	private EX3WsTraceKind traceIxvodexKind = EX3WsTraceKind.INOUT;
	private boolean traceIxvodexOn = false;
	private int traceIxvodexSize = 4;
	private boolean traceWsServerOn = false;
	private int traceWsServerSize = 16384;
	
	public CX3WsRequestConfig() {
		
	}
	/**
	 * Chains to the no-argument constructor so the field defaults apply, then sets only the data
	 * format.
	 */
	public CX3WsRequestConfig(final EX3WsDataFormat aDataFormat) {
		this();
		setDataFormat(aDataFormat);
	}

	public EX3WsDataFormat getDataFormat() {
		return dataFormat;
	}

	public String getDataJsonOptions() {
		return dataJsonOptions;
	}

	public String getDebugIxvodexConsoleHost() {
		return debugIxvodexConsoleHost;
	}

	public int getDebugIxvodexConsolePort() {
		return debugIxvodexConsolePort;
	}

	public boolean getDebugIxvodexOn() {
		return debugIxvodexOn;
	}

	public CX3WsKeyValue[] getExtendConfig() {
		return extendConfig;
	}

	public String getPrefixRequestID() {
		return prefixRequestID;
	}

	public boolean getProcessReportOn() {
		return processReportOn;
	}

	public EX3WsTraceKind getTraceIxvodexKind() {
		return traceIxvodexKind;
	}

	public boolean getTraceIxvodexOn() {
		return traceIxvodexOn;
	}

	public int getTraceIxvodexSize() {
		return traceIxvodexSize;
	}

	public boolean getTraceWsServerOn() {
		return traceWsServerOn;
	}

	public int getTraceWsServerSize() {
		return traceWsServerSize;
	}

	public void setDataFormat(EX3WsDataFormat dataFormat) {
		this.dataFormat = dataFormat;
	}

	public void setDataJsonOptions(String dataJsonOptions) {
		this.dataJsonOptions = dataJsonOptions;
	}

	public void setDebugIxvodexConsoleHost(String debugIxvodexConsoleHost) {
		this.debugIxvodexConsoleHost = debugIxvodexConsoleHost;
	}

	/**
	 * Any int is stored, including 0, which is also the initial value.
	 */
	public void setDebugIxvodexConsolePort(int debugIxvodexConsolePort) {
		this.debugIxvodexConsolePort = debugIxvodexConsolePort;
	}

	public void setDebugIxvodexOn(boolean debugIxvodexOn) {
		this.debugIxvodexOn = debugIxvodexOn;
	}

	public void setExtendConfig(CX3WsKeyValue[] extendConfig) {
		this.extendConfig = extendConfig;
	}

	public void setPrefixRequestID(String prefixRequestID) {
		this.prefixRequestID = prefixRequestID;
	}

	public void setProcessReportOn(boolean processReportOn) {
		this.processReportOn = processReportOn;
	}

	public void setTraceIxvodexKind(EX3WsTraceKind traceIxvodexKind) {
		this.traceIxvodexKind = traceIxvodexKind;
	}

	public void setTraceIxvodexOn(boolean traceIxvodexOn) {
		this.traceIxvodexOn = traceIxvodexOn;
	}

	public void setTraceIxvodexSize(int traceIxvodexSize) {
		this.traceIxvodexSize = traceIxvodexSize;
	}

	public void setTraceWsServerOn(boolean traceWsServerOn) {
		this.traceWsServerOn = traceWsServerOn;
	}

	public void setTraceWsServerSize(int traceWsServerSize) {
		this.traceWsServerSize = traceWsServerSize;
	}
}
