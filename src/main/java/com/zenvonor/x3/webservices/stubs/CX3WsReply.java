// Stands in for the WSDL2Java-generated bean CX3WsReply: the status, data, messages and technical infos of an answer.
package com.zenvonor.x3.webservices.stubs;

/**
 * Every operation of the binding stub returns this type. The ok flag gives the status, while data,
 * messages and technicalInfos carry the content.
 */
public class CX3WsReply implements java.io.Serializable {
    private java.lang.String data;
    /**
     * Stays null until it is set, so check it before iterating.
     */
    private CX3WsMessage[] messages;
    /**
     * A primitive boolean defaults to false, so a reply whose ok was never set reads as not ok.
     */
    private boolean ok;
    private CX3WsTechnicalInfos technicalInfos;

    public java.lang.String getData() {
        return data;
    }

    public void setData(java.lang.String data) {
        this.data = data;
    }

    public CX3WsMessage[] getMessages() {
        return messages;
    }

    public void setMessages(CX3WsMessage[] messages) {
        this.messages = messages;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public CX3WsTechnicalInfos getTechnicalInfos() {
        return technicalInfos;
    }

    public void setTechnicalInfos(CX3WsTechnicalInfos technicalInfos) {
        this.technicalInfos = technicalInfos;
    }
}
