// Stands in for the WSDL2Java-generated fault class CX3WsExceptionServer: the server fault of CX3GenericWebService.
package com.zenvonor.x3.webservices.stubs;

/**
 * It adds nothing to CX3WsException, so a catch of CX3WsException also takes this fault.
 */
public class CX3WsExceptionServer extends CX3WsException implements java.io.Serializable {
}
