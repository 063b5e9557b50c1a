// Stands in for the WSDL2Java-generated bean CX3WsRequestConfig, with the settings its callers give: data format and traces.
package com.zenvonor.x3.webservices.stubs;

/**
 * Until set, both traces are off and dataFormat is null. These are the Java defaults of the
 * fields.
 */
public class CX3WsRequestConfig implements java.io.Serializable {
    private EX3WsDataFormat dataFormat;
    private boolean traceIxvodexOn;
    private boolean traceWsServerOn;

    public EX3WsDataFormat getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(EX3WsDataFormat dataFormat) {
        this.dataFormat = dataFormat;
    }

    public boolean isTraceIxvodexOn() {
        return traceIxvodexOn;
    }

    public void setTraceIxvodexOn(boolean traceIxvodexOn) {
        this.traceIxvodexOn = traceIxvodexOn;
    }

    public boolean isTraceWsServerOn() {
        return traceWsServerOn;
    }

    public void setTraceWsServerOn(boolean traceWsServerOn) {
        this.traceWsServerOn = traceWsServerOn;
    }
}
