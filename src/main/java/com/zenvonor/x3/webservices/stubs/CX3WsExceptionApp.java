// Stands in for the WSDL2Java-generated fault class CX3WsExceptionApp: the application fault of CX3GenericWebService.
package com.zenvonor.x3.webservices.stubs;

/**
 * It adds nothing to CX3WsException, so a catch of CX3WsException also takes this fault.
 */
public class CX3WsExceptionApp extends CX3WsException implements java.io.Serializable {
}
