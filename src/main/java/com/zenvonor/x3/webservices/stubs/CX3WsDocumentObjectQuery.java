// Stands in for the WSDL2Java-generated bean CX3WsDocumentObjectQuery: the size of a query list.
package com.zenvonor.x3.webservices.stubs;

public class CX3WsDocumentObjectQuery extends CX3WsDocumentObject implements java.io.Serializable {
    /**
     * Left unset, listSize is 0, the int default. No range is checked here.
     */
    private int listSize;

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }
}
