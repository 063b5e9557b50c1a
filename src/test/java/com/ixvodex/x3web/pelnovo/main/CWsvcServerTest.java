/*
 * Drives a CWsvcServer end to end. Each test sends sub-program calls, description requests, object
 * reads, queries, saves, modifications, line edits or deletes, each with a header and XML
 * parameters. It then checks the status, the joined messages and fragments of the result XML. Most
 * tests use pServer, built before each test from files/INSTAL_TOOLS under the working directory
 * and disposed after it. Tests that need other install parameters or pools build their own server
 * on a copy of that folder in the temporary folder and dispose it themselves. Tests that edit
 * published descriptions point the x3.standin.root system property at a copy of stubs/x3 and clear
 * it in a finally block.
 */
package com.ixvodex.x3web.pelnovo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvodex.tracecli.CTracerNull;
import com.ixvodex.util.CFormatedLog;
import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.pelnovo.services.CAdxMessage;
import com.ixvodex.x3web.pelnovo.services.CAdxParamKeyValue;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;
import com.ixvodex.x3web.pelnovo.services.CAdxSoapHeaderCtx;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileTime;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Requests through a CWsvcServer built as CTester builds it, answered by the ERP stand-in. */
public class CWsvcServerTest {

	/**
	 * Builds a server from the install parameters of aProgramRoot, with a null tracer and a log
	 * named WSVC_mode_local under the data root's SERVERSLOGS/WAWSVCSERVER folder;
	 * poolEntriesOutsideTheWorldAreRefused reads that log back as Log.WSVC_mode_local.txt.
	 */
	static CWsvcServer newServer(String aProgramRoot) throws Exception {
		CInstallParams wInstallParams = CInstallParams.getInstallParams(CTracerNull.getInstance(), aProgramRoot);
		CFormatedLog wLog = new CFormatedLog("WSVC_mode_local", wInstallParams.getDataRoot() + "/SERVERSLOGS/WAWSVCSERVER", 0);
		return CWsvcServer.newWsvcServer(wLog, CTracerNull.getInstance(), wInstallParams, true);
	}

	/**
	 * A request header in English for aUser on pool aPoolAlias, with an empty password and request
	 * configuration; an empty aUser is how mistakesAnswerStatusKo provokes the codeUser refusal.
	 */
	static CAdxSoapHeaderCtx header(String aPoolAlias, String aUser) {
		CAdxSoapHeaderCtx wHeader = new CAdxSoapHeaderCtx();
		wHeader.setCodeLang("ENG");
		wHeader.setCodeUser(aUser);
		wHeader.setPassword("");
		wHeader.setPoolAlias(aPoolAlias);
		wHeader.setRequestConfig("");
		return wHeader;
	}

	/**
	 * One key named USR holding aUser; callers rename the key, to an index such as "0" or to
	 * another field, by setting it on the returned element.
	 */
	static CAdxParamKeyValue[] keys(String aUser) {
		CAdxParamKeyValue wKey = new CAdxParamKeyValue();
		wKey.setKey("USR");
		wKey.setValue(aUser);
		return new CAdxParamKeyValue[] { wKey };
	}

	/**
	 * Joins the result's messages as one "type:message" line each, so a null message list gives an
	 * empty string; a failed read gives "3:Record [JDOE] of [OAUS] does not exist" followed by a
	 * line end.
	 */
	static String messages(CAdxResultXml aResult) {
		StringBuilder wSB = new StringBuilder();
		if (aResult.getMessages() != null)
			for (CAdxMessage xMess : aResult.getMessages())
				wSB.append(xMess.getType()).append(':').append(xMess.getMessage()).append('\n');
		return wSB.toString();
	}

	/**
	 * Replaced for each test by create and released by destroy, so no server state is carried from
	 * one test to the next.
	 */
	CWsvcServer pServer;

	@Before
	public void create() throws Exception {
		pServer = newServer(System.getProperty("user.dir") + "/files/INSTAL_TOOLS");
	}

	@After
	public void destroy() {
		pServer.dispose();
	}

	/**
	 * Sub-program input with NUM1 set to aNum1 and NUM2 fixed at 30; twoNumbers("1") gives a GRP1
	 * group holding 1 and 30.
	 */
	static String twoNumbers(String aNum1) {
		return "<PARAM><GRP ID=\"GRP1\"><FLD NAME=\"NUM1\">" + aNum1 + "</FLD><FLD NAME=\"NUM2\">30</FLD></GRP></PARAM>";
	}

	static void assertOk(CAdxResultXml aResult) {
		// The joined messages are the failure text, so a refused call shows the server's reasons.
		assertEquals(messages(aResult), CAdxResultXml.STATUS_OK, aResult.getStatus());
	}

	@Test
	public void callSubProgram() throws Exception {
		String wInput = new String(Files.readAllBytes(Paths.get("files/QLFWSTBLX.xml")), StandardCharsets.UTF_8);
		// Keeps only the PARAM element, from the first <PARAM> to the end of </PARAM> (8 is its
		// length); a file without these tags makes substring throw.
		wInput = wInput.substring(wInput.indexOf("<PARAM>"), wInput.indexOf("</PARAM>") + 8);
		CAdxResultXml wResult = pServer.execSubProgramm(header("SUPERV", "OG1"), "QLFWSTBLX", wInput);
		assertOk(wResult);
		assertTrue(wResult.getResultXml(), wResult.getResultXml().contains("<TAB DIM=\"10\" ID=\"GRP2\" SIZE=\"2\"><LIN NUM=\"1\">"
				+ "<FLD NAME=\"LINNUM\" TYPE=\"Integer\">1</FLD><FLD NAME=\"LINTXT\" TYPE=\"Char\">First line</FLD>"));
		assertTrue(wResult.getResultXml().contains("<ITM>RED</ITM><ITM>BLUE</ITM>"));
		assertEquals(1, wResult.getTechnicalInfos().getNbDistributionCycle());
		// an empty table gives no line
		wResult = pServer.execSubProgramm(header("SUPERV", "OG1"), "QLFWSTBLX", wInput.replaceAll("(?s)<TAB .*</TAB>", "<TAB ID=\"GRP2\" NBLIG=\"0\"/>"));
		assertOk(wResult);
		// With no lines, GRP2 must be left out of the result entirely, not sent with a size of
		// zero.
		assertFalse(wResult.getResultXml(), wResult.getResultXml().contains("GRP2"));
	}

	@Test
	public void descriptionReadAndQuery() throws Exception {
		CAdxSoapHeaderCtx wHeader = header("SUPERV", "OG1");
		CAdxResultXml wDescr = pServer.execGetDescription(wHeader, "QLFWSADD");
		assertOk(wDescr);
		assertTrue(wDescr.getResultXml(), wDescr.getResultXml().contains("PNA=\"QLFWSADD\""));

		CAdxResultXml wRead = pServer.execObjectRead(wHeader, "OAUS", keys("ADMIN"));
		assertOk(wRead);
		assertTrue(wRead.getResultXml(), wRead.getResultXml().contains("<FLD NAME=\"NOMUSR\" TYPE=\"Char\">Administrator</FLD>"));
		// a key given by its index in the description
		CAdxParamKeyValue[] wByIndex = keys("ADMIN");
		wByIndex[0].setKey("0");
		// Reading by the index "0" must give exactly the same XML as reading by the key name USR.
		assertEquals(wRead.getResultXml(), pServer.execObjectRead(wHeader, "OAUS", wByIndex).getResultXml());

		// A query with the value * under the key named "1", limited to 50 lines; ADMIN is expected
		// on its first line.
		CAdxParamKeyValue[] wAll = keys("*");
		wAll[0].setKey("1");
		CAdxResultXml wList = pServer.execQuery(wHeader, "OAUS", wAll, 50);
		assertOk(wList);
		assertTrue(wList.getResultXml(), wList.getResultXml().contains("<LIN NUM=\"1\"><FLD NAME=\"USR\" TYPE=\"Char\">ADMIN</FLD>"));
	}

	@Test
	public void objectLifecycle() throws Exception {
		CAdxSoapHeaderCtx wHeader = header("SUPERV", "OG1");
		// A user record: group AUS0_1 holds USR and the name, and table AUS1_2 holds one FNC line;
		// the modifications below reuse it with only the name replaced.
		String wUser = "<PARAM><GRP ID=\"AUS0_1\"><FLD NAME=\"USR\">JDOE</FLD><FLD NAME=\"NOMUSR\">John Doe</FLD></GRP>"
				+ "<TAB ID=\"AUS1_2\"><LIN NUM=\"1\"><FLD NAME=\"FNC\">GESAUS</FLD></LIN></TAB></PARAM>";
		// The steps depend on each other: the save creates JDOE, every later call reads or changes
		// it, and the final delete is proven by a read that must fail.
		assertOk(pServer.execObjectSave(wHeader, "OAUS", wUser));
		assertTrue(pServer.execObjectRead(wHeader, "OAUS", keys("JDOE")).getResultXml().contains(">John Doe<"));
		assertOk(pServer.execObjectModify(wHeader, "OAUS", keys("JDOE"), wUser.replace("John Doe", "Jane Doe")));
		assertTrue(pServer.execObjectAction(wHeader, "OAUS", "READ", keys("JDOE")).getResultXml().contains(">Jane Doe<"));
		assertTrue(pServer.execObjectAction(wHeader, "OAUS", "MODIFY", wUser.replace("John Doe", "J. Doe")).getResultXml()
				.contains(">J. Doe<"));

		CAdxResultXml wInserted = pServer.execObjectInsertLines(wHeader, "OAUS", keys("JDOE"), "AUS1_2", "1",
				"<PARAM><TAB ID=\"AUS1_2\"><LIN NUM=\"1\"><FLD NAME=\"FNC\">NEWFNC</FLD></LIN></TAB></PARAM>");
		assertTrue(wInserted.getResultXml(), wInserted.getResultXml().contains("SIZE=\"2\""));
		assertTrue(wInserted.getResultXml().contains("<LIN NUM=\"2\"><FLD NAME=\"FNC\" TYPE=\"Char\">NEWFNC</FLD>"));
		CAdxResultXml wDeleted = pServer.execObjectDeleteLines(wHeader, "OAUS", keys("JDOE"), "AUS1_2", new String[] { "1" });
		assertTrue(wDeleted.getResultXml(), wDeleted.getResultXml().contains("SIZE=\"1\"><LIN NUM=\"1\"><FLD NAME=\"FNC\" TYPE=\"Char\">NEWFNC"));

		assertOk(pServer.execObjectDelete(wHeader, "OAUS", keys("JDOE")));
		CAdxResultXml wGone = pServer.execObjectRead(wHeader, "OAUS", keys("JDOE"));
		assertEquals(CAdxResultXml.STATUS_KO, wGone.getStatus());
		assertEquals("3:Record [JDOE] of [OAUS] does not exist\n", messages(wGone));
	}

	@Test
	public void mistakesAnswerStatusKo() throws Exception {
		// Each case gives the pool alias, user, web service, NUM1 value and the text the refusal
		// must contain: an unknown service, an unknown pool, a too long value, a non-numeric
		// number and an empty user.
		String[][] wCases = { { "SUPERV", "OG1", "NOSUCH", "0", "Web service [NOSUCH] is not published" },
				{ "NOPOOL", "OG1", "QLFWSADD", "0", "Unknown pool alias [NOPOOL]" },
				{ "SUPERV", "OG1", "QLFWSADD", "123456789012345678901234567890123", "Cannot load the input data" },
				{ "SUPERV", "OG1", "QLFWSADD", "abc", "Cannot load the input data" },
				{ "SUPERV", "", "QLFWSADD", "0", "Cannot set codeUser" } };
		for (String[] xCase : wCases) {
			String wInput = twoNumbers(xCase[3]);
			// The 33-character value is sent in field CMT instead of NUM1, because String.replace
			// renames the field, so that case puts a long text in a text field; every shorter
			// value stays in NUM1.
			if (xCase[3].length() > 30)
				wInput = wInput.replace("NUM1", "CMT");
			CAdxResultXml wResult = pServer.execSubProgramm(header(xCase[0], xCase[1]), xCase[2], wInput);
			assertEquals(xCase[4], CAdxResultXml.STATUS_KO, wResult.getStatus());
			assertTrue(messages(wResult), messages(wResult).startsWith("3:") && messages(wResult).contains(xCase[4]));
		}
	}

	@Test
	public void stoppedPoolEntryRefusesTheCall() throws Exception {
		// Stopping the SUPERV entries must refuse the next call on that alias, and restarting them
		// must restore service on the same server.
		pServer.getWsvcPool().admStopPoolEntries("SUPERV");
		CAdxResultXml wResult = pServer.execSubProgramm(header("SUPERV", "OG1"), "QLFWSADD", twoNumbers("1"));
		assertEquals(CAdxResultXml.STATUS_KO, wResult.getStatus());
		pServer.getWsvcPool().admStartPoolEntries("SUPERV");
		assertOk(pServer.execSubProgramm(header("SUPERV", "OG1"), "QLFWSADD", twoNumbers("1")));
	}

	@Rule
	public TemporaryFolder pTmp = new TemporaryFolder();

	/** a copy of the install folder, with the install parameters of aLines added */
	public static String copyInstallFolder(File aTmp, String aLines) throws Exception {
		// The copy goes under INSTAL_TOOLS in aTmp; the tests then find the server logs under
		// INSTAL_DATA beside it.
		Path wRoot = aTmp.toPath().resolve("INSTAL_TOOLS");
		copyTree(Paths.get("files/INSTAL_TOOLS"), wRoot);
		// APPEND needs the copied installparams.properties to exist. activityLogWritesEachRequest
		// starts aLines with a line end so that its parameter does not join the file's last line.
		// An empty aLines leaves the file unchanged.
		Files.write(wRoot.resolve("installparams.properties"), aLines.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		return wRoot.toString();
	}

	/**
	 * aTo must not exist yet, since Files.copy without REPLACE_EXISTING throws
	 * FileAlreadyExistsException; the first walked path is aFrom itself, whose copy creates aTo as
	 * an empty folder.
	 */
	static void copyTree(final Path aFrom, final Path aTo) throws Exception {
		// Files.walk lists each folder before its contents, so every target folder exists before
		// its files are copied; try-with-resources closes the directory handles of the walk.
		try (Stream<Path> wPaths = Files.walk(aFrom)) {
			// The Iterable cast lets a plain loop call Files.copy, whose IOException a forEach
			// lambda could not throw; the relative path goes through toString so it resolves
			// against aTo even on another file system.
			for (Path xPath : (Iterable<Path>) wPaths::iterator)
				Files.copy(xPath, aTo.resolve(aFrom.relativize(xPath).toString()));
		}
	}

	@Test
	public void activityLogWritesEachRequest() throws Exception {
		// The activity log is switched on only in a copy of the install folder, so the shared
		// folder used by pServer keeps its parameters.
		CWsvcServer wServer = newServer(copyInstallFolder(pTmp.getRoot(), "\nwsvc.cwsvclogsvc.activitylog.on=true\n"));
		assertOk(wServer.execSubProgramm(header("SUPERV", "OG1"), "QLFWSADD", twoNumbers("1")));
		wServer.dispose();
		// listFiles gives null if the PELNOVO log folder was not created, which fails at
		// wFiles[0]; the first file found is taken as the activity log.
		File[] wFiles = new File(pTmp.getRoot(), "INSTAL_DATA/SERVERSLOGS/PELNOVO").listFiles();
		String wLog = new String(Files.readAllBytes(wFiles[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(wLog, wLog.contains("NewReq") && wLog.contains("QLFWSADD"));
		assertTrue(wLog, wLog.indexOf("Result") > wLog.indexOf("NewReq"));
	}

	@Test
	public void newerPublishedDescriptionIsReloaded() throws Exception {
		// The description is edited in a copy so that the files under stubs/x3 stay unchanged for
		// the other tests.
		Path wX3 = publishCopy();
		try {
			CAdxSoapHeaderCtx wHeader = header("SUPERV", "OG1");
			// The first call on this server loads the description (isReloadWebs true), and the
			// second finds it already loaded (false).
			assertTrue(pServer.execSubProgramm(wHeader, "QLFWSADD", twoNumbers("1")).getTechnicalInfos().isReloadWebs());
			assertFalse(pServer.execSubProgramm(wHeader, "QLFWSADD", twoNumbers("2")).getTechnicalInfos().isReloadWebs());

			Path wWebs = wX3.resolve("X3SOL/SEED/WEBS/QLFWSADD.xml");
			String wDescr = new String(Files.readAllBytes(wWebs), StandardCharsets.UTF_8);
			// Only the TIM attribute changes, to a later value.
			Files.write(wWebs, wDescr.replace("TIM=\"20240115103000\"", "TIM=\"20250601120000\"").getBytes(StandardCharsets.UTF_8));
			// Sets the file time 5 seconds ahead of now so that it is later than at the previous
			// load even where file times are coarse.
			Files.setLastModifiedTime(wWebs, FileTime.fromMillis(System.currentTimeMillis() + 5000));

			CAdxResultXml wResult = pServer.execSubProgramm(wHeader, "QLFWSADD", twoNumbers("3"));
			assertOk(wResult);
			// The newer TIM and file time must make the server load the description again; the
			// call still succeeds with 3 in its result, and the description served next carries
			// the new TIM.
			assertTrue(wResult.getTechnicalInfos().isReloadWebs());
			assertTrue(wResult.getResultXml(), wResult.getResultXml().contains(">3</FLD>"));
			assertTrue(pServer.execGetDescription(wHeader, "QLFWSADD").getResultXml().contains("TIM=\"20250601120000\""));
		} finally {
			// Cleared even when an assertion fails, since a system property lasts for the whole
			// JVM, beyond this test.
			System.clearProperty("x3.standin.root");
		}
	}

	/** the ERP stand-in publishes from a copy of its descriptions */
	Path publishCopy() throws Exception {
		// Each call copies afresh into the test's temporary folder, so every test starts from the
		// unmodified descriptions.
		Path wX3 = pTmp.getRoot().toPath().resolve("x3");
		copyTree(Paths.get("stubs/x3"), wX3);
		// A JVM-wide setting, so each test that calls publishCopy clears it in a finally block.
		System.setProperty("x3.standin.root", wX3.toString());
		return wX3;
	}

	@Test
	public void keyValuesAreOrderedByTheDescription() throws Exception {
		Path wWebs = publishCopy().resolve("X3SOL/SEED/WEBS/OAUS.xml");
		String wDescr = new String(Files.readAllBytes(wWebs), StandardCharsets.UTF_8);
		String wLan = "<FLD NAM=\"LAN\" TYP=\"Char\" LEN=\"3\" MOD=\"Input\"/>";
		// LAN is added as the last field of the group just before </ADXREAD>, so the OAUS read now
		// asks for it as well.
		Files.write(wWebs, wDescr.replaceFirst("</GRP>\\s*</ADXREAD>", wLan + "</GRP></ADXREAD>").getBytes(StandardCharsets.UTF_8));
		try {
			assertOk(pServer.execObjectSave(header("SUPERV", "OG1"), "OAUS", "<PARAM><GRP ID=\"AUS0_1\"><FLD NAME=\"USR\">KEYS</FLD>"
					+ "<FLD NAME=\"NOMUSR\">Two keys</FLD><FLD NAME=\"LAN\">FRA</FLD></GRP></PARAM>"));
			// The keys are given LAN first and USR second; the read succeeds only if the server
			// matches them by name in the order of the description, not by their position in the
			// array.
			CAdxParamKeyValue[] wKeys = { keys("FRA")[0], keys("KEYS")[0] };
			wKeys[0].setKey("LAN");
			CAdxResultXml wRead = pServer.execObjectRead(header("SUPERV", "OG1"), "OAUS", wKeys);
			assertOk(wRead);
			assertTrue(wRead.getResultXml(), wRead.getResultXml().contains(">Two keys<"));
			// An unknown key name leaves LAN without a value, and the refusal must name LAN.
			wKeys[0].setKey("NOSUCH");
			assertTrue(messages(pServer.execObjectRead(header("SUPERV", "OG1"), "OAUS", wKeys)).contains("LAN"));
		} finally {
			System.clearProperty("x3.standin.root");
		}
	}

	@Test
	public void keyValuesAreOrderedByTheNewerDescription() throws Exception {
		Path wWebs = publishCopy().resolve("X3SOL/SEED/WEBS/OAUS.xml");
		// The original bytes are kept so that the later rewrite brings back the description
		// without LAN.
		byte[] wDescr = Files.readAllBytes(wWebs);
		String wLan = "<FLD NAM=\"LAN\" TYP=\"Char\" LEN=\"3\" MOD=\"Input\"/>";
		Files.write(wWebs, new String(wDescr, StandardCharsets.UTF_8).replaceFirst("</GRP>\\s*</ADXREAD>", wLan + "</GRP></ADXREAD>")
				.getBytes(StandardCharsets.UTF_8));
		try {
			CAdxParamKeyValue[] wKeys = { keys("ENG")[0], keys("ADMIN")[0] };
			wKeys[0].setKey("LAN");
			// The result is not checked: this read only makes the server load the description that
			// asks for LAN.
			pServer.execObjectRead(header("SUPERV", "OG1"), "OAUS", wKeys);
			// the cached description asks for LAN, the one published since does not
			Files.write(wWebs, new String(wDescr, StandardCharsets.UTF_8).replace("TIM=\"20240115103000\"", "TIM=\"20250601120000\"")
					.getBytes(StandardCharsets.UTF_8));
			// The description rewritten from the original bytes has a newer TIM and file time and
			// no LAN field, so the read with USR alone must succeed.
			Files.setLastModifiedTime(wWebs, FileTime.fromMillis(System.currentTimeMillis() + 5000));
			assertOk(pServer.execObjectRead(header("SUPERV", "OG1"), "OAUS", keys("ADMIN")));
		} finally {
			System.clearProperty("x3.standin.root");
		}
	}

	@Test
	public void poolEntriesOutsideTheWorldAreRefused() throws Exception {
		// An empty aLines copies the install folder unchanged, giving a pools.xml that can be
		// edited without touching files/INSTAL_TOOLS.
		String wRoot = copyInstallFolder(pTmp.getRoot(), "");
		Path wPools = Paths.get(wRoot, "ADXCONFIG/pools.xml");
		String wXml = new String(Files.readAllBytes(wPools), StandardCharsets.UTF_8);
		// Cuts the first poolentries element, from its opening tag to the end of </poolentries>,
		// which is 14 characters long.
		String wEntry = wXml.substring(wXml.indexOf("<poolentries"), wXml.indexOf("</poolentries>") + 14);
		// Two edited copies of it: BADSOL names solution NOSOL and BADFOL names folder NOFOLDER,
		// replace renaming every SUPERV in each copy; both go right after the original entry.
		String wBad = wEntry.replace("SUPERV", "BADSOL").replace(">X3SOL<", ">NOSOL<") + "\n"
				+ wEntry.replace("SUPERV", "BADFOL").replace(">SEED<", ">NOFOLDER<");
		Files.write(wPools, wXml.replace(wEntry, wEntry + "\n" + wBad).getBytes(StandardCharsets.UTF_8));

		CWsvcServer wServer = newServer(wRoot);
		try {
			// Both bad aliases must be stopped at start while SUPERV keeps serving: a call on
			// BADSOL is refused and one on SUPERV succeeds.
			assertTrue(wServer.getWsvcPool().isEntriesStopped("BADSOL") && wServer.getWsvcPool().isEntriesStopped("BADFOL"));
			assertEquals(CAdxResultXml.STATUS_KO, wServer.execSubProgramm(header("BADSOL", "OG1"), "QLFWSADD", twoNumbers("1")).getStatus());
			assertOk(wServer.execSubProgramm(header("SUPERV", "OG1"), "QLFWSADD", twoNumbers("1")));
		} finally {
			wServer.dispose();
		}
		// The log is read after dispose, and each refusal's reason must be on the line after its
		// alias.
		String wLog = new String(Files.readAllBytes(pTmp.getRoot().toPath().resolve(
				"INSTAL_DATA/SERVERSLOGS/WAWSVCSERVER/Log.WSVC_mode_local.txt")), StandardCharsets.UTF_8);
		assertTrue(wLog, wLog.contains("Can't start pool entries alias[BADSOL]\nReason:Solution[NOSOL] is not published"));
		assertTrue(wLog, wLog.contains("Can't start pool entries alias[BADFOL]\nReason:X3Folder[NOFOLDER/localhost/17000] is not published"));
	}
}
