// Stands in for the WSDL2Java-generated bean CX3WsDocumentSpgm: the input XML of a sub-program call.
package com.zenvonor.x3.webservices.stubs;

/**
 * This extends CX3WsDocument directly, so a sub-program call carries no object keys and no object
 * data.
 */
public class CX3WsDocumentSpgm extends CX3WsDocument implements java.io.Serializable {
    private java.lang.String parameters;

    public java.lang.String getParameters() {
        return parameters;
    }

    public void setParameters(java.lang.String parameters) {
        this.parameters = parameters;
    }
}
