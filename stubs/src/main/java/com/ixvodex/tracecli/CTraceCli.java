// Stand-in for the maker's trace-client library (com.ixvodex.tracecli): the client of a trace console listening at
// host:port; it makes the chanels that send the trace lines there.
package com.ixvodex.tracecli;

import com.ixvodex.util.CStringFacilities;

public class CTraceCli {

	private final String pAppName;
	private final boolean pOn;
	private final String pHost;
	private final int pPort;

	/** aOn: false, no chanel of this client sends anything */
	public CTraceCli(String aAppName, boolean aOn, String aHost, int aPort) {
		pAppName = aAppName;
		pOn = aOn;
		pHost = aHost;
		pPort = aPort;
	}

	/** a chanel tracing the levels up to aLevel, on if both it and this client are on */
	public CTraceCliChanel newChanel(boolean aOn, String aName, int aLevel) {
		return new CTraceCliChanel(pAppName, aName, pOn && aOn, aLevel, pHost, pPort);
	}

	public void destroyChanel(CTraceCliChanel aChanel) {
		aChanel.close();
	}

	public String toStringDescr() {
		StringBuilder wSB = new StringBuilder();
		CStringFacilities.addInStringDescr(wSB, "app", pAppName);
		CStringFacilities.addInStringDescr(wSB, "on", pOn);
		CStringFacilities.addInStringDescr(wSB, "host", pHost);
		CStringFacilities.addInStringDescr(wSB, "port", pPort);
		return wSB.toString();
	}
}
