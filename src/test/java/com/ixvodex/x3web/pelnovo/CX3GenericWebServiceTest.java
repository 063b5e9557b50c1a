/*
 * Calls CX3GenericWebService through its generated client stubs against the running web
 * application: every operation on a user record, the faults for a bad name, pool or request
 * config, and CTesterStub's run command. Helpers fill a document's context, object key and action.
 * CTesterStub calls a fixed port, so a small Jetty relay forwards its requests to the web
 * application; without the relay the same run must fail to connect.
 */
package com.ixvodex.x3web.pelnovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvodex.testers.pelnovo.CTesterStub;
import com.zenvonor.x3.webservices.stubs.CX3GenericWebService;
import com.zenvonor.x3.webservices.stubs.CX3GenericWebServiceServiceLocator;
import com.zenvonor.x3.webservices.stubs.CX3WsContext;
import com.zenvonor.x3.webservices.stubs.CX3WsDocument;
import com.zenvonor.x3.webservices.stubs.CX3WsDocumentObject;
import com.zenvonor.x3.webservices.stubs.CX3WsDocumentObjectAction;
import com.zenvonor.x3.webservices.stubs.CX3WsDocumentObjectLines;
import com.zenvonor.x3.webservices.stubs.CX3WsDocumentObjectQuery;
import com.zenvonor.x3.webservices.stubs.CX3WsDocumentSpgm;
import com.zenvonor.x3.webservices.stubs.CX3WsException;
import com.zenvonor.x3.webservices.stubs.CX3WsExceptionPool;
import com.zenvonor.x3.webservices.stubs.CX3WsKeyValue;
import com.zenvonor.x3.webservices.stubs.CX3WsReply;
import com.zenvonor.x3.webservices.stubs.CX3WsRequestConfig;
import com.zenvonor.x3.webservices.stubs.EX3WsDataFormat;
import com.zenvonor.x3.webservices.stubs.EX3WsFaultType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** CX3GenericWebService called through its client stubs, over SOAP, in the web application; and CTesterStub. */
public class CX3GenericWebServiceTest {

	/**
	 * One line, number 1, of table AUS1_2, used both to insert and to delete that line.
	 */
	static final String LINE = "<PARAM><TAB ID=\"AUS1_2\"><LIN NUM=\"1\"><FLD NAME=\"FNC\">F1</FLD></LIN></TAB></PARAM>";

	/**
	 * One stub shared by all tests, set in start() once the web application is up.
	 */
	static CX3GenericWebService sStub;

	@BeforeClass
	public static void start() throws Exception {
		CWebAppRunner.start();
		CX3GenericWebServiceServiceLocator wLocator = new CX3GenericWebServiceServiceLocator();
		// Points the stub at this run's web application in place of the endpoint the locator would
		// use otherwise.
		wLocator.setCX3GenericWebServiceEndpointAddress(CWebAppRunner.sBaseUrl + "/services/CX3GenericWebService");
		sStub = wLocator.getCX3GenericWebService();
	}

	@AfterClass
	public static void stop() throws Exception {
		CWebAppRunner.stop();
	}

	/**
	 * Fills the context with ADMIN, ENG and the XML data format, then sets the public name; it
	 * returns the same document with its own type so calls can be chained.
	 */
	static <T extends CX3WsDocument> T doc(T aDoc, String aPublicName, String aPoolAlias) {
		CX3WsContext wContext = new CX3WsContext();
		wContext.setCodeLang("ENG");
		wContext.setCodeUser("ADMIN");
		wContext.setPoolAlias(aPoolAlias);
		wContext.setRequestConfig(new CX3WsRequestConfig());
		wContext.getRequestConfig().setDataFormat(EX3WsDataFormat.XML);
		aDoc.setContext(wContext);
		aDoc.setPublicName(aPublicName);
		return aDoc;
	}

	/**
	 * Keys the OAUS document on USR with the given value, which stays null for calls that take the
	 * user from the data, such as save and actionWithData.
	 */
	static <T extends CX3WsDocumentObject> T object(T aDoc, String aUser, String aData) {
		CX3WsKeyValue wKey = new CX3WsKeyValue();
		wKey.setKey("USR");
		wKey.setValue(aUser);
		aDoc.setObjectKeys(new CX3WsKeyValue[] { wKey });
		aDoc.setData(aData);
		return doc(aDoc, "OAUS", "SUPERV");
	}

	static CX3WsDocumentObjectAction action(String aCode, String aUser, String aData) {
		CX3WsDocumentObjectAction wAction = object(new CX3WsDocumentObjectAction(), aUser, aData);
		wAction.setActionCode(aCode);
		return wAction;
	}

	@Test
	public void operations() throws Exception {
		CX3WsDocumentSpgm wRun = doc(new CX3WsDocumentSpgm(), "QLFWSADD", "SUPERV");
		wRun.setParameters(CWebAppTest.ADD);
		CX3WsReply wReply = sStub.run(wRun);
		assertTrue(wReply.getData(), wReply.isOk() && wReply.getData().contains("<FLD NAME=\"NUM2\" TYPE=\"Integer\">30</FLD>"));
		assertTrue(sStub.getDescription(doc(new CX3WsDocument(), "OAUS", "SUPERV")).getData().contains("<ADXDOC"));
		assertTrue(sStub.getSchema(doc(new CX3WsDocument(), "OAUS", "SUPERV")).getData().contains("xs:schema"));
		String wUser = CWebAppTest.user("WEBX3", "Web X3");
		assertTrue(sStub.objectSave(object(new CX3WsDocumentObject(), null, wUser)).isOk());
		assertTrue(sStub.objectRead(object(new CX3WsDocumentObject(), "WEBX3", null)).getData().contains("Web X3"));
		assertTrue(sStub.objectModify(object(new CX3WsDocumentObject(), "WEBX3", wUser.replace("Web X3", "Web X3b"))).isOk());
		assertTrue(sStub.objectActionByKey(action("READ", "WEBX3", null)).getData().contains("Web X3b"));
		assertTrue(sStub.objectActionWithData(action("MODIFY", null, wUser)).isOk());
		CX3WsDocumentObjectQuery wQuery = object(new CX3WsDocumentObjectQuery(), "*", null);
		wQuery.setListSize(50);
		assertTrue(sStub.objectQuery(wQuery).getData().contains("WEBX3"));
		// The same document serves insert and delete, since both need block AUS1_2 and line key 1.
		CX3WsDocumentObjectLines wLines = object(new CX3WsDocumentObjectLines(), "WEBX3", LINE);
		wLines.setBlocKey("AUS1_2");
		wLines.setLineKeys(new String[] { "1" });
		assertTrue(sStub.objectInsertLines(wLines).isOk());
		assertTrue(sStub.objectDeleteLines(wLines).isOk());
		assertTrue(sStub.objectDelete(object(new CX3WsDocumentObject(), "WEBX3", null)).isOk());
	}

	/**
	 * Returns the fault that run throws; fail() throws when run answers normally, so the null
	 * return is never reached.
	 */
	static CX3WsException fault(CX3WsDocumentSpgm aDoc) throws Exception {
		try {
			sStub.run(aDoc);
		} catch (CX3WsException e) {
			return e;
		}
		fail("no fault");
		return null;
	}

	@Test
	public void faults() throws Exception {
		// An unknown public name gives a plain CX3WsException whose cause is a java.lang.Exception
		// raised in CWsvcRequestAbs.
		CX3WsException wName = fault(doc(new CX3WsDocumentSpgm(), "NOWS", "SUPERV"));
		assertEquals(CX3WsException.class, wName.getClass());
		assertTrue(wName.getCauseMessage(), wName.getCauseClass().equals("java.lang.Exception") && wName.getCauseMessage().contains("[NOWS]")
				&& wName.getCauseWhere().contains("CWsvcRequestAbs"));
		// An unknown pool gives the CX3WsExceptionPool subclass, with its matching fault type and
		// a communication cause.
		CX3WsException wPool = fault(doc(new CX3WsDocumentSpgm(), "QLFWSADD", "NOPOOL"));
		assertTrue(wPool instanceof CX3WsExceptionPool && wPool.getFaultType() == EX3WsFaultType.CX3WSEXCEPTIONPOOL);
		assertTrue(wPool.getCauseMessage(), wPool.getCauseClass().endsWith("CCommException") && wPool.getCauseMessage().contains("[NOPOOL]")
				&& wPool.getCauseWhere().contains("CIxvodexPool"));
		CX3WsDocumentSpgm wNoFormat = doc(new CX3WsDocumentSpgm(), "QLFWSADD", "SUPERV");
		// A config without a format fails first; dropping the whole config afterwards must give
		// its own, different message.
		wNoFormat.getContext().getRequestConfig().setDataFormat(null);
		assertEquals("No dataFormat available in requestConfig", fault(wNoFormat).getCauseMessage());
		wNoFormat.getContext().setRequestConfig(null);
		assertEquals("No requestConfig available", fault(wNoFormat).getCauseMessage());
	}

	/** CTesterStub's endpoint, port 28980, passed on to the web application */
	static Server relay() throws Exception {
		// Listens on the fixed port 28980 and forwards each request to the web application, minus
		// the /adxwsvc prefix: "/adxwsvc/services/X" goes to sBaseUrl + "/services/X".
		Server wRelay = new Server(28980);
		wRelay.setHandler(new AbstractHandler() {
			@Override
			public void handle(String aTarget, Request aBase, HttpServletRequest aRequest, HttpServletResponse aResponse) throws IOException {
				HttpURLConnection wCnx = (HttpURLConnection) new URL(CWebAppRunner.sBaseUrl + aTarget.substring("/adxwsvc".length())).openConnection();
				wCnx.setDoOutput(true);
				// Content-Type and SOAPAction are carried over because the SOAP service reads
				// them.
				wCnx.setRequestProperty("Content-Type", aRequest.getContentType());
				wCnx.setRequestProperty("SOAPAction", aRequest.getHeader("SOAPAction"));
				copy(aRequest.getInputStream(), wCnx.getOutputStream());
				aResponse.setStatus(wCnx.getResponseCode());
				aResponse.setContentType(wCnx.getContentType());
				// For an error status HttpURLConnection's getInputStream throws, so the body is
				// read from the error stream and the client still gets the fault.
				copy(wCnx.getResponseCode() < 400 ? wCnx.getInputStream() : wCnx.getErrorStream(), aResponse.getOutputStream());
				aBase.setHandled(true);
			}
		});
		wRelay.start();
		return wRelay;
	}

	/**
	 * Copies until read returns -1, then closes the output, which ends the request body or the
	 * response; the input is left open.
	 */
	static void copy(InputStream aIn, OutputStream aOut) throws IOException {
		byte[] wBuffer = new byte[8192];
		for (int wLen; (wLen = aIn.read(wBuffer)) > 0;)
			aOut.write(wBuffer, 0, wLen);
		aOut.close();
	}

	static String runTesterStub() throws Exception {
		// Captures System.out, where CTesterStub prints its results, and restores it in finally
		// even when execLine throws.
		PrintStream wOut = System.out;
		ByteArrayOutputStream wBuffer = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(wBuffer, true));
			new CTesterStub(new String[0]).execLine("run");
		} finally {
			System.setOut(wOut);
		}
		return wBuffer.toString("UTF-8");
	}

	@Test
	public void testerStub() throws Exception {
		// The relay is stopped in finally, so the second run has nothing to reach on the port: it
		// must print "Connection refused" and no reply status.
		Server wRelay = relay();
		String wOut;
		try {
			wOut = runTesterStub();
		} finally {
			wRelay.stop();
		}
		assertTrue(wOut, wOut.contains("Reply.Status=[true]") && wOut.contains("<FLD NAME=\"MESSAGE\" TYPE=\"Char\">Hello from CTesterStub</FLD>"));
		wOut = runTesterStub();
		assertTrue(wOut, wOut.contains("Connection refused") && !wOut.contains("Reply.Status"));
	}
}
