/*
 * Thrown by convertThrowable in place of a CWsvcExceptionServer, keeping its message and cause.
 */
package com.zenvonor.x3.webservices;

public class CX3WsExceptionServer extends CX3WsException {
	private static final long serialVersionUID = -6317492465324187371L;

	public CX3WsExceptionServer(String aMessage, Throwable e) {
		super(aMessage, e);
	}
}
