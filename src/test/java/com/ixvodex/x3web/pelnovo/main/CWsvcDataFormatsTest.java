/*
 * Drives a CWsvcServer built over the stub X3 tree through execSubProgramm and execGetSchema. It
 * checks the XMLXSD format against the published schema, the JSON format with its options, and the
 * refusal of invalid data. Tests that change the published files copy the tree to a temporary
 * folder and point x3.standin.root at it; destroy() clears that property so each test starts from
 * the stub tree again.
 */
package com.ixvodex.x3web.pelnovo.main;

import static com.ixvodex.x3web.pelnovo.main.CWsvcServerTest.assertOk;
import static com.ixvodex.x3web.pelnovo.main.CWsvcServerTest.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;
import com.ixvodex.x3web.pelnovo.services.CAdxSoapHeaderCtx;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The XMLXSD and JSON data formats and the published schemas, through a CWsvcServer as CTester and the SOAP services call it. */
public class CWsvcDataFormatsTest {

	/**
	 * QLFWSADDM input in its schema form: a comment and a date in GRP1, then two GRP2 rows.
	 */
	static final String XSD_INPUT = "<x3:QLFWSADDM xmlns:x3=\"http://www.example.com/wsdl/QLFWSADDM\"><GRP1><CMT>Two lines</CMT>"
			+ "<DAT>2024-01-15</DAT></GRP1><GRP2><NUM1>1</NUM1><NUM2>2</NUM2></GRP2><GRP2><NUM1>3</NUM1><NUM2>4</NUM2></GRP2></x3:QLFWSADDM>";

	/**
	 * The same data as JSON: the date written as digits, the numbers as JSON numbers.
	 */
	static final String JSON_INPUT = "{\"GRP1\":{\"CMT\":\"Two lines\",\"DAT\":\"20240115\"},"
			+ "\"GRP2\":[{\"NUM1\":1,\"NUM2\":2},{\"NUM1\":3,\"NUM2\":4}]}";

	@Rule
	public TemporaryFolder pTmp = new TemporaryFolder();

	CWsvcServer pServer;

	@Before
	public void create() throws Exception {
		// A new server for each test, set up from files/INSTAL_TOOLS under the working directory,
		// and disposed of in destroy().
		pServer = CWsvcServerTest.newServer(System.getProperty("user.dir") + "/files/INSTAL_TOOLS");
	}

	@After
	public void destroy() {
		pServer.dispose();
		System.clearProperty("x3.standin.root");
	}

	static CAdxSoapHeaderCtx header(String aRequestConfig) {
		CAdxSoapHeaderCtx wHeader = CWsvcServerTest.header("SUPERV", "OG1");
		wHeader.setRequestConfig(aRequestConfig);
		return wHeader;
	}

	@Test
	public void xmlXsdCallIsValidatedAndAnsweredInTheSchemaForm() throws Exception {
		CAdxResultXml wResult = pServer.execSubProgramm(header("adxwss.optreturn=XMLXSD"), "QLFWSADDM", XSD_INPUT);
		assertOk(wResult);
		String wXml = wResult.getResultXml();
		assertTrue(wXml, wXml.startsWith("<x3:QLFWSADDM xmlns:x3=\"http://www.example.com/wsdl/QLFWSADDM\""));
		// The answer repeats the input in the same form and adds GRP3 with TOTAL 0.
		assertTrue(wXml, wXml.contains("<GRP1><CMT>Two lines</CMT><DAT>2024-01-15</DAT></GRP1><GRP2><NUM1>1</NUM1><NUM2>2</NUM2></GRP2>"
				+ "<GRP2><NUM1>3</NUM1><NUM2>4</NUM2></GRP2><GRP3><TOTAL>0</TOTAL></GRP3>"));
		// Throws if the answer does not validate against the published QLFWSADDM.xsd.
		SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new StreamSource("stubs/x3/X3SOL/SEED/XSD/QLFWSADDM.xsd"))
				.newValidator().validate(new StreamSource(new StringReader(wXml)));

		// A date in the wrong form and a non-integer NUM1; both errors must appear in the messages
		// of a single refusal.
		String wBroken = XSD_INPUT.replace("2024-01-15", "15/01/2024").replace("<NUM1>3<", "<NUM1>three<");
		CAdxResultXml wRefused = pServer.execSubProgramm(header("adxwss.optreturn=XMLXSD"), "QLFWSADDM", wBroken);
		assertEquals(CAdxResultXml.STATUS_KO, wRefused.getStatus());
		assertTrue(messages(wRefused), messages(wRefused).startsWith("3:reportId=[validate]")
				&& messages(wRefused).contains("'15/01/2024' is not a valid value for 'date'")
				&& messages(wRefused).contains("'three' is not a valid value for 'integer'"));
	}

	@Test
	public void jsonCallWithItsOptions() throws Exception {
		CAdxResultXml wResult = pServer.execSubProgramm(header("adxwss.optreturn=JSON"), "QLFWSADDM", JSON_INPUT);
		assertOk(wResult);
		// Numbers come back as JSON strings, not as numbers.
		assertEquals("{\"GRP1\":{\"CMT\":\"Two lines\",\"DAT\":\"20240115\"},\"GRP2\":[{\"NUM1\":\"1\",\"NUM2\":\"2\"},"
				+ "{\"NUM1\":\"3\",\"NUM2\":\"4\"}],\"GRP3\":{\"TOTAL\":\"0\"}}", wResult.getResultXml());
		// With the nogroups option and DAT excluded, groups are flattened, and a field repeated
		// over rows becomes an array: NUM1 gives ["1","3"].
		String wConfig = "adxwss.optreturn=JSON&adxwss.optjson={\"OPTIONS\":\"nogroups\",\"EXCLUDEFLD\":[\"DAT\"]}";
		wResult = pServer.execSubProgramm(header(wConfig), "QLFWSADDM", JSON_INPUT);
		assertOk(wResult);
		assertEquals("{\"CMT\":\"Two lines\",\"NUM1\":[\"1\",\"3\"],\"NUM2\":[\"2\",\"4\"],\"TOTAL\":\"0\"}", wResult.getResultXml());
	}

	@Test
	public void jsonNameOfThreeFieldsIsRefused() throws Exception {
		Path wX3 = pTmp.getRoot().toPath().resolve("x3");
		CWsvcServerTest.copyTree(Paths.get("stubs/x3"), wX3);
		System.setProperty("x3.standin.root", wX3.toString());
		Path wWebs = wX3.resolve("X3SOL/SEED/WEBS/QLFWSADDM.xml");
		String wDescr = new String(Files.readAllBytes(wWebs), StandardCharsets.UTF_8);
		// Renames NUM2 and TOTAL to CMT, so three fields share one JSON name and the input can no
		// longer be loaded.
		Files.write(wWebs, wDescr.replace("NAM=\"NUM2\"", "NAM=\"CMT\"").replace("NAM=\"TOTAL\"", "NAM=\"CMT\"").getBytes(StandardCharsets.UTF_8));
		CAdxResultXml wResult = pServer.execSubProgramm(header("adxwss.optreturn=JSON"), "QLFWSADDM", "{\"CMT\":\"5\"}");
		assertEquals(CAdxResultXml.STATUS_KO, wResult.getStatus());
		assertTrue(messages(wResult), messages(wResult).contains("Cannot load the input data (format JSON)"));
	}

	@Test
	public void getSchemaAnswersThePublishedXsd() throws Exception {
		// An empty request config still answers the schema, with its namespace and stamp.
		CAdxResultXml wSchema = pServer.execGetSchema(header(""), "QLFWSADDM");
		assertOk(wSchema);
		assertTrue(wSchema.getResultXml(), wSchema.getResultXml().startsWith("<xs:schema ")
				&& wSchema.getResultXml().contains("targetNamespace=\"http://www.example.com/wsdl/QLFWSADDM\"")
				&& wSchema.getResultXml().contains("<timestamp>20240115103000</timestamp>"));
		CAdxResultXml wNone = pServer.execGetSchema(header(""), "NOSUCH");
		assertEquals(CAdxResultXml.STATUS_KO, wNone.getStatus());
		assertTrue(messages(wNone), messages(wNone).contains("is not published"));
	}

	/** a schema published again with a newer stamp (with its WEBS description) is read again */
	@Test
	public void newerPublishedSchemaIsReloaded() throws Exception {
		// The first call reads the original schema, so the later refusal shows that the server
		// read it again.
		assertOk(pServer.execSubProgramm(header("adxwss.optreturn=XMLXSD"), "QLFWSADDM", XSD_INPUT));
		Path wX3 = pTmp.getRoot().toPath().resolve("x3");
		CWsvcServerTest.copyTree(Paths.get("stubs/x3"), wX3);
		System.setProperty("x3.standin.root", wX3.toString());
		republish(wX3.resolve("X3SOL/SEED/WEBS/QLFWSADDM.xml"), "TIM=\"20240115103000\"", "TIM=\"20250601120000\"");
		republish(wX3.resolve("X3SOL/SEED/XSD/QLFWSADDM.xsd"), "20240115103000", "20250601120000");

		CAdxResultXml wRefused = pServer.execSubProgramm(header("adxwss.optreturn=XMLXSD"), "QLFWSADDM", XSD_INPUT);
		assertEquals(CAdxResultXml.STATUS_KO, wRefused.getStatus());
		// The republished limit of 5 characters now refuses the 9-character comment that passed
		// before.
		assertTrue(messages(wRefused), messages(wRefused).contains("Value 'Two lines' with length = '9' is not facet-valid"));
		assertTrue(pServer.execGetSchema(header(""), "QLFWSADDM").getResultXml().contains("<timestamp>20250601120000</timestamp>"));
	}

	/** the new stamp, and a comment of at most 5 characters in the schema */
	static void republish(Path aFile, String aStamp, String aNewStamp) throws Exception {
		// Replaces the stamp and every maxLength of 30 with 5, then sets the modification time
		// five seconds ahead, so it is later than any time the file had before.
		String wText = new String(Files.readAllBytes(aFile), StandardCharsets.UTF_8);
		wText = wText.replace(aStamp, aNewStamp).replace("<xs:maxLength value=\"30\"/>", "<xs:maxLength value=\"5\"/>");
		Files.write(aFile, wText.getBytes(StandardCharsets.UTF_8));
		Files.setLastModifiedTime(aFile, FileTime.fromMillis(System.currentTimeMillis() + 5000));
	}
}
