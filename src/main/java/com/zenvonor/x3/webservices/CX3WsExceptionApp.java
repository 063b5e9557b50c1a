/*
 * Thrown by convertThrowable in place of a CWsvcExceptionApp, keeping its message and cause.
 */
package com.zenvonor.x3.webservices;

public class CX3WsExceptionApp extends CX3WsException {
	private static final long serialVersionUID = -4291079317808664110L;

	public CX3WsExceptionApp(String message, Throwable cause) {
		super(message, cause);
	}
}
