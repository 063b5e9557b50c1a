// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.client.ixvodex.pool): the pool of ERP server connections, its
// definitions, states and administration, and the distribution of the calls to its entries.
package com.ixvodex.x3.comm.client.ixvodex.pool;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CConfigBase;
import com.ixvodex.util.IFormatedLog;
import com.ixvodex.util.logging.IActivityConfig;
import com.ixvodex.util.xml.CLDomDocument;
import com.ixvodex.x3.comm.client.ixvodex.CIxvodexSpgmArgs;
import com.ixvodex.x3.comm.client.ixvodex.CIxvodexSpgmResult;
import com.ixvodex.x3.comm.util.CCommException;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The definitions are read from the pool settings file &lt;pool config path>/pools.xml:
 * &lt;pools>&lt;pool id="poolId">&lt;poolentries id="..">...&lt;/poolentries>...&lt;/pool>&lt;/pools> (see CPoolEntriesDef).
 * Pool setting (the CConfigBase given): waittimeout = milliseconds a request waits for a free entry (default 30000).
 */
public class CIxvodexPool {

	public static final String POOL_SETTINGS_FILE = "pools.xml";
	/** version of the call protocol that the entries speak */
	public static final int REMOTE_PROTOCOL_NUM = 21;

	private final ITracer pTracer;
	private final IFormatedLog pLog;
	private final String pPoolId;
	private final String pLang;
	private final File pSettingsFile;
	private final long pWaitTimeout;
	private final LinkedHashMap<String, CPoolEntries> pEntries = new LinkedHashMap<String, CPoolEntries>();

	public CIxvodexPool(ITracer aTracer, IFormatedLog aLog, String aPoolId, String aLang, File aPoolConfigPath,
			CConfigBase aPoolConfig, IActivityConfig aEntriesLogConfig) throws Exception {
		pTracer = aTracer;
		pLog = aLog;
		pPoolId = aPoolId;
		pLang = aLang;
		pSettingsFile = new File(aPoolConfigPath, POOL_SETTINGS_FILE);
		pWaitTimeout = (aPoolConfig == null) ? 30000 : aPoolConfig.getIntParam("waittimeout", 30000);
		// the check hook is not called here: a subclass is not yet initialised
		loadDefs(false);
	}

	/** hook: null if the definition is accepted, else the reason; a refused entries is stopped and unpublished */
	protected String checkPoolDef(CPoolEntriesDef aEntriesDef) {
		return null;
	}

	private synchronized void loadDefs(boolean aCheck) throws Exception {
		Element wPool = findPoolElmt(readSettings());
		for (Node xNode = (wPool == null) ? null : wPool.getFirstChild(); xNode != null; xNode = xNode.getNextSibling()) {
			if (xNode instanceof Element && "poolentries".equals(xNode.getNodeName()))
				addEntries(new CPoolEntriesDef((Element) xNode, null), aCheck);
		}
	}

	private Document readSettings() throws Exception {
		if (!pSettingsFile.isFile())
			throw new Exception("No pool settings file [" + pSettingsFile.getAbsolutePath() + "]");
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pSettingsFile);
	}

	private Element findPoolElmt(Document aDoc) {
		for (Node xNode = aDoc.getDocumentElement().getFirstChild(); xNode != null; xNode = xNode.getNextSibling()) {
			if (xNode instanceof Element && pPoolId.equals(((Element) xNode).getAttribute("id")))
				return (Element) xNode;
		}
		return null;
	}

	private void addEntries(CPoolEntriesDef aDef, boolean aCheck) {
		CPoolEntries wEntries = new CPoolEntries(aDef, pLang);
		pEntries.put(aDef.getId(), wEntries);
		String wError = aCheck ? checkPoolDef(aDef) : null;
		if (wError != null) {
			logBadDefErr("Can't start pool entries alias[" + aDef.getAlias() + "]\nReason:" + wError);
			wEntries.stop(true);
			wEntries.setUnPublished();
		} else if (aDef.isAutoStart()) {
			wEntries.start();
		}
	}

	/** writes the definitions of this pool back in the settings file */
	private void saveDefs() throws Exception {
		Document wDoc = readSettings();
		Element wPool = findPoolElmt(wDoc);
		if (wPool == null) {
			wPool = wDoc.createElement("pool");
			wPool.setAttribute("id", pPoolId);
			wDoc.getDocumentElement().appendChild(wPool);
		}
		while (wPool.getFirstChild() != null)
			wPool.removeChild(wPool.getFirstChild());
		for (CPoolEntries xEntries : pEntries.values())
			wPool.appendChild(wDoc.importNode(parseXml(xEntries.getEntriesDef().toXml()), true));
		Transformer wTransformer = TransformerFactory.newInstance().newTransformer();
		wTransformer.setOutputProperty(OutputKeys.INDENT, "yes");
		wTransformer.transform(new DOMSource(wDoc), new StreamResult(pSettingsFile));
	}

	private static Element parseXml(String aXml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(aXml)))
				.getDocumentElement();
	}

	// ------------------------------------------------------------------ entries

	public synchronized String[] getEntriesIds() {
		return pEntries.keySet().toArray(new String[0]);
	}

	public synchronized CPoolEntries getPoolEntries(String aId) {
		return pEntries.get(aId);
	}

	public synchronized int getNbEntries() {
		return pEntries.size();
	}

	public String getOneEntriesAlias(String aId) {
		return select(aId).get(0).getAlias();
	}

	public void logBadDefErr(String aMessage) {
		if (pLog != null)
			pLog.logLine(this, aMessage);
		if (pTracer.traceLevelFilter(1))
			pTracer.trace(this, 1, aMessage);
	}

	/** the entries of an id, all for "*" */
	private synchronized ArrayList<CPoolEntries> select(String aId) {
		ArrayList<CPoolEntries> wList = new ArrayList<CPoolEntries>();
		if ("*".equals(aId))
			wList.addAll(pEntries.values());
		else if (pEntries.containsKey(aId))
			wList.add(pEntries.get(aId));
		else
			throw new IllegalArgumentException("Unknown pool entries [" + aId + "] in pool [" + pPoolId + "]");
		return wList;
	}

	private synchronized CPoolEntries getEntriesOfAlias(String aAlias) throws CCommException {
		for (CPoolEntries xEntries : pEntries.values()) {
			if (xEntries.getAlias().equals(aAlias))
				return xEntries;
		}
		throw new CCommException(CCommException.ERR_UNKNOWN_ALIAS, "Unknown pool alias [" + aAlias + "] in pool [" + pPoolId + "]");
	}

	/** the definition, passwords included */
	public CLDomDocument getPoolDefDom(String aId) {
		try {
			return new CLDomDocument(parseXml(select(aId).get(0).getEntriesDef().toXml()).getOwnerDocument());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** reads the definitions again, checks them and starts the accepted ones */
	public void reinitAllPoolEntries() throws Exception {
		for (CPoolEntries xEntries : select("*"))
			xEntries.stop(false);
		synchronized (this) {
			pEntries.clear();
			loadDefs(true);
		}
	}

	public boolean isEntriesStopped(String aId) {
		return select(aId).get(0).isStopped();
	}

	public boolean hasStartPending(String aId) {
		return select(aId).get(0).hasStartPending();
	}

	public boolean isEntriesStarted(String aId) {
		return select(aId).get(0).isStarted();
	}

	public void dispose() {
		for (CPoolEntries xEntries : select("*"))
			xEntries.stop(true);
		synchronized (this) {
			pEntries.clear();
		}
	}

	public StringBuilder addDescrInSB(StringBuilder aSB) {
		aSB.append(" pool=[").append(pPoolId).append("] lang=[").append(pLang).append("] settings=[");
		aSB.append(pSettingsFile.getAbsolutePath()).append(']');
		for (CPoolEntries xEntries : select("*"))
			aSB.append(' ').append(xEntries.toXmlState());
		return aSB;
	}

	public CTraceBuffer addDescrInTB(CTraceBuffer aTB) {
		return aTB.append(addDescrInSB(new StringBuilder()).toString());
	}

	// ------------------------------------------------------------------ administration

	/** message key of the result */
	public String admStartPoolEntries(String aId) {
		for (CPoolEntries xEntries : select(aId))
			xEntries.start();
		return "pool.start.ok";
	}

	/** message key of the result */
	public String admStopPoolEntries(String aId) {
		for (CPoolEntries xEntries : select(aId))
			xEntries.stop(false);
		return "pool.stop.ok";
	}

	/** message key of the result */
	public String admKillStartPendingPoolEntries(String aId) {
		for (CPoolEntries xEntries : select(aId))
			xEntries.killStartPending();
		return "pool.killstartpending.ok";
	}

	public String admLockPoolEntries(String aId) {
		for (CPoolEntries xEntries : select(aId))
			xEntries.setLocked(true);
		return "Pool entries [" + aId + "] locked";
	}

	public String admUnlockPoolEntries(String aId) {
		for (CPoolEntries xEntries : select(aId))
			xEntries.setLocked(false);
		return "Pool entries [" + aId + "] unlocked";
	}

	public String admGetPoolInfos(String aId) {
		StringBuilder wSB = new StringBuilder("<pool id=\"").append(pPoolId).append("\" lang=\"").append(pLang).append("\">");
		for (CPoolEntries xEntries : select(aId))
			wSB.append(xEntries.toXmlInfos());
		return wSB.append("</pool>").toString();
	}

	public String admGetPoolState(String aId) {
		StringBuilder wSB = new StringBuilder("<pool id=\"").append(pPoolId).append("\">");
		for (CPoolEntries xEntries : select(aId))
			wSB.append(xEntries.toXmlState());
		return wSB.append("</pool>").toString();
	}

	public String admGetPoolDef(String aId) {
		StringBuilder wSB = new StringBuilder("<pool id=\"").append(pPoolId).append("\">");
		for (CPoolEntries xEntries : select(aId))
			wSB.append(xEntries.getEntriesDef().toXml());
		return wSB.append("</pool>").toString();
	}

	/** defines (or replaces) the entries aId from a poolentries element, checks, starts and saves them */
	public String admSetPoolDef(String aId, String aPoolDef) throws Exception {
		Element wElmt = parseXml(aPoolDef);
		if (!"poolentries".equals(wElmt.getTagName()))
			wElmt = (Element) wElmt.getElementsByTagName("poolentries").item(0);
		CPoolEntriesDef wDef = new CPoolEntriesDef(wElmt, aId);
		String wError = checkPoolDef(wDef);
		if (wError != null)
			throw new Exception("Pool entries [" + aId + "] refused: " + wError);
		CPoolEntries wOld = getPoolEntries(aId);
		if (wOld != null)
			wOld.stop(false);
		synchronized (this) {
			addEntries(wDef, false);
			saveDefs();
		}
		return "Pool entries [" + aId + "] defined";
	}

	public String admDelPoolDef(String aId) throws Exception {
		for (CPoolEntries xEntries : select(aId))
			xEntries.stop(false);
		synchronized (this) {
			for (CPoolEntries xEntries : select(aId))
				pEntries.remove(xEntries.getEntriesDef().getId());
			saveDefs();
		}
		return "Pool entries [" + aId + "] deleted";
	}

	public String admGetVers(String aId, String aClientVers) {
		select(aId);
		return "<vers pool=\"" + pPoolId + "\" protocol=\"" + REMOTE_PROTOCOL_NUM + "\" server=\"ERP stand-in\" client=\""
				+ aClientVers + "\"/>";
	}

	public String admRequestIdToString(int aRequestId) {
		switch (aRequestId) {
			case 11:
				return "DelPoolDef";
			case 12:
				return "GetPoolDef";
			case 13:
				return "GetPoolInfos";
			case 14:
				return "GetPoolState";
			case 15:
				return "LockPoolEntries";
			case 17:
				return "SetPoolDef";
			case 18:
				return "StartPoolEntries";
			case 19:
				return "StopPoolEntries";
			case 20:
				return "UnlockPoolEntries";
			case 21:
				return "GetVers";
			default:
				return "Unknown request [" + aRequestId + "]";
		}
	}

	// ------------------------------------------------------------------ calls

	public int getRemoteProtocolNum(String aAlias) throws CCommException {
		getEntriesOfAlias(aAlias);
		return REMOTE_PROTOCOL_NUM;
	}

	/** the ERP application of the alias: solution + '+' + folder */
	public String getAdxApplicationOfEntries(String aAlias) throws CCommException {
		CPoolEntriesDef wDef = getEntriesOfAlias(aAlias).getEntriesDef();
		return wDef.getSolutionId() + '+' + wDef.getAdxFolderFullId();
	}

	/** runs a sub-program call on a free entry of the request's alias */
	public CIxvodexPoolReply sendActionCallRemote(ICallRemoteInfos aInfos, ArrayList<Object> aArgs) throws CCommException {
		return distribute(aInfos.getPoolAlias(), aInfos, aArgs);
	}

	/** asks an entry of the alias the publication stamp of a description (getHorDat) */
	public CIxvodexPoolReply recupHDat(String aAlias, final String aRequestId, final String aPublicName, String aUnused)
			throws CCommException {
		return distribute(aAlias, new ICallRemoteInfos() {
			public String getId() {
				return aRequestId;
			}

			public String getPoolAlias() {
				return null;
			}

			public String getPublicName() {
				return aPublicName;
			}

			public String getCodeUser() {
				return null;
			}

			public String getPass() {
				return null;
			}

			public String getLang() {
				return null;
			}
		}, null);
	}

	/** aArgs null: the stamp of the description */
	private CIxvodexPoolReply distribute(String aAlias, ICallRemoteInfos aInfos, ArrayList<Object> aArgs) throws CCommException {
		long wStart = System.nanoTime();
		CPoolEntries wEntries = getEntriesOfAlias(aAlias);
		CIxvodexPoolReply wReply = new CIxvodexPoolReply();
		CPoolEntries.CEntry wEntry;
		try {
			wEntry = wEntries.acquire(wReply, aInfos, pWaitTimeout);
		} catch (CCommException e) {
			wReply.setKo(e.getMessage(), null);
			wReply.setDurations(0, (System.nanoTime() - wStart) / 1000000.0);
			return wReply;
		}
		long wExecStart = System.nanoTime();
		try {
			if (aArgs == null) {
				String wHorDat = wEntries.getServer().getPublishedTimeStamp(aInfos.getPublicName());
				if (wHorDat == null)
					wReply.setKo("Web service [" + aInfos.getPublicName() + "] is not published in [" + getAdxApplicationOfEntries(aAlias)
							+ "]", null);
				wReply.setHorDat(wHorDat);
			} else if (aArgs instanceof CIxvodexSpgmArgs) {
				wReply.setSpgmResult(new CIxvodexSpgmResult(wEntries.getServer().call(aInfos.getPublicName(), (CIxvodexSpgmArgs) aArgs)));
			} else {
				wReply.setKo("The arguments are not a sub-program argument buffer", null);
			}
		} catch (Exception e) {
			wReply.setKo("ERP server error: " + e.getMessage(), e);
		} finally {
			wEntries.release(wEntry);
		}
		long wEnd = System.nanoTime();
		wReply.setDurations((wEnd - wExecStart) / 1000000.0, (wEnd - wStart) / 1000000.0);
		if (pTracer.traceLevelFilter(2))
			pTracer.trace(this, 2, "request[" + aInfos.getId() + "] alias[" + aAlias + "] " + wReply.toStringDescr());
		return wReply;
	}
}
