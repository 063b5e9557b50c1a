/*
 * Adds a block key and line keys, which objectDeleteLines and objectInsertLines pass to the server
 * alongside the object keys.
 */
package com.zenvonor.x3.webservices;

public class CX3WsDocumentObjectLines extends CX3WsDocumentObject {
	private String blocKey;
	private String[] lineKeys;

	public String getBlocKey() {
		return blocKey;
	}

	public String[] getLineKeys() {
		return lineKeys;
	}

	public void setLineKeys(String[] lineKeys) {
		this.lineKeys = lineKeys;
	}

	public void setBlocKey(String blocKey) {
		this.blocKey = blocKey;
	}
}
