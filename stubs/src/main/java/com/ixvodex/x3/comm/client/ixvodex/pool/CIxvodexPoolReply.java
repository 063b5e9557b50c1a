// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.client.ixvodex.pool): the reply of the pool to a request, with its figures.
package com.ixvodex.x3.comm.client.ixvodex.pool;

import com.ixvodex.x3.comm.client.ixvodex.CIxvodexSpgmResult;

public class CIxvodexPoolReply {

	/** server status of a running server; 6 tells a closed database */
	public static final int SERVER_STATUS_OK = 1;
	public static final int SERVER_STATUS_DB_CLOSED = 6;

	private boolean pOk = true;
	private int pStatus = 1;
	private String pMessage = "";
	private Throwable pThrowable = null;
	private CIxvodexSpgmResult pSpgmResult = null;
	private String pHorDat = null;
	private int pPoolEntryIdx = -1;
	private int pRowInDistribStack = 0;
	private int pNbDistributionCycle = 0;
	private double pDistribDuration = 0;
	private double pExecDuration = 0;
	private double pRequestDuration = 0;
	private double pWaitDuration = 0;
	private boolean pChangeLanguage = false;
	private boolean pChangeUserId = false;

	void setKo(String aMessage, Throwable aThrowable) {
		pOk = false;
		pStatus = 0;
		pMessage = aMessage;
		pThrowable = aThrowable;
	}

	void setSpgmResult(CIxvodexSpgmResult aSpgmResult) {
		pSpgmResult = aSpgmResult;
	}

	void setHorDat(String aHorDat) {
		pHorDat = aHorDat;
	}

	void setEntry(int aPoolEntryIdx, boolean aChangeUserId, boolean aChangeLanguage) {
		pPoolEntryIdx = aPoolEntryIdx;
		pChangeUserId = aChangeUserId;
		pChangeLanguage = aChangeLanguage;
	}

	void setDistribution(int aRowInDistribStack, int aNbDistributionCycle, double aDistribDuration, double aWaitDuration) {
		pRowInDistribStack = aRowInDistribStack;
		pNbDistributionCycle = aNbDistributionCycle;
		pDistribDuration = aDistribDuration;
		pWaitDuration = aWaitDuration;
	}

	void setDurations(double aExecDuration, double aRequestDuration) {
		pExecDuration = aExecDuration;
		pRequestDuration = aRequestDuration;
	}

	public boolean isOk() {
		return pOk;
	}

	/** 1 done, 0 refused */
	public int getStatus() {
		return pStatus;
	}

	public String getMessage() {
		return pMessage;
	}

	public boolean hasThrowable() {
		return pThrowable != null;
	}

	public Throwable getThrowable() {
		return pThrowable;
	}

	public boolean hasSpgmResult() {
		return pSpgmResult != null;
	}

	public CIxvodexSpgmResult getIxvodexSpgmResult() {
		return pSpgmResult;
	}

	/** the publication stamp asked by recupHDat */
	public String getHorDat() {
		return pHorDat;
	}

	/** the in-process ERP stand-in never closes its database */
	public int getServerStatus() {
		return SERVER_STATUS_OK;
	}

	public boolean isServerStatusDbClosed() {
		return getServerStatus() == SERVER_STATUS_DB_CLOSED;
	}

	public int getPoolEntryIdx() {
		return pPoolEntryIdx;
	}

	public int getRowInDistribStack() {
		return pRowInDistribStack;
	}

	public int getNbDistributionCycle() {
		return pNbDistributionCycle;
	}

	/** milliseconds to get a free entry */
	public double getPoolDistribDuration() {
		return pDistribDuration;
	}

	/** milliseconds of the run on the entry */
	public double getPoolExecDuration() {
		return pExecDuration;
	}

	/** milliseconds of the whole request in the pool */
	public double getPoolRequestDuration() {
		return pRequestDuration;
	}

	/** milliseconds waited while all the entries were busy */
	public double getPoolWaitDuration() {
		return pWaitDuration;
	}

	public boolean isChangeLanguage() {
		return pChangeLanguage;
	}

	public boolean isChangeUserId() {
		return pChangeUserId;
	}

	/** the stand-in's entries never flush their ERP session */
	public boolean isFlushAdx() {
		return false;
	}

	public String toStringDescr() {
		return "PoolReply ok=[" + pOk + "] status=[" + pStatus + "] message=[" + pMessage + "] horDat=[" + pHorDat
				+ "] entry=[" + pPoolEntryIdx + "] row=[" + pRowInDistribStack + "] cycles=["
				+ pNbDistributionCycle + "] distrib=[" + pDistribDuration + "] wait=[" + pWaitDuration + "] exec=["
				+ pExecDuration + "] request=[" + pRequestDuration + "] hasSpgmResult=[" + hasSpgmResult() + "]"
				+ (hasThrowable() ? " throwable=[" + pThrowable + "]" : "");
	}
}
