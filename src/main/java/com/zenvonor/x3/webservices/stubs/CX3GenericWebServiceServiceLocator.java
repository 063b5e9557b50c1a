// Stands in for the WSDL2Java-generated service locator of CX3GenericWebService: its endpoint address and the binding stub that calls it.
package com.zenvonor.x3.webservices.stubs;

public class CX3GenericWebServiceServiceLocator extends org.apache.axis.client.Service {

    // Use to get a proxy class for CX3GenericWebService
    private java.lang.String CX3GenericWebService_address = "http://localhost:28980/adxwsvc/services/CX3GenericWebService";

    public void setCX3GenericWebServiceEndpointAddress(java.lang.String address) {
        CX3GenericWebService_address = address;
    }

    public CX3GenericWebService getCX3GenericWebService() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(CX3GenericWebService_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return new CX3GenericWebServiceSoapBindingStub(endpoint, this);
    }
}
