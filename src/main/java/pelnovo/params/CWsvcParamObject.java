/*
 * Wraps an optional trace and forwards every trace call to it, doing nothing when no trace was
 * given. The tracer is fetched once in the constructor, falling back to the null-tracer singleton
 * when the trace is null. Methods that return a result give an empty string or false when there is
 * no trace.
 */
package pelnovo.params;

import com.ixvodex.tracecli.CTracerNull;
import com.ixvodex.tracecli.ITracer;
import com.ixvodex.x3web.pelnovo.common.IWsvcTrace;

public class CWsvcParamObject implements IWsvcTrace {
/*=========================================================================================================
 * Objet qui se connecte aux traces
 *=======================================================================================================*/

	private IWsvcTrace pTrace  = null;
	private ITracer    pTracer = null;

	
	/**
	 * The new object shares the source's trace rather than copying it, and a null source gives an
	 * object with no trace.
	 */
	public CWsvcParamObject(CWsvcParamObject aObj) {
	/*---------------------------------------------------------------------------------------------
	 * Constructeur cloner
	 *   aObj : objet à cloner
	 *-------------------------------------------------------------------------------------------*/
		this(aObj == null ? null : aObj.pTrace);
	} // CWsvcParamObject()


	public CWsvcParamObject(IWsvcTrace aTrace) {
	/*---------------------------------------------------------------------------------------------
	 * Constructeur
	 *-------------------------------------------------------------------------------------------*/
		super();
		pTrace = aTrace;
		// getTracer returns this value captured here and does not ask the trace again.
		pTracer = aTrace == null ? CTracerNull.getInstance() : aTrace.getTracer();
	} // CWsvcParamObject()

	
	@Override
	public ITracer getTracer() {
		return pTracer;
	}


	@Override
	public void traceBeginStep(String aStep) {
		if (pTrace != null) pTrace.traceBeginStep(aStep);
	}


	@Override
	public String traceEndStep() {
		if (pTrace != null) return pTrace.traceEndStep();
		// With no trace attached, the ended step is reported as an empty string.
		return "";
	}


	@Override
	public boolean traceOn() {
		if (pTrace != null) return pTrace.traceOn();
		// Tracing counts as off when no trace is attached.
		return false;
	}


	@Override
	public void traceWrite(String aString) {
		if (pTrace != null) pTrace.traceWrite(aString);
	}


	@Override
	public void traceWrite(String aMsg, Throwable e) {
		if (pTrace != null) pTrace.traceWrite(aMsg, e);
	}


	@Override
	public void traceWrite(Throwable e) {
		if (pTrace != null) pTrace.traceWrite(e);
	}


	@Override
	public void traceWriteDescr(String aId, int aValue) {
		if (pTrace != null) pTrace.traceWriteDescr(aId, aValue);
	}


	@Override
	public void traceWriteDescr(String aId, String aValue) {
		if (pTrace != null) pTrace.traceWriteDescr(aId, aValue);
	}


	@Override
	public void traceWriteTitle(String aString) {
		if (pTrace != null) pTrace.traceWriteTitle(aString);
	}


	@Override
	public void traceWriteText(String aFormat, Object... aArgs) {
		if (pTrace != null) pTrace.traceWriteText(aFormat, aArgs);
	}


} // CWsvcParamObject
