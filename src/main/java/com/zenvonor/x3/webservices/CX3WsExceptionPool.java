/*
 * Thrown by convertThrowable in place of a CCommException, keeping its message and cause.
 */
package com.zenvonor.x3.webservices;

public class CX3WsExceptionPool extends CX3WsException {
	private static final long serialVersionUID = 9083817151795474739L;

	public CX3WsExceptionPool(String message, Throwable cause) {
		super(message, cause);
	}
}
