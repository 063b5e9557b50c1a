// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.client.ixvodex.wincache): a cached description.
package com.ixvodex.x3.comm.client.ixvodex.wincache;

import org.w3c.dom.Document;

public interface IDescrDom {

	public String getId();

	public String getKey();

	/** the description, null if not loaded */
	public Document getDom();

	/** the stamp (milliseconds) of the loaded description */
	public long getTimeStamp();
}
