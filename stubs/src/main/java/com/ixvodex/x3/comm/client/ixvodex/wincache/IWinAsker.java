// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.client.ixvodex.wincache): the one who asks the description cache for a description.
package com.ixvodex.x3.comm.client.ixvodex.wincache;

import com.ixvodex.tracecli.ITracer;

public interface IWinAsker {

	/** told when a description is loaded: state "loading", "loaded" or "error" */
	public void listenWindowLoading(String aId, String aState);

	public String getMessageForWinManager(String aMessageId);

	public ITracer getTracer();
}
