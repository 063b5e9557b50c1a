// Stands in for the WSDL2Java-generated bean CX3WsDocumentObjectAction: the action code of an object action.
package com.zenvonor.x3.webservices.stubs;

/**
 * Both action operations use this document; it adds only the action code to the object document.
 */
public class CX3WsDocumentObjectAction extends CX3WsDocumentObject implements java.io.Serializable {
    private java.lang.String actionCode;

    public java.lang.String getActionCode() {
        return actionCode;
    }

    public void setActionCode(java.lang.String actionCode) {
        this.actionCode = actionCode;
    }
}
