// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.client.ixvodex): the X3 client's shared helpers.
package com.ixvodex.x3.comm.client.ixvodex;

public class CIxvodexClient {

	/** the head of the server trace configuration string ("k=v;" pairs) for a client context version */
	public static String getContextPrefix(int aContextVers) {
		return "ixvodex.context=" + aContextVers + ';';
	}
}
