/*
 * Extends CX3WsDocumentObject with one more field, the action code, read and written through its
 * plain getter and setter.
 */
package com.zenvonor.x3.webservices;

public class CX3WsDocumentObjectAction extends CX3WsDocumentObject {
	private String actionCode;

	public String getActionCode() {
		return actionCode;
	}

	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}
}
