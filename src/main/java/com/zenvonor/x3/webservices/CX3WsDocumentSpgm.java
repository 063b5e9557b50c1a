/*
 * Extends CX3WsDocument with one string of parameters, held as given through its getter and
 * setter.
 */
package com.zenvonor.x3.webservices;

public class CX3WsDocumentSpgm extends CX3WsDocument {
	private String parameters;

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}
}
