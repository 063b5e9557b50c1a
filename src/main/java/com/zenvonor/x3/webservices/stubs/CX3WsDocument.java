// Stands in for the WSDL2Java-generated bean CX3WsDocument: the context and public name of a call.
package com.zenvonor.x3.webservices.stubs;

public class CX3WsDocument implements java.io.Serializable {
    private CX3WsContext context;
    private java.lang.String publicName;

    public CX3WsContext getContext() {
        return context;
    }

    public void setContext(CX3WsContext context) {
        this.context = context;
    }

    public java.lang.String getPublicName() {
        return publicName;
    }

    public void setPublicName(java.lang.String publicName) {
        this.publicName = publicName;
    }
}
