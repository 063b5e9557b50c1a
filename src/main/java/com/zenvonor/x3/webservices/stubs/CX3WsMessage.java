// Stands in for the WSDL2Java-generated bean CX3WsMessage: one message of an answer.
package com.zenvonor.x3.webservices.stubs;

/**
 * A message built without setType has a null type, and a switch on that null throws
 * NullPointerException.
 */
public class CX3WsMessage implements java.io.Serializable {
    private java.lang.String message;
    private EX3WsMessageType type;

    public java.lang.String getMessage() {
        return message;
    }

    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    public EX3WsMessageType getType() {
        return type;
    }

    public void setType(EX3WsMessageType type) {
        this.type = type;
    }
}
