/*
 * Exposes public operations that forward each request to the server returned by
 * CWsvcServerSvc.getWsvcServer(). Every public method follows the same path: it converts the
 * caller's context into a CAdxSoapHeaderCtx and converts any key array into CAdxParamKeyValue
 * entries. It then calls the matching exec*WT server method and turns the CAdxResultXml it returns
 * into a CX3WsReply. Any Throwable raised along the way is remapped by convertThrowable onto the
 * CX3WsException family. The class has no fields, so instances share no state and calls need no
 * ordering.
 */
package com.zenvonor.x3.webservices;

import com.ixvodex.x3.comm.util.CCommException;
import com.ixvodex.x3web.pelnovo.CWsvcServerSvc;
import com.ixvodex.x3web.pelnovo.main.CWsvcExceptionApp;
import com.ixvodex.x3web.pelnovo.main.CWsvcExceptionServer;
import com.ixvodex.x3web.pelnovo.main.CWsvcServer;
import com.ixvodex.x3web.pelnovo.services.CAdxParamKeyValue;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;
import com.ixvodex.x3web.pelnovo.services.CAdxSoapHeaderCtx;

public class CX3GenericWebService {

	/**
	 * Appends one id=value pair and adds '&' only when the builder already holds text, so the
	 * first pair has no separator. Id and value go in verbatim through %s, with no escaping, and
	 * the same builder is returned.
	 */
	private static StringBuilder appendOneParam(StringBuilder aSB, String aId, String aValue) {
		if (aSB.length() > 0) {
			aSB.append('&');
		}
		return aSB.append(String.format("%s=%s", aId, aValue));
	}

	/**
	 * Copies language, user, password and pool alias into a new header context, then encodes the
	 * request config as a parameter string. Any failure is rethrown as a CX3WsException tagged
	 * convertContext(in), and convertThrowable passes that through unchanged. Failures include a
	 * null context and the plain Exception from convertRequestConf.
	 */
	private static CAdxSoapHeaderCtx convertContext(CX3WsContext aX3WsContext) throws CX3WsException {
		try {
			CAdxSoapHeaderCtx wCtx = new CAdxSoapHeaderCtx();
			wCtx.setCodeLang(aX3WsContext.getCodeLang());
			wCtx.setCodeUser(aX3WsContext.getCodeUser());
			wCtx.setPassword(aX3WsContext.getPassword());
			wCtx.setPoolAlias(aX3WsContext.getPoolAlias());
			wCtx.setRequestConfig(convertRequestConf(aX3WsContext.getRequestConfig()));
			return wCtx;
		} catch (Throwable e) {
			throw new CX3WsException("convertContext(in)", e);
		}
	}

	private static CAdxParamKeyValue[] convertKeys(CX3WsKeyValue[] aKeys) throws CX3WsException {
		// Starts at -1 so the error message can tell a null array, where length is never read and
		// nbKey stays -1, from a failure on a null element, where nbKey is the array length.
		int wMax = -1;
		try {
			wMax = aKeys.length;
			int wI = 0;
			// The output has exactly one entry per input key, in the same order; an empty input
			// gives an empty array.
			CAdxParamKeyValue[] wAdxKeys = new CAdxParamKeyValue[wMax];
			for (CX3WsKeyValue wWsKeyValue : aKeys) {
				wAdxKeys[wI] = new CAdxParamKeyValue();
				wAdxKeys[wI].setKey(wWsKeyValue.getKey());
				wAdxKeys[wI].setValue(wWsKeyValue.getValue());
				wI++;
			}
			return wAdxKeys;
		} catch (Throwable e) {
			throw new CX3WsException(String.format("convertKeys(in) KeysAvailable=[%b] nbKey=[%d]", aKeys != null, wMax), e);
		}
	}

	/**
	 * Builds the '&'-joined option string for the header. The data format value and
	 * adxwss.with.throwable.on=on always come first, then the optional groups in fixed order, then
	 * the extend pairs. For example, a data format value v, prefix P and every flag off give
	 * "adxwss.optreturn=v&adxwss.with.throwable.on=on&prefix.id=P". A null config or data format
	 * stops with a plain Exception.
	 */
	private static String convertRequestConf(CX3WsRequestConfig aRequestConfig) throws Exception {
		if (aRequestConfig == null) {
			throw new Exception("No requestConfig available");
		}
		if (aRequestConfig.getDataFormat() == null) {
			throw new Exception("No dataFormat available in requestConfig");
		}
		StringBuilder wSB = new StringBuilder();
		appendOneParam(wSB, "adxwss.optreturn", aRequestConfig.getDataFormat().getValue());
		appendOneParam(wSB, "adxwss.with.throwable.on", "on");

		if (aRequestConfig.getDataJsonOptions() != null) {
			appendOneParam(wSB, "adxwss.optjson", aRequestConfig.getDataJsonOptions());
		}

		if (aRequestConfig.getPrefixRequestID() != null) {
			appendOneParam(wSB, "prefix.id", aRequestConfig.getPrefixRequestID());
		}
		// Each flag group is written only when its flag is true, so its on/off entry always reads
		// on. A null debug host or a debug port of 0 is left out.
		if (aRequestConfig.getDebugIxvodexOn()) {
			appendOneParam(wSB, "ixvodex.debug.on", aRequestConfig.getDebugIxvodexOn() ? "on" : "off");
			if (aRequestConfig.getDebugIxvodexConsoleHost() != null) {
				appendOneParam(wSB, "ixvodex.debug.host", aRequestConfig.getDebugIxvodexConsoleHost());
			}
			if (aRequestConfig.getDebugIxvodexConsolePort() != 0) {
				appendOneParam(wSB, "ixvodex.debug.port", String.valueOf(aRequestConfig.getDebugIxvodexConsolePort()));
			}
		}
		if (aRequestConfig.getTraceWsServerOn()) {
			appendOneParam(wSB, "adxwss.trace.on", aRequestConfig.getTraceWsServerOn() ? "on" : "off");
			appendOneParam(wSB, "adxwss.trace.size", String.valueOf(aRequestConfig.getTraceWsServerSize()));
		}
		if (aRequestConfig.getTraceIxvodexOn()) {
			appendOneParam(wSB, "ixvodex.trace.on", aRequestConfig.getTraceIxvodexOn() ? "on" : "off");
			appendOneParam(wSB, "ixvodex.trace.size", String.valueOf(aRequestConfig.getTraceIxvodexSize()));
			// The level is sent as the trace kind's numeric value.
			appendOneParam(wSB, "ixvodex.trace.level", String.valueOf(aRequestConfig.getTraceIxvodexKind().getNumericValue()));
		}
		if (aRequestConfig.getProcessReportOn()) {
			appendOneParam(wSB, "adxwss.process.report.on", aRequestConfig.getProcessReportOn() ? "on" : "off");
		}
		// Extra pairs are appended last and unchanged. Entries with a null key or value are
		// skipped, and repeated keys are all written.
		if (aRequestConfig.getExtendConfig() != null) {
			CX3WsKeyValue[] wConfigs = aRequestConfig.getExtendConfig();
			for (CX3WsKeyValue wConfig : wConfigs) {
				if (wConfig.getKey() != null && wConfig.getValue() != null) {
					appendOneParam(wSB, wConfig.getKey(), wConfig.getValue());
				}
			}
		}
		return wSB.toString();
	}

	/**
	 * Wraps any conversion failure as a CX3WsException tagged convertResult(out).
	 */
	private static CX3WsReply convertResult(CAdxResultXml aAdxResultXml) throws CX3WsException {
		try {
			return CX3WsReply.convertResult(aAdxResultXml);
		} catch (Throwable e) {
			throw new CX3WsException("convertResult(out)", e);
		}
	}

	/**
	 * Checks in order and the first match wins: CWsvcExceptionApp maps to CX3WsExceptionApp,
	 * CCommException to CX3WsExceptionPool, and CWsvcExceptionServer to CX3WsExceptionServer. A
	 * CX3WsException from the helpers is returned as is, so it is not wrapped twice. Anything else
	 * becomes a generic CX3WsException that keeps the original message and cause.
	 */
	private static CX3WsException convertThrowable(Throwable e) {
		if (e instanceof CWsvcExceptionApp) {
			return new CX3WsExceptionApp(e.getMessage(), e);
		} else if (e instanceof CCommException) {
			return new CX3WsExceptionPool(e.getMessage(), e);
		} else if (e instanceof CWsvcExceptionServer) {
			return new CX3WsExceptionServer(e.getMessage(), e);
		} else if (e instanceof CX3WsException) {
			return (CX3WsException) e;
		} else {
			return new CX3WsException(e.getMessage(), e);
		}
	}

	/**
	 * Fetched anew for every request; no reference is kept here.
	 */
	private static CWsvcServer getWsvcServer() {
		return CWsvcServerSvc.getWsvcServer();
	}

	/**
	 * Arguments are evaluated left to right, so the server is fetched and the context converted
	 * before the public name is read. Any failure reaches the same catch.
	 */
	public CX3WsReply getDescription(CX3WsDocument document) throws CX3WsException, CX3WsExceptionServer, CX3WsExceptionPool, CX3WsExceptionApp {
		try {
			return convertResult(
					getWsvcServer()
							.execGetDescriptionWT(
									convertContext(document.getContext()),
									document.getPublicName()));
		} catch (Throwable e) {
			throw convertThrowable(e);
		}
	}

	public CX3WsReply getSchema(CX3WsDocument document) throws CX3WsException, CX3WsExceptionServer, CX3WsExceptionPool, CX3WsExceptionApp {
		try {
			return convertResult(
					getWsvcServer()
							.execGetSchemaWT(
									convertContext(document.getContext()),
									document.getPublicName()));
		} catch (Throwable e) {
			throw convertThrowable(e);
		}
	}

	/**
	 * Identifies the object by its converted keys; objectActionWithData calls the same server
	 * method with the data string instead.
	 */
	public CX3WsReply objectActionByKey(CX3WsDocumentObjectAction document) throws CX3WsException, CX3WsExceptionServer, CX3WsExceptionPool, CX3WsExceptionApp {
		try {
			return convertResult(
					getWsvcServer()
							.execObjectActionWT(
									convertContext(document.getContext()),
									document.getPublicName(),
									document.getActionCode(),
									convertKeys(document.getObjectKeys())));
		} catch (Throwable e) {
			throw convertThrowable(e);
		}
	}

	/**
	 * Sends the document's data in place of keys, and getObjectKeys is not read.
	 */
	public CX3WsReply objectActionWithData(CX3WsDocumentObjectAction document) throws CX3WsException, CX3WsExceptionServer, CX3WsExceptionPool, CX3WsExceptionApp {
		try {
			return convertResult(
					getWsvcServer()
							.execObjectActionWT(
									convertContext(document.getContext()),
									document.getPublicName(),
									document.getActionCode(),
									document.getData()));
		} catch (Throwable e) {
			throw convertThrowable(e);
		}
	}

	public CX3WsReply objectDelete(CX3WsDocumentObject document) throws CX3WsException, CX3WsExceptionServer, CX3WsExceptionPool, CX3WsExceptionApp {
		try {
			return convertResult(
					getWsvcServer()
							.execObjectDeleteWT(
									convertContext(document.getContext()),
									document.getPublicName(),
									convertKeys(document.getObjectKeys())));
		} catch (Throwable e) {
			throw convertThrowable(e);
		}
	}

	public CX3WsReply objectDeleteLines(CX3WsDocumentObjectLines document) throws CX3WsException, CX3WsExceptionServer, CX3WsExceptionPool, CX3WsExceptionApp {
		try {
			return convertResult(
					getWsvcServer()
							.execObjectDeleteLinesWT(
									convertContext(document.getContext()),
									document.getPublicName(),
									convertKeys(document.getObjectKeys()),
									document.getBlocKey(),
									document.getLineKeys()));

		} catch (Throwable e) {
			throw convertThrowable(e);
		}
	}

	/**
	 * Like objectDeleteLines, but also sends the data string.
	 */
	public CX3WsReply objectInsertLines(CX3WsDocumentObjectLines document) throws CX3WsException, CX3WsExceptionServer, CX3WsExceptionPool, CX3WsExceptionApp {
		try {
			return convertResult(
					getWsvcServer()
							.execObjectInsertLinesWT(
									convertContext(document.getContext()),
									document.getPublicName(),
									convertKeys(document.getObjectKeys()),
									document.getBlocKey(),
									document.getLineKeys(),
									document.getData()));

		} catch (Throwable e) {
			throw convertThrowable(e);
		}
	}

	public CX3WsReply objectModify(CX3WsDocumentObject document) throws CX3WsException, CX3WsExceptionServer, CX3WsExceptionPool, CX3WsExceptionApp {
		try {
			return convertResult(
					getWsvcServer()
							.execObjectModifyWT(
									convertContext(document.getContext()),
									document.getPublicName(),
									convertKeys(document.getObjectKeys()),
									document.getData()));
		} catch (Throwable e) {
			throw convertThrowable(e);
		}
	}

	/**
	 * Sends the converted keys together with the document's listSize.
	 */
	public CX3WsReply objectQuery(CX3WsDocumentObjectQuery document) throws CX3WsException, CX3WsExceptionServer, CX3WsExceptionPool, CX3WsExceptionApp {
		try {
			return convertResult(
					getWsvcServer()
							.execQueryWT(
									convertContext(document.getContext()),
									document.getPublicName(),
									convertKeys(document.getObjectKeys()),
									document.getListSize()));
		} catch (Throwable e) {
			throw convertThrowable(e);
		}
	}

	public CX3WsReply objectRead(CX3WsDocumentObject document) throws CX3WsException, CX3WsExceptionServer, CX3WsExceptionPool, CX3WsExceptionApp {
		try {
			return convertResult(
					getWsvcServer()
							.execObjectReadWT(
									convertContext(document.getContext()),
									document.getPublicName(),
									convertKeys(document.getObjectKeys())));
		} catch (Throwable e) {
			throw convertThrowable(e);
		}
	}

	/**
	 * Sends data alone; unlike objectModify, no object keys are converted or sent.
	 */
	public CX3WsReply objectSave(CX3WsDocumentObject document) throws CX3WsException, CX3WsExceptionServer, CX3WsExceptionPool, CX3WsExceptionApp {
		try {
			return convertResult(
					getWsvcServer()
							.execObjectSaveWT(
									convertContext(document.getContext()),
									document.getPublicName(),
									document.getData()));
		} catch (Throwable e) {
			throw convertThrowable(e);
		}
	}

	/**
	 * Passes the document's parameters unchanged to execSubProgramWT.
	 */
	public CX3WsReply run(CX3WsDocumentSpgm document) throws CX3WsException, CX3WsExceptionServer, CX3WsExceptionPool, CX3WsExceptionApp {
		try {
			return convertResult(
					getWsvcServer()
							.execSubProgramWT(
									convertContext(document.getContext()),
									document.getPublicName(),
									document.getParameters()));
		} catch (Throwable e) {
			throw convertThrowable(e);
		}
	}
}
