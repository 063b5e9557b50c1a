// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.client.ixvodex.pool): the entries (ERP server connections) of one pool alias.
package com.ixvodex.x3.comm.client.ixvodex.pool;

import com.ixvodex.x3.comm.standin.CX3StandInServer;
import com.ixvodex.x3.comm.util.CCommException;

/**
 * The entries connect to the in-process ERP stand-in of their solution and folder. A start that can't connect stays
 * pending and is tried again by the next request; each entry runs one request at a time.
 */
public class CPoolEntries {

	static final int STATE_STOPPED = 0;
	static final int STATE_START_PENDING = 1;
	static final int STATE_STARTED = 2;

	/** one connection */
	static class CEntry {
		final int pIdx;
		boolean pBusy = false;
		int pNbRequests = 0;
		String pUser = "";
		String pLang = "";

		CEntry(int aIdx) {
			pIdx = aIdx;
		}
	}

	private final CPoolEntriesDef pDef;
	private final String pLang;
	private final CEntry[] pEntries;
	private CX3StandInServer pServer = null;
	private int pState = STATE_STOPPED;
	private boolean pLocked = false;
	private boolean pPublished = true;
	private int pNbWaiting = 0;
	private long pNbRequests = 0;
	private String pLastError = "";

	/** aLang: the language of the sessions when the definition gives none */
	CPoolEntries(CPoolEntriesDef aDef, String aLang) {
		pDef = aDef;
		pLang = (aDef.getLang().length() > 0) ? aDef.getLang() : aLang;
		pEntries = new CEntry[aDef.getSize()];
		for (int xI = 0; xI < pEntries.length; xI++)
			pEntries[xI] = new CEntry(xI);
	}

	public CPoolEntriesDef getEntriesDef() {
		return pDef;
	}

	public String getAlias() {
		return pDef.getAlias();
	}

	CX3StandInServer getServer() {
		return pServer;
	}

	synchronized void start() {
		if (pPublished && pState == STATE_STOPPED) {
			pState = STATE_START_PENDING;
			connect();
		}
	}

	private void connect() {
		CX3StandInServer wServer = CX3StandInServer.getServer(pDef.getSolutionId(), pDef.getAdxFolderFullId());
		if (wServer.isAvailable()) {
			pServer = wServer;
			pState = STATE_STARTED;
			pLastError = "";
			for (CEntry xEntry : pEntries) {
				xEntry.pUser = pDef.getUser();
				xEntry.pLang = pLang;
			}
		} else {
			pLastError = "No ERP server for [" + pDef.getSolutionId() + '/' + pDef.getAdxFolderFullId() + "] (no folder ["
					+ wServer.getFolderDir().getAbsolutePath() + "])";
		}
	}

	/** stops the entries; without aForce, waits for the running requests */
	public synchronized void stop(boolean aForce) {
		pState = STATE_STOPPED;
		notifyAll();
		while (!aForce && getNbBusy() > 0) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	synchronized void killStartPending() {
		if (pState == STATE_START_PENDING)
			pState = STATE_STOPPED;
	}

	/** refused by the pool definition check: can't be started */
	public synchronized void setUnPublished() {
		pPublished = false;
	}

	synchronized void setLocked(boolean aLocked) {
		pLocked = aLocked;
		notifyAll();
	}

	synchronized boolean isStopped() {
		return pState != STATE_STARTED;
	}

	synchronized boolean isStarted() {
		return pState == STATE_STARTED;
	}

	synchronized boolean hasStartPending() {
		return pState == STATE_START_PENDING;
	}

	private int getNbBusy() {
		int wNb = 0;
		for (CEntry xEntry : pEntries)
			wNb += xEntry.pBusy ? 1 : 0;
		return wNb;
	}

	/** a free entry of the started entries, waiting at most aTimeout ms; the reply gets the distribution figures */
	synchronized CEntry acquire(CIxvodexPoolReply aReply, ICallRemoteInfos aInfos, long aTimeout) throws CCommException {
		long wStart = System.nanoTime();
		long wWait = 0;
		int wRow = ++pNbWaiting;
		try {
			for (int xCycle = 1;; xCycle++) {
				if (pState == STATE_START_PENDING)
					connect();
				if (!pPublished || pState != STATE_STARTED)
					throw new CCommException(CCommException.ERR_ENTRIES_STOPPED, "Pool entries [" + getAlias() + "] are "
							+ (pPublished ? "not started" : "not published") + (pLastError.length() > 0 ? ": " + pLastError : ""));
				if (pLocked)
					throw new CCommException(CCommException.ERR_ENTRIES_LOCKED, "Pool entries [" + getAlias() + "] are locked");
				for (CEntry xEntry : pEntries) {
					if (!xEntry.pBusy) {
						xEntry.pBusy = true;
						aReply.setDistribution(wRow, xCycle, (System.nanoTime() - wStart) / 1000000.0, wWait / 1000000.0);
						String wUser = (aInfos.getCodeUser() == null) ? xEntry.pUser : aInfos.getCodeUser();
						String wLang = (aInfos.getLang() == null) ? xEntry.pLang : aInfos.getLang();
						aReply.setEntry(xEntry.pIdx, !xEntry.pUser.equals(wUser), !xEntry.pLang.equals(wLang));
						xEntry.pUser = wUser;
						xEntry.pLang = wLang;
						return xEntry;
					}
				}
				long wLeft = aTimeout - (System.nanoTime() - wStart) / 1000000;
				if (wLeft <= 0)
					throw new CCommException(CCommException.ERR_NO_FREE_ENTRY, "No free entry in pool entries [" + getAlias()
							+ "] within [" + aTimeout + "] ms");
				long wWaitStart = System.nanoTime();
				try {
					wait(wLeft);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new CCommException(CCommException.ERR_NO_FREE_ENTRY, e, "Interrupted while waiting for an entry");
				}
				wWait += System.nanoTime() - wWaitStart;
			}
		} finally {
			pNbWaiting--;
		}
	}

	synchronized void release(CEntry aEntry) {
		aEntry.pBusy = false;
		aEntry.pNbRequests++;
		pNbRequests++;
		notifyAll();
	}

	/** &lt;state>: started, stopped or startpending, locked, published */
	synchronized String toXmlState() {
		String wState = (pState == STATE_STARTED) ? "started" : (pState == STATE_START_PENDING) ? "startpending" : "stopped";
		return "<state id=\"" + pDef.getId() + "\" alias=\"" + getAlias() + "\" value=\"" + wState + "\" locked=\"" + pLocked
				+ "\" published=\"" + pPublished + "\"/>";
	}

	/** &lt;infos>: the definition (no passwords), the state and the figures of each entry */
	synchronized String toXmlInfos() {
		StringBuilder wSB = new StringBuilder("<infos id=\"").append(pDef.getId()).append("\" alias=\"").append(getAlias());
		wSB.append("\" application=\"").append(pDef.getSolutionId()).append('+').append(pDef.getAdxFolderFullId());
		wSB.append("\" server=\"").append(pDef.getAdxServer()).append("\" port=\"").append(pDef.getAdxPort());
		wSB.append("\" size=\"").append(pEntries.length).append("\" requests=\"").append(pNbRequests);
		wSB.append("\" waiting=\"").append(pNbWaiting).append("\">").append(toXmlState());
		if (pLastError.length() > 0)
			wSB.append("<error>").append(pLastError.replace("&", "&amp;").replace("<", "&lt;")).append("</error>");
		for (CEntry xEntry : pEntries) {
			wSB.append("<entry idx=\"").append(xEntry.pIdx).append("\" busy=\"").append(xEntry.pBusy);
			wSB.append("\" requests=\"").append(xEntry.pNbRequests).append("\" user=\"");
			wSB.append(xEntry.pUser.replace("&", "&amp;").replace("\"", "&quot;")).append("\" lang=\"").append(xEntry.pLang).append("\"/>");
		}
		return wSB.append("</infos>").toString();
	}
}
