// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.client.ixvodex.wincache): the cache of the descriptions of one kind ("webs" or "xsd").
package com.ixvodex.x3.comm.client.ixvodex.wincache;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.IFormatedLog;
import com.ixvodex.util.xml.CLDomDocument;
import com.ixvodex.x3web.cache.CCacheCli;
import com.ixvodex.x3web.cache.CCacheContext;

import java.util.ArrayList;
import java.util.TreeMap;

import org.w3c.dom.Document;

/**
 * The descriptions are keyed by application + '+' + language + '+' + id (e.g. "X3SOL+SEED+ALL+QLFWSTBLX"). A description
 * is loaded (through the cache client) at its first use and again when a newer stamp is asked; the stamp -1 (or 0) takes
 * any cached version. Concurrent requests for a description being loaded wait for it.
 */
public abstract class CDescrDomManager {

	protected ITracer pTracer;
	private final IFormatedLog pLog;
	private final CCacheCli pCacheCli;
	private final String pKind;
	private final CDescrParser pParser;
	private final TreeMap<String, CDescrDom> pDescrs = new TreeMap<String, CDescrDom>();

	public CDescrDomManager(ITracer aTracer, IFormatedLog aLog, CCacheCli aCacheCli, String aKind) {
		pTracer = aTracer;
		pLog = aLog;
		pCacheCli = aCacheCli;
		pKind = aKind;
		pParser = new CDescrParser(aTracer);
	}

	/** a new, empty description object of the key */
	protected abstract CDescrDom instanciateDescrDom(String aKey, String aId) throws Exception;

	public CDescrParser getParser() {
		return pParser;
	}

	public CDescrDomReply getDescrInst(IWinAsker aAsker, String aId, long aTimeStamp, String aLang, String aAppId) throws Exception {
		String wKey = aAppId + '+' + aLang + '+' + aId;
		CDescrDom wDescr;
		boolean wNew;
		synchronized (pDescrs) {
			wDescr = pDescrs.get(wKey);
			wNew = (wDescr == null);
			if (wNew) {
				wDescr = instanciateDescrDom(wKey, aId);
				pDescrs.put(wKey, wDescr);
			}
		}
		boolean wWait = !wDescr.pLoadLock.tryLock();
		if (wWait)
			wDescr.pLoadLock.lock();
		try {
			boolean wLoad = wDescr.getDom() == null || (aTimeStamp > 0 && aTimeStamp > wDescr.getTimeStamp());
			if (wLoad) {
				aAsker.listenWindowLoading(aId, "loading");
				try {
					Document wDom = pParser.getXmlDom(pCacheCli.getDescription(pKind, aAppId, aLang, aId));
					wDescr.razDom(-1);
					wDescr.setDom((aTimeStamp > 0) ? aTimeStamp : 0, wDom);
				} catch (Exception e) {
					aAsker.listenWindowLoading(aId, "error");
					if (pLog != null)
						pLog.logErr(this, "Can't load the description [" + wKey + "] (" + pKind + ")", e);
					throw e;
				}
				aAsker.listenWindowLoading(aId, "loaded");
			}
			return new CDescrDomReply(wDescr, wNew, wLoad, wWait);
		} finally {
			wDescr.pLoadLock.unlock();
		}
	}

	public Document getDescrDom(IWinAsker aAsker, String aId, long aTimeStamp, CCacheContext aContext) throws Exception {
		return getDescrInst(aAsker, aId, aTimeStamp, aContext.getLang(), aContext.getAppId()).getDescrDom().getDom();
	}

	/** the list of the cached descriptions: &lt;descrdoms kind>&lt;descrdom id key hasdom stamp/>...&lt;/descrdoms> */
	public CLDomDocument getDom() {
		try {
			CLDomDocument wDoc = new CLDomDocument("descrdoms");
			wDoc.getRootElmt().setAttribute("kind", pKind);
			for (CDescrDom xDescr : getDescrs())
				xDescr.toDomElement(wDoc);
			return wDoc;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private ArrayList<CDescrDom> getDescrs() {
		synchronized (pDescrs) {
			return new ArrayList<CDescrDom>(pDescrs.values());
		}
	}

	/** empties the cache; returns the number of descriptions removed */
	public int clear() {
		synchronized (pDescrs) {
			int wNb = pDescrs.size();
			pDescrs.clear();
			return wNb;
		}
	}

	public String toStringDescr() {
		return "DescrDomManager kind=[" + pKind + "] size=[" + getDescrs().size() + "] " + pCacheCli.toStringDescr();
	}
}
