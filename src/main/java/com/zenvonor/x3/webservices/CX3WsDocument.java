/*
 * Base request holding the context and public name that every CX3GenericWebService operation
 * converts and forwards to the server.
 */
package com.zenvonor.x3.webservices;

public class CX3WsDocument {
	public CX3WsContext context;
	public String publicName;

	public CX3WsContext getContext() {
		return context;
	}

	public String getPublicName() {
		return publicName;
	}

	public void setContext(CX3WsContext context) {
		this.context = context;
	}

	public void setPublicName(String publicName) {
		this.publicName = publicName;
	}
}
