/*
 * Builds and runs the web-service connection pool. The factory reads the admin config path and
 * copies the install parameters under a class-derived prefix into a pool config. It then creates
 * the pool and checks each entry's definition against the published solutions and folders. An
 * entry whose check returns an error is logged, stopped and unpublished, while the other entries
 * stay. Any exception during setup is logged, and the factory returns null. dispose releases the
 * superclass resources and then drops the context.
 */
package com.ixvodex.x3web.pelnovo.main;

import com.ixvodex.util.CConfig;
import com.ixvodex.util.CConfigBase;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.logging.IActivityConfig;
import com.ixvodex.x3.comm.client.ixvodex.pool.CIxvodexPool;
import com.ixvodex.x3.comm.client.ixvodex.pool.CPoolEntries;
import com.ixvodex.x3.comm.client.ixvodex.pool.CPoolEntriesDef;
import com.ixvodex.x3web.bus.IX3WebService;
import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcTrace;

import java.io.File;

public class CWsvcPool
	extends CIxvodexPool
	implements IX3WebService {
	final static String POOL_ID = "wsvc";

	/**
	 * Returns null when both lookups succeed, otherwise one error text. The folder is checked only
	 * after its solution is found, by server, numeric port and full folder id. A non-numeric port
	 * throws NumberFormatException.
	 */
	protected static String checkX3Application(CWsvcContext aCtx, CPoolEntriesDef aDef) {
		String wError = null;
		if (aCtx.getX3Wrld().findX3SolutionsById(aDef.getSolutionId()) != null) {
			final int wPort = Integer.valueOf(aDef.getAdxPort()).intValue();
			if (aCtx.getX3Wrld().findX3AppByX3AppId(aDef.getAdxServer(),
					wPort,
					aDef.getAdxFolderFullId()) == null) {
				wError = "X3Folder[" + aDef.getAdxFolderFullId() + '/' + aDef.getAdxServer()
						+ '/' + wPort + "] is not published on this server (see x3world)";
			}
		} else {
			wError = "Solution[" + aDef.getSolutionId()
					+ "] is not published on this server (see x3world)";
		}
		return wError;
	}

	static CWsvcPool newWsvcPool(CWsvcContext aCtx) throws Exception {
		CWsvcTrace wTrace = aCtx.getTrace();

		wTrace.traceBeginStep("newWsvcPool");
		try {
			CInstallParams wInstallParams = aCtx.getConfig().getInstallParams();
			wTrace.traceWriteDescr("InstallParams", wInstallParams.toStringDescr());

			final File wAdxAdminPath = new File(wInstallParams.getAdxConfigPath());
			wTrace.traceWriteDescr("AdxAdminPath", wAdxAdminPath.getAbsolutePath());

			// The prefix combines PREFIX_WSVCSERVER with the name CStringFacilities.getClasseName
			// gives for this class, so only parameters under that prefix reach the pool config.
			String wFullPrefixParam = CInstallParams.buildFullPrefixParam(CInstallParams.PREFIX_WSVCSERVER,
					CStringFacilities.getClasseName(CWsvcPool.class));
			wTrace.traceWriteDescr("FullPrefixParam", wFullPrefixParam);

			CConfig wConfigPool = new CConfig(aCtx.getTracer());
			wInstallParams.putPrefixedParamsInProperties(wFullPrefixParam, wConfigPool, false);
			wTrace.traceWriteDescr("ConfigPoolSize", String.valueOf(wConfigPool.size()));

			CWsvcPool wWsvcPool = new CWsvcPool(aCtx, wAdxAdminPath, wConfigPool, aCtx.getConfig()
					.getLogActivityCfg(null, null));
			String[] wIds = wWsvcPool.getEntriesIds();
			for (String xId : wIds) {
				CPoolEntries wEntries = wWsvcPool.getPoolEntries(xId);
				String wError = checkX3Application(aCtx, wEntries.getEntriesDef());
				if (wError != null) {
					// A bad entry does not abort setup: it is stopped and unpublished, and the
					// pool is still returned with its remaining entries.
					wWsvcPool.logBadDefErr("Can't start pool entries alias[" + wEntries.getAlias()
							+ "]\nReason:" + wError);
					wEntries.stop(true);
					wEntries.setUnPublished();
				}
			}
			return wWsvcPool;
		} catch (Exception e) {
			if (aCtx != null) {
				if (aCtx.getLog() != null) {
					aCtx.getLog()
							.logLine(aCtx, "Error initializing Web services pools", e);
				}
			}

			return null;
		} finally {
			// The step opened above is closed on both the success and the failure path.
			wTrace.traceEndStep();
		}
	}

	private CWsvcContext pCtx;

	CWsvcPool(CWsvcContext aCtx, File aPoolConfigPath, CConfigBase aPoolConfig,
			IActivityConfig poolEntriesLogCfg)
			throws Exception {
		super(aCtx.getTracer(), aCtx.getLog(), POOL_ID, aCtx.getLanguage(), aPoolConfigPath,
				aPoolConfig, poolEntriesLogCfg);
		pCtx = aCtx;
	}

	/**
	 * Runs the same published-solution and folder check as the factory, using the context stored
	 * at construction.
	 */
	protected String checkPoolDef(CPoolEntriesDef aEntriesDef) {
		return checkX3Application(pCtx, aEntriesDef);
	}

	@Override
	public void dispose() {
		super.dispose();
		pCtx = null;
	}

	public String getServiceId() {
		// Returns the name of CIxvodexPool, not of this subclass, as the service id.
		return CIxvodexPool.class.getName();
	}
}
