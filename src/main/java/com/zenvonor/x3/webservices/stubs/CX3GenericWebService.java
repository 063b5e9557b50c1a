// Stands in for the WSDL2Java-generated port type CX3GenericWebService: its operations, a document in, a CX3WsReply out.
package com.zenvonor.x3.webservices.stubs;

/**
 * Each operation takes one request document and answers a CX3WsReply. The document's class fixes
 * which fields the call carries. Besides RemoteException for transport failures, each may throw
 * CX3WsException, which CX3WsExceptionApp, CX3WsExceptionPool and CX3WsExceptionServer extend.
 */
public interface CX3GenericWebService extends java.rmi.Remote {
    public CX3WsReply getDescription(CX3WsDocument document) throws java.rmi.RemoteException, CX3WsException;
    public CX3WsReply getSchema(CX3WsDocument document) throws java.rmi.RemoteException, CX3WsException;
    /**
     * objectActionByKey and objectActionWithData share CX3WsDocumentObjectAction, which adds an
     * action code to the data and object keys of CX3WsDocumentObject.
     */
    public CX3WsReply objectActionByKey(CX3WsDocumentObjectAction document) throws java.rmi.RemoteException, CX3WsException;
    public CX3WsReply objectActionWithData(CX3WsDocumentObjectAction document) throws java.rmi.RemoteException, CX3WsException;
    public CX3WsReply objectDelete(CX3WsDocumentObject document) throws java.rmi.RemoteException, CX3WsException;
    /**
     * Line deletion and insertion take CX3WsDocumentObjectLines, which adds a block key and line
     * keys to the object keys.
     */
    public CX3WsReply objectDeleteLines(CX3WsDocumentObjectLines document) throws java.rmi.RemoteException, CX3WsException;
    public CX3WsReply objectInsertLines(CX3WsDocumentObjectLines document) throws java.rmi.RemoteException, CX3WsException;
    public CX3WsReply objectModify(CX3WsDocumentObject document) throws java.rmi.RemoteException, CX3WsException;
    public CX3WsReply objectQuery(CX3WsDocumentObjectQuery document) throws java.rmi.RemoteException, CX3WsException;
    public CX3WsReply objectRead(CX3WsDocumentObject document) throws java.rmi.RemoteException, CX3WsException;
    public CX3WsReply objectSave(CX3WsDocumentObject document) throws java.rmi.RemoteException, CX3WsException;
    /**
     * run takes a CX3WsDocumentSpgm, which extends CX3WsDocument directly, so it carries a
     * parameters string but no data or object keys.
     */
    public CX3WsReply run(CX3WsDocumentSpgm document) throws java.rmi.RemoteException, CX3WsException;
}
