/*
 * Adds object key pairs and a data string; CX3GenericWebService converts the keys to
 * CAdxParamKeyValue before sending them.
 */
package com.zenvonor.x3.webservices;

public class CX3WsDocumentObject extends CX3WsDocument {
	private String data;
	private CX3WsKeyValue[] objectKeys;

	public String getData() {
		return data;
	}

	public CX3WsKeyValue[] getObjectKeys() {
		return objectKeys;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setObjectKeys(CX3WsKeyValue[] objectKeys) {
		this.objectKeys = objectKeys;
	}
}
