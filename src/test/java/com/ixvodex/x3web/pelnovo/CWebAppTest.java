/*
 * Starts the web application once per class and exercises it as clients do: the info servlet, the
 * call-context XML and DOM services, the services that read a SOAP header, the internal server
 * reached through the registrar, and the errors for a bad header or context. Helpers build the
 * request fragments and read the status from the SOAP answer. Object tests create a user, work on
 * it and delete it in order, so each run leaves the data as it found it.
 */
package com.ixvodex.x3web.pelnovo;

import static com.ixvodex.x3web.pelnovo.CWebAppRunner.callContext;
import static com.ixvodex.x3web.pelnovo.CWebAppRunner.keys;
import static com.ixvodex.x3web.pelnovo.CWebAppRunner.soap;
import static com.ixvodex.x3web.pelnovo.CWebAppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvodex.x3web.bus.CX3WebServiceRegistrar;
import com.ixvodex.x3web.bus.wsvc.EWsvcAction;
import com.ixvodex.x3web.bus.wsvc.EWsvcInfos;
import com.ixvodex.x3web.bus.wsvc.EWsvcResultStatus;
import com.ixvodex.x3web.bus.wsvc.IWsvcHeaderCtx;
import com.ixvodex.x3web.bus.wsvc.IWsvcInternalServer;
import com.ixvodex.x3web.bus.wsvc.IWsvcKey;
import com.ixvodex.x3web.bus.wsvc.IWsvcKeyPart;
import com.ixvodex.x3web.bus.wsvc.IWsvcResult;

import java.util.Collections;
import java.util.Iterator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The web application started as jetty:run starts it: its servlets, the SOAP services and the internal server. */
public class CWebAppTest {

	/**
	 * Input for QLFWSADD, with NUM1 = 12 and NUM2 = 30 in group GRP1.
	 */
	static final String ADD = "<PARAM><GRP ID=\"GRP1\"><FLD NAME=\"NUM1\">12</FLD><FLD NAME=\"NUM2\">30</FLD></GRP></PARAM>";

	/**
	 * OAUS object data: user code USR and name NOMUSR in group AUS0_1.
	 */
	static String user(String aUser, String aName) {
		return "<PARAM><GRP ID=\"AUS0_1\"><FLD NAME=\"USR\">" + aUser + "</FLD><FLD NAME=\"NOMUSR\">" + aName + "</FLD></GRP></PARAM>";
	}

	static String status(String aAnswer) {
		// The greedy leading .* makes this capture the digits of the last status element, and (?s)
		// lets it span lines; with no status element the whole answer comes back unchanged, so a
		// comparison with "1" or "0" then fails.
		return aAnswer.replaceAll("(?s).*<status xsi:type=\"xsd:int\">(\\d+)</status>.*", "$1");
	}

	static String header(String aChildren) {
		return "<wss:CAdxCallingContext>" + aChildren + "</wss:CAdxCallingContext>";
	}

	/**
	 * ADMIN with an empty password on pool SUPERV, as the header services read it.
	 */
	static final String HEADER = header("<wss:codeLang>ENG</wss:codeLang><wss:codeUser>ADMIN</wss:codeUser><wss:password></wss:password>"
			+ "<wss:poolAlias>SUPERV</wss:poolAlias><wss:requestConfig></wss:requestConfig>");

	@BeforeClass
	public static void start() throws Exception {
		CWebAppRunner.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		CWebAppRunner.stop();
		// Stopping must also unregister the internal server, so the registrar lookup gives null
		// afterwards.
		assertNull(CX3WebServiceRegistrar.getRegistrar().getService(IWsvcInternalServer.class.getName()));
	}

	@Test
	public void infoPage() throws Exception {
		String wPage = CWebAppRunner.get("/servlet/WsvcServerSvc");
		assertTrue(wPage, wPage.contains("<title>Web services server</title>") && wPage.contains("X3WebJuliet")
				&& wPage.contains("Juliet-2008,01,01-12:00:00"));
	}

	@Test
	public void xmlCC() throws Exception {
		String wCC = callContext("SUPERV", "ADMIN");
		String wRun = soap("CAdxWebServiceXmlCC", "", "run", wCC + text("publicName", "QLFWSADD") + text("inputXml", ADD));
		assertEquals(wRun, "1", status(wRun));
		// The XML service returns resultXml as escaped text, so the fields are matched in their
		// &lt; and &quot; form; NUM2 comes back typed Integer, and the first pool entry serves the
		// call.
		assertTrue(wRun, wRun.contains("&lt;FLD NAME=&quot;NUM2&quot; TYPE=&quot;Integer&quot;&gt;30&lt;/FLD&gt;")
				&& wRun.contains("<poolEntryIdx xsi:type=\"xsd:int\">0</poolEntryIdx>"));
		assertEquals("1", status(soap("CAdxWebServiceXmlCC", "", "run", wCC + text("publicName", "QLFWSTBLX")
				+ text("inputXml", "<PARAM/>"))));
		assertTrue(soap("CAdxWebServiceXmlCC", "", "getDescription", wCC + text("publicName", "OAUS")).contains("&lt;ADXDOC"));
		assertTrue(soap("CAdxWebServiceXmlCC", "", "getDataXmlSchema", wCC + text("publicName", "OAUS")).contains("xs:schema"));
		String wWebUser = user("WEBCC", "Web CC");
		String[] wCalls = { "save", text("objectXml", wWebUser), "read", keys("USR", "WEBCC"),
				"modify", keys("USR", "WEBCC") + text("objectXml", wWebUser.replace("Web CC", "Web CC2")),
				"actionObjectKeys", text("actionCode", "READ") + keys("USR", "WEBCC"),
				"actionObject", text("actionCode", "MODIFY") + text("objectXml", wWebUser),
				"query", keys("USR", "*") + "<listSize xsi:type=\"xsd:int\">50</listSize>",
				"insertLines", keys("USR", "WEBCC") + text("blocKey", "AUS1_2") + text("lineKey", "1")
						+ text("lineXml", "<PARAM><TAB ID=\"AUS1_2\"><LIN NUM=\"1\"><FLD NAME=\"FNC\">F1</FLD></LIN></TAB></PARAM>"),
				"deleteLines", keys("USR", "WEBCC") + text("blocKey", "AUS1_2")
						+ "<lineKeys soapenc:arrayType=\"xsd:string[1]\" xsi:type=\"soapenc:Array\"><item>1</item></lineKeys>",
				"delete", keys("USR", "WEBCC") };
		for (int xI = 0; xI < wCalls.length; xI += 2) {
			String wAnswer = soap("CAdxWebServiceXmlCC", "", wCalls[xI], wCC + text("publicName", "OAUS") + wCalls[xI + 1]);
			assertEquals(wCalls[xI] + wAnswer, "1", status(wAnswer));
		}
		String wGone = soap("CAdxWebServiceXmlCC", "", "read", wCC + text("publicName", "OAUS") + keys("USR", "WEBCC"));
		// After the cycle, reading WEBCC must fail with status 0 and the message naming the record
		// and object.
		assertTrue(wGone, status(wGone).equals("0") && wGone.contains("Record [WEBCC] of [OAUS] does not exist"));
	}

	@Test
	public void domCC() throws Exception {
		String wRead = soap("CAdxWebServiceDomCC", "", "read", callContext("SUPERV", "ADMIN") + text("publicName", "OAUS")
				+ keys("USR", "ADMIN"));
		assertEquals(wRead, "1", status(wRead));
		// Unlike the XML service, the DOM service returns the result as real elements, so the FLD
		// element is matched unescaped.
		assertTrue(wRead, wRead.contains("<resultElmt") && wRead.contains("<FLD NAME=\"USR\" TYPE=\"Char\">ADMIN</FLD>"));
	}

	@Test
	public void headerServices() throws Exception {
		// These services take user and pool from the SOAP header and not from a call context in
		// the body.
		String wRun = soap("CAdxSubProgramXml", HEADER, "runXml", text("publicName", "QLFWSADD") + text("inputXml", ADD));
		assertEquals(wRun, "1", status(wRun));
		String wRead = soap("CAdxObjectXml", HEADER, "read", text("publicName", "OAUS") + keys("USR", "ADMIN"));
		assertTrue(wRead, status(wRead).equals("1") && wRead.contains("ADMIN"));
		String wList = soap("CAdxObjectListXml", HEADER, "query", text("publicName", "OAUS") + keys("USR", "*")
				+ "<listSize xsi:type=\"xsd:int\">10</listSize>");
		assertEquals(wList, "1", status(wList));
	}

	/** a header of the internal server's caller */
	static IWsvcHeaderCtx internalHeader(final String aPoolAlias, final String aWebServiceId) {
		// Fixed language, ADMIN user, empty password and request config; only the pool and the web
		// service id vary.
		return new IWsvcHeaderCtx() {
			public String getLanguage() { return "ENG"; }
			public String getUserId() { return "ADMIN"; }
			public String getPassword() { return ""; }
			public String getPoolAlias() { return aPoolAlias; }
			public String getRequestConfig() { return ""; }
			public String getWebServiceId() { return aWebServiceId; }
		};
	}

	/**
	 * A one-part key on field USR; its iterator yields that single part.
	 */
	static IWsvcKey key(final String aValue) {
		final IWsvcKeyPart wPart = new IWsvcKeyPart() {
			public String getId() { return "USR"; }
			public String getValue() { return aValue; }
		};
		return new IWsvcKey() {
			public int size() { return 1; }
			public Iterator<IWsvcKeyPart> iterator() { return Collections.singletonList(wPart).iterator(); }
		};
	}

	@Test
	public void internalServer() throws Exception {
		// The internal server is looked up in the registrar by its interface name, the entry that
		// stop() expects to be gone.
		IWsvcInternalServer wServer = (IWsvcInternalServer) CX3WebServiceRegistrar.getRegistrar().getService(
				IWsvcInternalServer.class.getName());
		IWsvcHeaderCtx wOaus = internalHeader("SUPERV", "OAUS");
		assertTrue(wServer.getWsvcInfos(wOaus, EWsvcInfos.WEBS).getData().contains("<ADXDOC"));
		assertTrue(wServer.getWsvcInfos(wOaus, EWsvcInfos.XSD).getData().contains("xs:schema"));
		IWsvcResult wRun = wServer.execWsvc(internalHeader("SUPERV", "QLFWSADD"), EWsvcAction.EXEC, null, ADD, 0);
		assertEquals(EWsvcResultStatus.STATUS_OK, wRun.getStatus());
		// Triples of action, key and data: CREATE passes no key and takes the user from the data,
		// READ, MODIFY and DELETE use the INTER key, and LIST uses the key "*".
		Object[] wCalls = { EWsvcAction.CREATE, null, user("INTER", "Internal"), EWsvcAction.READ, key("INTER"), null,
				EWsvcAction.MODIFY, key("INTER"), user("INTER", "Internal2"), EWsvcAction.LIST, key("*"), null,
				EWsvcAction.DELETE, key("INTER"), null };
		for (int xI = 0; xI < wCalls.length; xI += 3) {
			IWsvcResult wResult = wServer.execWsvc(wOaus, (EWsvcAction) wCalls[xI], (IWsvcKey) wCalls[xI + 1], (String) wCalls[xI + 2], 20);
			assertEquals(wCalls[xI] + " " + wResult.getNbMessages(), EWsvcResultStatus.STATUS_OK, wResult.getStatus());
		}
		IWsvcResult wRead = wServer.execWsvc(wOaus, EWsvcAction.READ, key("INTER"), null, 0);
		// After DELETE, reading INTER must give an error message containing "does not exist".
		assertTrue(wRead.hasErrorMessage() && wRead.getMessage(0).getMessage().contains("does not exist"));
		// Line insertion through the internal server answers "not implemented" as its first
		// message.
		assertEquals("not implemented", wServer.execWsvcInsertLines(wOaus, key("ADMIN"), "AUS1_2", "1", "").getMessage(0).getMessage());
	}

	@Test
	public void headerMistakes() throws Exception {
		// Each mistake must give status 0 and name what is wrong: no header at all, a header
		// without poolAlias, a context with an empty user, and an unknown public name.
		String wNoHeader = soap("CAdxObjectXml", "", "read", text("publicName", "OAUS") + keys("USR", "ADMIN"));
		assertTrue(wNoHeader, status(wNoHeader).equals("0") && wNoHeader.contains("CAdxCallingContext"));
		String wNoPool = soap("CAdxSubProgramXml", header("<wss:codeLang>ENG</wss:codeLang><wss:requestConfig/>"), "runXml",
				text("publicName", "QLFWSADD") + text("inputXml", ADD));
		assertTrue(wNoPool, status(wNoPool).equals("0") && wNoPool.contains("poolAlias"));
		String wNoUser = soap("CAdxWebServiceXmlCC", "", "run", callContext("SUPERV", "") + text("publicName", "QLFWSADD")
				+ text("inputXml", ADD));
		assertTrue(wNoUser, status(wNoUser).equals("0") && wNoUser.contains("codeUser"));
		String wUnknown = soap("CAdxWebServiceXmlCC", "", "run", callContext("SUPERV", "ADMIN") + text("publicName", "NOWS")
				+ text("inputXml", ADD));
		assertTrue(wUnknown, status(wUnknown).equals("0") && wUnknown.contains("NOWS"));
	}
}
