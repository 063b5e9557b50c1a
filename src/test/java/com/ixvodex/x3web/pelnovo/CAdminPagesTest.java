/*
 * Exercises the admin pages and the CAdxPoolAdmin SOAP service of the web app, which CWebAppRunner
 * starts once for the class and stops after it. Pages are read with get and driven with post. SOAP
 * answers go through soap, and admin reduces them to a status and the info text. Every test shares
 * the one running app, so tests that stop or lock SUPERV, edit pools.xml or restart the app put
 * things back in finally blocks.
 */
package com.ixvodex.x3web.pelnovo;

import static com.ixvodex.x3web.pelnovo.CWebAppRunner.callContext;
import static com.ixvodex.x3web.pelnovo.CWebAppRunner.get;
import static com.ixvodex.x3web.pelnovo.CWebAppRunner.soap;
import static com.ixvodex.x3web.pelnovo.CWebAppRunner.text;
import static com.ixvodex.x3web.pelnovo.CWebAppTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ixvodex.x3web.pelnovo.main.CWsvcServerTest;

/** The admin pages (pool, description caches, trace, log) and the pool admin SOAP service of the running web app. */
public class CAdminPagesTest {

	static final String POOL = "/servlet/WsvcPoolSvc";

	@BeforeClass
	public static void start() throws Exception {
		CWebAppRunner.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		CWebAppRunner.stop();
	}

	/** posts the form fields as the page's form does; a redirection is followed with a GET */
	static String post(String aPath, String aForm) throws Exception {
		// setDoOutput makes the request a POST, and HttpURLConnection sends a form-encoded content
		// type by default. The fields must therefore already be URL-encoded, as with the %2B for +
		// in the DomKey posts.
		HttpURLConnection wCnx = (HttpURLConnection) new URL(CWebAppRunner.sBaseUrl + aPath).openConnection();
		wCnx.setDoOutput(true);
		try (OutputStream wOut = wCnx.getOutputStream()) {
			wOut.write(aForm.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, wCnx.getResponseCode());
		try (Scanner wIn = new Scanner(wCnx.getInputStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole body as one token.
			return wIn.useDelimiter("\\A").next();
		}
	}

	/** the info of the only reply of a CAdxPoolAdmin operation, its status first ("1 " or "0 ") */
	static String admin(String aOperation, String aId) throws Exception {
		// The header is empty and exactly one reply is required. The (?s) regex keeps only the
		// text of the info element, so a status of 1 with info pool.stop.ok gives "1
		// pool.stop.ok". Without an info element, replaceAll leaves the whole answer after the
		// status.
		String wAnswer = soap("CAdxPoolAdmin", "", aOperation, text("aPoolEntriesId", aId));
		assertTrue(wAnswer, wAnswer.contains("CAdxPoolReply[1]"));
		return status(wAnswer) + ' ' + wAnswer.replaceAll("(?s).*<info xsi:type=\"soapenc:string\">(.*)</info>.*", "$1");
	}

	/** the status of a sub-program call through the pool entries SUPERV, and its answer */
	static String call() throws Exception {
		// The whole answer follows the status, so a test can search it for the refusal message of
		// the pool entries.
		String wRun = soap("CAdxWebServiceXmlCC", "", "run", callContext("SUPERV", "ADMIN") + text("publicName", "QLFWSADD")
				+ text("inputXml", CWebAppTest.ADD));
		return status(wRun) + ' ' + wRun;
	}

	@Test
	public void poolStatePage() throws Exception {
		String wPage = get(POOL);
		assertTrue(wPage, wPage.contains("<title>Web services pools - Pools state</title>") && wPage.contains("src=\"../pool.js\"")
				&& wPage.contains("<legend>Pool entries SUPERV</legend>") && wPage.contains("value=\"started\"")
				&& wPage.contains("name=\"stoppool\" value=\"Stop\" onclick=\"sendPoolAction(this,'SUPERV')\""));
		assertTrue(get("/pool.js").contains("function sendPoolAction(aBtn, aId)"));
		// The stop sits in try and the start of every pool in finally, so SUPERV is started again
		// even if an assertion fails. The last page is checked after finally, so the restart
		// itself is verified.
		try {
			wPage = post(POOL, "Current=20&Choice=20&Action=stoppool&poolId=SUPERV");
			assertTrue(wPage, wPage.contains("The pool entries are stopped") && wPage.contains("value=\"stopped\"")
					&& wPage.contains("name=\"startpool\" value=\"Start\""));
			wPage = post(POOL, "Current=20&Choice=20&Action=killstartpending&poolId=*");
			assertTrue(wPage, wPage.contains("The pending starts of the pool entries are killed"));
			// Without a poolId field the page reports the id as null.
			assertTrue(post(POOL, "Current=20&Choice=20&Action=stoppool").contains("Unknown pool entries null (request stoppool)"));
			assertTrue(post(POOL, "Current=20&Choice=20&Action=stoppool&poolId=NOPE").contains("Unknown pool entries NOPE"));
		} finally {
			wPage = post(POOL, "Current=20&Choice=20&Action=startpool&poolId=*");
		}
		assertTrue(wPage, wPage.contains("The pool entries are started") && wPage.contains("value=\"started\""));
	}

	@Rule
	public TemporaryFolder pTmp = new TemporaryFolder();

	@Test
	public void poolActionWithoutServer() throws Exception {
		// no X3 world in the install folder: the server, and so its pool, can't be created
		String wRoot = CWsvcServerTest.copyInstallFolder(pTmp.getRoot(), "");
		// Deleting x3world.xml from a copied install folder makes server creation fail. The shared
		// app is stopped first and restarted in finally on the default folder, so later tests find
		// it running.
		Files.delete(Paths.get(wRoot, "X3WORLD/x3world.xml"));
		stop();
		try {
			CWebAppRunner.start(wRoot);
			String wPage = post(POOL, "Current=20&Choice=20&Action=startpool&poolId=*");
			assertTrue(wPage, wPage.contains("The web services server is not started."));
		} finally {
			CWebAppRunner.stop();
			start();
		}
	}

	@Test
	public void poolDefinitionPage() throws Exception {
		String wPage = get(POOL + "?Current=21&Choice=21");
		// The definition is shown escaped, with both password elements masked as ***, and no
		// element may show the plain text admin.
		assertTrue(wPage, wPage.contains("Definition of the pool entries SUPERV") && wPage.contains("&lt;password>***&lt;/password>")
				&& wPage.contains("&lt;ospassword>***&lt;/ospassword>") && wPage.contains("&lt;user>ADMIN&lt;/user>"));
		assertFalse(wPage, wPage.contains(">admin<"));
		wPage = post(POOL, "Current=21&Choice=21&Action=reinit");
		assertTrue(wPage, wPage.contains("The pools are reinitialised") && wPage.contains("Definition of the pool entries SUPERV"));
		// After reinit the SOAP service must still report SUPERV as started.
		assertTrue(admin("poolGetState", "SUPERV").contains("value=&quot;started&quot;"));
	}

	/** the list, a click on a key, a wrong key, an unknown key and the cleaner of a description cache */
	static void cachePages(String aSvc, String aOperation, String aPageTitle, String aShown) throws Exception {
		// The operation is called first so the cache holds the OAUS entry. The posted key encodes
		// + as %2B, because a raw + in a form would decode to a space.
		assertEquals("1", status(soap("CAdxWebServiceXmlCC", "", aOperation, callContext("SUPERV", "ADMIN") + text("publicName", "OAUS"))));
		String wPage = get(aSvc);
		assertTrue(wPage, wPage.contains(aPageTitle) && wPage.contains("doClickKey('X3SOL+SEED+ALL+OAUS')\">OAUS</a>]")
				&& wPage.contains("key=[X3SOL+SEED+ALL+OAUS]") && wPage.contains("hasDom=[true] stamp=[2024/01/15 10:30:00]"));
		wPage = post(aSvc, "Current=20&Choice=20&Action=dom_view&DomKey=X3SOL%2BSEED%2BALL%2BOAUS");
		assertTrue(wPage, wPage.contains("<b>Viewer</b>") && wPage.contains(aShown));
		assertTrue(get(aSvc + "?Current=21&Choice=21&DomKey=null").contains("No description selected"));
		wPage = get(aSvc + "?Current=21&Choice=21&DomKey=X3SOL%2BSEED%2BALL%2BNOPE");
		// An unknown key must give a readable message and no stack trace lines, which start with a
		// tab and "at ".
		assertTrue(wPage, wPage.contains("Description [NOPE]") && wPage.contains("is not published") && !wPage.contains("\tat "));
		wPage = post(aSvc, "Current=22&Choice=22&Action=CLEAN");
		// [1-9]\d* rejects a count of 0, so CLEAN must remove at least the entry loaded above and
		// leave size 0.
		assertTrue(wPage, wPage.contains("<b>List</b>") && wPage.matches("(?s).*[1-9]\\d* descriptions removed from the cache.*")
				&& wPage.contains("size=[0]"));
	}

	@Test
	public void websCachePages() throws Exception {
		cachePages("/servlet/WsvcDomMgrWebsSvc", "getDescription", "Web services descriptions</h2>", "&lt;ADXDOC");
	}

	@Test
	public void xsdCachePages() throws Exception {
		cachePages("/servlet/WsvcDomMgrXsdSvc", "getDataXmlSchema", "XSD descriptions</h2>", "&lt;xs:schema");
		String wPage = get("/servlet/WsvcDomMgrXsdSvc?Current=20&Choice=20&Action=Refresh");
		// The Refresh action adds a meta refresh of 30 seconds back to the list page.
		assertTrue(wPage, wPage.contains("<meta http-equiv=\"refresh\" content=\"30;url=/adxwsvc/servlet/WsvcDomMgrXsdSvc?Current=20")
				&& wPage.contains("<b>List</b>"));
	}

	@Test
	public void infoPages() throws Exception {
		for (String wSvc : new String[] { "WsvcTraceSvc", "WsvcLogSvc" }) {
			String wPage = get("/servlet/" + wSvc);
			assertTrue(wPage, wPage.contains("<td>" + wSvc + "</td>") && wPage.contains("X3WebJuliet"));
		}
		for (String wSvc : new String[] { "WsvcPoolSvc", "WsvcDomMgrWebsSvc", "WsvcDomMgrXsdSvc" }) {
			String wPage = get("/servlet/" + wSvc + "?Current=1&Choice=1");
			assertTrue(wPage, wPage.contains("<b>Infos</b>") && wPage.contains("<td>" + wSvc + "</td>"));
		}
	}

	@Test
	public void poolAdminSoap() throws Exception {
		// Each operation is checked for SUPERV and for *, and both must answer for SUPERV. The
		// lock/unlock and stop/start pairs leave the state as it was found.
		for (String wId : new String[] { "SUPERV", "*" }) {
			assertTrue(admin("poolGetInfos", wId).matches("1 &lt;pool id=&quot;wsvc&quot;.*&lt;infos id=&quot;SUPERV&quot;.*"));
			assertTrue(admin("poolGetState", wId).contains("value=&quot;started&quot;"));
			assertTrue(admin("poolGetDef", wId).contains("&lt;poolentries id=&quot;SUPERV&quot;&gt;"));
			assertTrue(admin("poolGetVers", wId).contains("protocol=&quot;21&quot;"));
			assertEquals("1 Pool entries [" + wId + "] locked", admin("poolLock", wId));
			assertEquals("1 Pool entries [" + wId + "] unlocked", admin("poolUnLock", wId));
			assertEquals("1 pool.stop.ok", admin("poolStop", wId));
			assertEquals("1 pool.start.ok", admin("poolStart", wId));
		}
		// An unknown id answers status 0 with the exception message. An empty id is also refused,
		// with the request name at the end of the message.
		assertEquals("0 IllegalArgumentException: Unknown pool entries [NOPE] in pool [wsvc]", admin("poolStop", "NOPE"));
		String wNoId = admin("poolGetState", "");
		assertTrue(wNoId, wNoId.startsWith("0 Unknown pool entries ") && wNoId.endsWith("(request GetPoolState)"));
		File wSettings = new File("files/INSTAL_TOOLS/ADXCONFIG/pools.xml");
		// pools.xml is saved as raw bytes and written back in finally, since poolSetDef and
		// poolDelDef may change it.
		byte[] wSaved = Files.readAllBytes(wSettings.toPath());
		try {
			String wDef = "<poolentries id=\"TEST\"><alias>TEST</alias><solution>X3SOL</solution><server>localhost</server><port>17000</port>"
					+ "<folder>SEED</folder><size>1</size><user>ADMIN</user><password>secret</password><autostart>false</autostart></poolentries>";
			String wSet = soap("CAdxPoolAdmin", "", "poolSetDef", text("aPoolEntriesId", "TEST") + text("aPoolDef", wDef));
			assertTrue(wSet, status(wSet).equals("1") && wSet.contains("Pool entries [TEST] defined"));
			assertTrue(admin("poolGetState", "TEST").contains("value=&quot;stopped&quot;"));
			assertTrue(get(POOL).contains("sendPoolAction(this,'TEST')"));
			// Replacing the folder SEED with one that does not exist makes the definition refused
			// with status 0.
			String wBad = soap("CAdxPoolAdmin", "", "poolSetDef", text("aPoolEntriesId", "BAD") + text("aPoolDef", wDef.replace("SEED", "NOFOLDER")));
			assertTrue(wBad, status(wBad).equals("0") && wBad.contains("is not published on this server"));
			assertEquals("1 Pool entries [TEST] deleted", admin("poolDelDef", "TEST"));
			assertTrue(admin("poolGetState", "TEST").startsWith("0 "));
		} finally {
			Files.write(wSettings.toPath(), wSaved);
		}
	}

	@Test
	public void poolStateRules() throws Exception {
		// A call succeeds while SUPERV is started and unlocked, and fails with a named reason
		// while it is stopped or locked. finally unlocks and starts it whatever happened.
		assertTrue(call().startsWith("1 "));
		try {
			admin("poolStop", "SUPERV");
			String wCall = call();
			assertTrue(wCall, wCall.startsWith("0 ") && wCall.contains("Pool entries [SUPERV] are not started"));
			admin("poolStart", "SUPERV");
			assertTrue(call().startsWith("1 "));
			admin("poolLock", "SUPERV");
			wCall = call();
			assertTrue(wCall, wCall.startsWith("0 ") && wCall.contains("Pool entries [SUPERV] are locked"));
			admin("poolUnLock", "SUPERV");
			assertTrue(call().startsWith("1 "));
		} finally {
			admin("poolUnLock", "SUPERV");
			admin("poolStart", "SUPERV");
		}
	}
}
