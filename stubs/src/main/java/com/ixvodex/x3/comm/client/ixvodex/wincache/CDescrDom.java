// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.client.ixvodex.wincache): a description kept in the cache, with its stamp.
package com.ixvodex.x3.comm.client.ixvodex.wincache;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.xml.CLDomDocument;
import com.ixvodex.util.xml.CLDomElement;

import java.util.concurrent.locks.ReentrantLock;

import org.w3c.dom.Document;

public class CDescrDom implements IDescrDom {

	protected ITracer pTracer;
	private final String pKey;
	private final String pId;
	private long pTimeStamp;
	private Document pDom;
	private Object pUserData = null;
	/** held while the description is loaded */
	final ReentrantLock pLoadLock = new ReentrantLock();

	public CDescrDom(ITracer aTracer, String aKey, String aId, long aTimeStamp, Document aDom) {
		pTracer = aTracer;
		pKey = aKey;
		pId = aId;
		pTimeStamp = aTimeStamp;
		pDom = aDom;
	}

	public String getId() {
		return pId;
	}

	public String getKey() {
		return pKey;
	}

	public Document getDom() {
		return pDom;
	}

	public long getTimeStamp() {
		return pTimeStamp;
	}

	public ITracer getTracer() {
		return pTracer;
	}

	public Object getUserData() {
		return pUserData;
	}

	public boolean hasUserData() {
		return pUserData != null;
	}

	public void setUserData(Object aUserData) {
		pUserData = aUserData;
	}

	/** forgets the description */
	public void razDom(long aTimeStamp) {
		pDom = null;
		pTimeStamp = aTimeStamp;
	}

	public void setDom(long aTimeStamp, Document aDom) throws Exception {
		pDom = aDom;
		pTimeStamp = aTimeStamp;
	}

	public StringBuilder addDescrInSB(StringBuilder aSB) {
		CStringFacilities.addInStringDescr(aSB, "id", pId);
		CStringFacilities.addInStringDescr(aSB, "key", pKey);
		CStringFacilities.addInStringDescr(aSB, "hasDom", pDom != null);
		CStringFacilities.addInStringDescr(aSB, "stamp", (pTimeStamp > 0) ? CStringFacilities.getDate14(pTimeStamp) : String.valueOf(pTimeStamp));
		return aSB;
	}

	public String toStringDescr() {
		return addDescrInSB(new StringBuilder()).toString();
	}

	/** a descrdom element (id, key, hasdom, stamp in ms) added to the root of aDom */
	public CLDomElement toDomElement(CLDomDocument aDom) {
		CLDomElement wElmt = aDom.getRootElmt().addChildElmt("descrdom");
		wElmt.setAttribute("id", pId);
		wElmt.setAttribute("key", pKey);
		wElmt.setAttribute("hasdom", pDom != null);
		wElmt.setAttribute("stamp", pTimeStamp);
		return wElmt;
	}
}
