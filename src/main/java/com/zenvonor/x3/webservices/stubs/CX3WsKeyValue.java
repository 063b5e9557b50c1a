// Stands in for the WSDL2Java-generated bean CX3WsKeyValue: one key part of an object.
package com.zenvonor.x3.webservices.stubs;

/**
 * A key made of several parts is sent as several of these in the objectKeys of the document.
 */
public class CX3WsKeyValue implements java.io.Serializable {
    private java.lang.String key;
    private java.lang.String value;

    public java.lang.String getKey() {
        return key;
    }

    public void setKey(java.lang.String key) {
        this.key = key;
    }

    public java.lang.String getValue() {
        return value;
    }

    public void setValue(java.lang.String value) {
        this.value = value;
    }
}
