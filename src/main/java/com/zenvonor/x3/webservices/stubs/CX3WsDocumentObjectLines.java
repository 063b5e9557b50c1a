// Stands in for the WSDL2Java-generated bean CX3WsDocumentObjectLines: the block and line keys of a line insertion or deletion.
package com.zenvonor.x3.webservices.stubs;

/**
 * One document type serves both line insertion and deletion. blocKey names the block and lineKeys
 * the lines.
 */
public class CX3WsDocumentObjectLines extends CX3WsDocumentObject implements java.io.Serializable {
    private java.lang.String blocKey;
    private java.lang.String[] lineKeys;

    public java.lang.String getBlocKey() {
        return blocKey;
    }

    public void setBlocKey(java.lang.String blocKey) {
        this.blocKey = blocKey;
    }

    public java.lang.String[] getLineKeys() {
        return lineKeys;
    }

    /**
     * The array is kept by reference, so later changes made by the caller show here.
     */
    public void setLineKeys(java.lang.String[] lineKeys) {
        this.lineKeys = lineKeys;
    }
}
