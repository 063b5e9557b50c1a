// Stands in for the WSDL2Java-generated fault class CX3WsException: the typed fault of CX3GenericWebService, with the cause and detail the server sends.
package com.zenvonor.x3.webservices.stubs;

/**
 * Extending AxisFault makes this a RemoteException that the stub operations can throw. Its fields
 * form two parallel groups, cause and detail, each with a class, a message and a where.
 */
public class CX3WsException extends org.apache.axis.AxisFault implements java.io.Serializable {
    /**
     * EX3WsFaultType starts with "E", so the binding stub maps it with the enum serializer
     * factories rather than as a bean.
     */
    private EX3WsFaultType faultType;
    /**
     * The cause group has three parts: causeClass, causeMessage and causeWhere. They are separate
     * strings and none of them is required.
     */
    private java.lang.String causeClass;
    private java.lang.String causeMessage;
    private java.lang.String causeWhere;
    /**
     * The detail group mirrors the cause group. All six strings stay null unless they are set.
     */
    private java.lang.String detailClass;
    private java.lang.String detailMessage;
    private java.lang.String detailWhere;

    public EX3WsFaultType getFaultType() {
        return faultType;
    }

    public void setFaultType(EX3WsFaultType faultType) {
        this.faultType = faultType;
    }

    public java.lang.String getCauseClass() {
        return causeClass;
    }

    public void setCauseClass(java.lang.String causeClass) {
        this.causeClass = causeClass;
    }

    public java.lang.String getCauseMessage() {
        return causeMessage;
    }

    public void setCauseMessage(java.lang.String causeMessage) {
        this.causeMessage = causeMessage;
    }

    public java.lang.String getCauseWhere() {
        return causeWhere;
    }

    public void setCauseWhere(java.lang.String causeWhere) {
        this.causeWhere = causeWhere;
    }

    public java.lang.String getDetailClass() {
        return detailClass;
    }

    public void setDetailClass(java.lang.String detailClass) {
        this.detailClass = detailClass;
    }

    public java.lang.String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(java.lang.String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public java.lang.String getDetailWhere() {
        return detailWhere;
    }

    public void setDetailWhere(java.lang.String detailWhere) {
        this.detailWhere = detailWhere;
    }
}
