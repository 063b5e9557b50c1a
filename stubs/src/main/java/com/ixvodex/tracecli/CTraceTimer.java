// Stand-in for the maker's trace-client library (com.ixvodex.tracecli): a started timer giving a duration in milliseconds.
package com.ixvodex.tracecli;

public class CTraceTimer {

	private final long pStart = System.nanoTime();
	private long pStop = -1;

	public static CTraceTimer newStartedTimer() {
		return new CTraceTimer();
	}

	public void stop() {
		pStop = System.nanoTime();
	}

	/** milliseconds from the start to the stop (or to now if not stopped) */
	public double getDuration() {
		return ((pStop < 0 ? System.nanoTime() : pStop) - pStart) / 1000000.0;
	}
}
