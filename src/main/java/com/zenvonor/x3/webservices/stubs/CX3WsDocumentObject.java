// Stands in for the WSDL2Java-generated bean CX3WsDocumentObject: the data and keys of an object call.
package com.zenvonor.x3.webservices.stubs;

/**
 * This is the base of the action, lines and query documents, so every object operation carries
 * data and objectKeys.
 */
public class CX3WsDocumentObject extends CX3WsDocument implements java.io.Serializable {
    private java.lang.String data;
    private CX3WsKeyValue[] objectKeys;

    public java.lang.String getData() {
        return data;
    }

    public void setData(java.lang.String data) {
        this.data = data;
    }

    public CX3WsKeyValue[] getObjectKeys() {
        return objectKeys;
    }

    /**
     * The array is stored as given, not copied, and null stays null.
     */
    public void setObjectKeys(CX3WsKeyValue[] objectKeys) {
        this.objectKeys = objectKeys;
    }
}
