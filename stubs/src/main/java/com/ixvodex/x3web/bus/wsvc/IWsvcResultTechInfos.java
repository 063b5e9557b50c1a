// Stand-in for the maker's web framework (com.ixvodex.x3web.bus.wsvc): the technical infos of a result.
package com.ixvodex.x3web.bus.wsvc;

import java.util.Iterator;
import java.util.Map;

public interface IWsvcResultTechInfos {

	public boolean isBusy();

	public boolean isChangeLanguage();

	public boolean isChangeUserId();

	public boolean isFlushAdx();

	public boolean isReloadWebs();

	public boolean isResumitAfterDBOpen();

	public double getLoadWebsDuration();

	public int getNbDistributionCycle();

	public double getPoolDistribDuration();

	public int getPoolEntryIdx();

	public double getPoolExecDuration();

	public double getPoolRequestDuration();

	public double getPoolWaitDuration();

	public double getTotalDuration();

	public int getRowInDistribStack();

	public boolean hasProcessReport();

	public String getProcessReport();

	public int getProcessReportSize();

	public boolean hasTraceRequest();

	public String getTraceRequest();

	public int getTraceRequestSize();

	/** true for the infos whose value holds several lines */
	public boolean isMultiLinesInfo(String aKey);

	/** every info by its name */
	public Iterator<Map.Entry<String, String>> getAllInfos();
}
