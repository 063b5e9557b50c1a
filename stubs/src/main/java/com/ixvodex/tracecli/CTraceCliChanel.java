// Stand-in for the maker's trace-client library (com.ixvodex.tracecli): a tracer sending each trace line, as a text
// line, to the trace console at host:port over TCP; nothing is sent when it is off, and an unreachable console only
// stops the sending.
package com.ixvodex.tracecli;

import com.ixvodex.util.CException;
import com.ixvodex.util.CStringFacilities;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CTraceCliChanel implements ITracer {

	private static final int CONNECT_TIMEOUT_MS = 2000;

	private final String pAppName;
	private final String pName;
	private final boolean pOn;
	private final int pLevel;
	private final String pHost;
	private final int pPort;
	private Socket pSocket = null;
	private Writer pWriter = null;
	private boolean pFailed = false;

	CTraceCliChanel(String aAppName, String aName, boolean aOn, int aLevel, String aHost, int aPort) {
		pAppName = aAppName;
		pName = aName;
		pOn = aOn;
		pLevel = aLevel;
		pHost = aHost;
		pPort = aPort;
	}

	public boolean traceLevelFilter(int aLevel) {
		return pOn && !pFailed && aLevel <= pLevel;
	}

	public void trace(String aLine) {
		if (pOn)
			send(aLine);
	}

	public void trace(Object aWho, int aLevel, String aLine) {
		if (traceLevelFilter(aLevel))
			send(buildLine(aWho, aLevel, aLine));
	}

	public void trace(Object aWho, int aLevel, CTraceBuffer aTB) {
		trace(aWho, aLevel, aTB.toString());
	}

	public void trace(Object aWho, String aWhere, Throwable aThrowable) {
		if (pOn)
			send(buildLine(aWho, 0, aWhere + '\n' + CException.eInString(aThrowable)));
	}

	public CTraceBuffer popTraceBuffer() {
		return new CTraceBuffer();
	}

	public void pushTraceBuffer(CTraceBuffer aTB) {
	}

	private String buildLine(Object aWho, int aLevel, String aText) {
		StringBuilder wSB = new StringBuilder(aText.length() + 64);
		wSB.append(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()));
		wSB.append('\t').append(pAppName).append('/').append(pName);
		wSB.append('\t').append(aLevel);
		wSB.append('\t').append(aWho == null ? "-" : aWho.getClass().getSimpleName());
		wSB.append('\t').append(aText);
		return wSB.toString();
	}

	/** sends the line; connects at the first line; after a failure nothing more is sent */
	private synchronized void send(String aLine) {
		if (pFailed)
			return;
		try {
			if (pWriter == null) {
				pSocket = new Socket();
				pSocket.connect(new InetSocketAddress(pHost, pPort), CONNECT_TIMEOUT_MS);
				pWriter = new OutputStreamWriter(pSocket.getOutputStream(), "UTF-8");
			}
			pWriter.write(aLine);
			pWriter.write('\n');
			pWriter.flush();
		} catch (Exception e) {
			pFailed = true;
			System.err.println("Trace console " + pHost + ':' + pPort + " not reachable, tracing stopped: " + e);
			close();
		}
	}

	synchronized void close() {
		try {
			if (pSocket != null)
				pSocket.close();
		} catch (Exception e) {
			// the socket is dropped anyway
		}
		pSocket = null;
		pWriter = null;
	}

	@Override
	public String toString() {
		StringBuilder wSB = new StringBuilder(getClass().getSimpleName());
		CStringFacilities.addInStringDescr(wSB, "name", pName);
		CStringFacilities.addInStringDescr(wSB, "on", pOn);
		CStringFacilities.addInStringDescr(wSB, "level", pLevel);
		CStringFacilities.addInStringDescr(wSB, "console", pHost + ':' + pPort);
		CStringFacilities.addInStringDescr(wSB, "failed", pFailed);
		return wSB.toString();
	}
}
