// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.client.ixvodex.wincache): the answer of the description cache.
package com.ixvodex.x3.comm.client.ixvodex.wincache;

public class CDescrDomReply {

	private final CDescrDom pDescrDom;
	private final boolean pNew;
	private final boolean pMustBeLoaded;
	private final boolean pWait;

	CDescrDomReply(CDescrDom aDescrDom, boolean aNew, boolean aMustBeLoaded, boolean aWait) {
		pDescrDom = aDescrDom;
		pNew = aNew;
		pMustBeLoaded = aMustBeLoaded;
		pWait = aWait;
	}

	public CDescrDom getDescrDom() {
		return pDescrDom;
	}

	/** the description was not in the cache */
	public boolean isNew() {
		return pNew;
	}

	/** the description was (re)loaded for this request */
	public boolean mustBeLoaded() {
		return pMustBeLoaded;
	}

	/** the request waited for another one loading the description */
	public boolean hasWait() {
		return pWait;
	}

	public boolean hasDescr() {
		return pDescrDom != null && pDescrDom.getDom() != null;
	}
}
