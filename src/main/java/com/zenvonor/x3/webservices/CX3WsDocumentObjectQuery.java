/*
 * Adds the list size that objectQuery sends to the server with the keys.
 */
package com.zenvonor.x3.webservices;

public class CX3WsDocumentObjectQuery extends CX3WsDocumentObject {
	private int listSize;

	public int getListSize() {
		return listSize;
	}

	public void setListSize(int listSize) {
		this.listSize = listSize;
	}
}
