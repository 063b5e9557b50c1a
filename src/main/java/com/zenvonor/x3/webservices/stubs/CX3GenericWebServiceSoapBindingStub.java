// Stands in for the WSDL2Java-generated binding stub of CX3GenericWebService: rpc/encoded calls, its types mapped to the client classes.
package com.zenvonor.x3.webservices.stubs;

/**
 * Each public method passes its document to _invoke under its own operation name. _invoke builds a
 * new Call through createCall, attaches the operation description that the static block prepared,
 * and casts the answer to CX3WsReply. The public methods differ only in that name and in their
 * parameter type.
 */
public class CX3GenericWebServiceSoapBindingStub extends org.apache.axis.client.Stub implements CX3GenericWebService {
    /**
     * The namespace used for every registered type QName, every parameter type, the return type
     * and every operation name sent.
     */
    private static final String NS = "http://safex3.sage.fr/ws";
    /**
     * Each class is registered under a QName in NS named after its simple name. The first letter
     * of that name picks the serializer: EX3WsFaultType gets the enum factories and CX3WsReply
     * gets the bean factories.
     */
    private static final Class[] _types = { CX3WsContext.class, CX3WsRequestConfig.class, CX3WsKeyValue.class, CX3WsDocument.class,
        CX3WsDocumentSpgm.class, CX3WsDocumentObject.class, CX3WsDocumentObjectAction.class, CX3WsDocumentObjectLines.class,
        CX3WsDocumentObjectQuery.class, CX3WsReply.class, CX3WsMessage.class, CX3WsTechnicalInfos.class, CX3WsException.class,
        CX3WsExceptionApp.class, CX3WsExceptionPool.class, CX3WsExceptionServer.class,
        EX3WsDataFormat.class, EX3WsMessageType.class, EX3WsFaultType.class };
    /**
     * Shared by all instances and keyed by operation name. The shown code puts entries only in the
     * static block; _invoke only reads them.
     */
    private static java.util.HashMap _operations = new java.util.HashMap();

    static {
        // A flat list of pairs. An even index holds an operation name and the next index holds the
        // XML type of its single "document" parameter. The 12 pairs give 24 entries, so the length
        // must stay even or ops[i + 1] runs past the end.
        String[] ops = {
            "getDescription", "CX3WsDocument", "getSchema", "CX3WsDocument",
            "objectActionByKey", "CX3WsDocumentObjectAction", "objectActionWithData", "CX3WsDocumentObjectAction",
            "objectDelete", "CX3WsDocumentObject", "objectDeleteLines", "CX3WsDocumentObjectLines",
            "objectInsertLines", "CX3WsDocumentObjectLines", "objectModify", "CX3WsDocumentObject",
            "objectQuery", "CX3WsDocumentObjectQuery", "objectRead", "CX3WsDocumentObject",
            "objectSave", "CX3WsDocumentObject", "run", "CX3WsDocumentSpgm" };
        // The loop steps two entries at a time. For example, i = 4 pairs "objectActionByKey" with
        // "CX3WsDocumentObjectAction".
        for (int i = 0; i < ops.length; i += 2) {
            org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
            oper.setName(ops[i]);
            // Each operation takes one IN parameter named "document" with an unqualified QName,
            // typed by the second entry of its pair.
            oper.addParameter(new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "document"),
                org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName(NS, ops[i + 1]), null, false, false));
            oper.setReturnType(new javax.xml.namespace.QName(NS, "CX3WsReply"));
            oper.setReturnClass(CX3WsReply.class);
            // The return element is the operation name plus "Return", for example "runReturn" for
            // run.
            oper.setReturnQName(new javax.xml.namespace.QName("", ops[i] + "Return"));
            oper.setStyle(org.apache.axis.constants.Style.RPC);
            oper.setUse(org.apache.axis.constants.Use.ENCODED);
            _operations.put(ops[i], oper);
        }
    }

    /**
     * Stores the endpoint and the service in the inherited Stub fields; createCall later reads
     * cachedEndpoint from there.
     */
    public CX3GenericWebServiceSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }

    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // A new Call is made for every request, so per-call settings from _invoke don't carry
            // over between operations.
            org.apache.axis.client.Call _call = super._createCall();
            _call.setTargetEndpointAddress(super.cachedEndpoint);
            // The lock keeps two threads from both running the one-time type registration when
            // firstCall() reports the first call.
            synchronized (this) {
                if (firstCall()) {
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    for (Class cls : _types) {
                        // The serializer is chosen by name prefix alone, so renaming a class to
                        // begin with "E" would switch it to enum serialization.
                        boolean isEnum = cls.getSimpleName().startsWith("E");
                        _call.registerTypeMapping(cls, new javax.xml.namespace.QName(NS, cls.getSimpleName()),
                            isEnum ? org.apache.axis.encoding.ser.EnumSerializerFactory.class : org.apache.axis.encoding.ser.BeanSerializerFactory.class,
                            isEnum ? org.apache.axis.encoding.ser.EnumDeserializerFactory.class : org.apache.axis.encoding.ser.BeanDeserializerFactory.class, false);
                    }
                }
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            // Any failure, checked or not, is wrapped with its cause in an AxisFault, which is a
            // RemoteException as the signature requires.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * The operation name must match a key put by the static block; it is also used as the
     * operation QName in NS.
     */
    private CX3WsReply _invoke(String operation, Object document) throws java.rmi.RemoteException {
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation((org.apache.axis.description.OperationDesc) _operations.get(operation));
        _call.setUseSOAPAction(true);
        // The SOAPAction header is sent, with an empty URI.
        _call.setSOAPActionURI("");
        _call.setOperationName(new javax.xml.namespace.QName(NS, operation));
        // The document goes in a one-element array that matches the single declared parameter, and
        // the result is cast to the return class set in the static block.
        return (CX3WsReply) _call.invoke(new java.lang.Object[] {document});
    }

    public CX3WsReply getDescription(CX3WsDocument document) throws java.rmi.RemoteException, CX3WsException {
        return _invoke("getDescription", document);
    }

    public CX3WsReply getSchema(CX3WsDocument document) throws java.rmi.RemoteException, CX3WsException {
        return _invoke("getSchema", document);
    }

    public CX3WsReply objectActionByKey(CX3WsDocumentObjectAction document) throws java.rmi.RemoteException, CX3WsException {
        return _invoke("objectActionByKey", document);
    }

    public CX3WsReply objectActionWithData(CX3WsDocumentObjectAction document) throws java.rmi.RemoteException, CX3WsException {
        return _invoke("objectActionWithData", document);
    }

    public CX3WsReply objectDelete(CX3WsDocumentObject document) throws java.rmi.RemoteException, CX3WsException {
        return _invoke("objectDelete", document);
    }

    public CX3WsReply objectDeleteLines(CX3WsDocumentObjectLines document) throws java.rmi.RemoteException, CX3WsException {
        return _invoke("objectDeleteLines", document);
    }

    public CX3WsReply objectInsertLines(CX3WsDocumentObjectLines document) throws java.rmi.RemoteException, CX3WsException {
        return _invoke("objectInsertLines", document);
    }

    public CX3WsReply objectModify(CX3WsDocumentObject document) throws java.rmi.RemoteException, CX3WsException {
        return _invoke("objectModify", document);
    }

    public CX3WsReply objectQuery(CX3WsDocumentObjectQuery document) throws java.rmi.RemoteException, CX3WsException {
        return _invoke("objectQuery", document);
    }

    public CX3WsReply objectRead(CX3WsDocumentObject document) throws java.rmi.RemoteException, CX3WsException {
        return _invoke("objectRead", document);
    }

    public CX3WsReply objectSave(CX3WsDocumentObject document) throws java.rmi.RemoteException, CX3WsException {
        return _invoke("objectSave", document);
    }

    /**
     * The parameter list is passed to the server under the operation name "run" with the
     * CX3WsDocumentSpgm type.
     */
    public CX3WsReply run(CX3WsDocumentSpgm document) throws java.rmi.RemoteException, CX3WsException {
        return _invoke("run", document);
    }
}
