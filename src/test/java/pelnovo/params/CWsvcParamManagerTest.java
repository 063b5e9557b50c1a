/*
 * Loads a web service description from a file and checks two things: its attribute errors, and how
 * the parameter manager it gives turns PARAM input XML into ERP arguments. getNewParamsMgr yields
 * the manager, and buildAdxParamsWithData passes each argument definition and value, in call
 * order, to a CArgs recorder. The process report of the same manager then tells whether the input
 * had errors. buildResultData is called afterwards on that manager to produce the result XML.
 */
package pelnovo.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvodex.util.CXFileUtf8;
import com.ixvodex.x3.comm.protocol.CStructResu;
import com.ixvodex.x3web.pelnovo.main.IWsvcSpgmArgsAppender;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pelnovo.description.CWsvcDesManager;
import pelnovo.utils.CProcessRptReport;

/** Description load, input parameters and result XML: the path CWsvcTesterParamManager.run takes. */
public class CWsvcParamManagerTest {

	/**
	 * Group GRP1 has one line (DIM 1) holding an Integer, a Char of length 5 and a Date; table
	 * TAB1 has up to 3 lines, with NBLIG as its IDTAB and an Integer and a Decimal column.
	 */
	static final String DESCR = "<ADXDOC PNA=\"ZTBL\" SPG=\"TBL\" WRP=\"WJZTBL\" TIM=\"20240115103000\">"
			+ "<ADXDATA><GRP NAM=\"GRP1\" DIM=\"1\">"
			+ "<FLD NAM=\"QTY\" TYP=\"Integer\" MOD=\"Input\"/><FLD NAM=\"CODE\" TYP=\"Char\" LEN=\"5\" MOD=\"Input\"/>"
			+ "<FLD NAM=\"DAT\" TYP=\"Date\" MOD=\"Input\"/></GRP>"
			+ "<GRP NAM=\"TAB1\" DIM=\"3\" IDTAB=\"NBLIG\">"
			+ "<FLD NAM=\"LINNUM\" TYP=\"Integer\" MOD=\"Input\"/><FLD NAM=\"LINQTY\" TYP=\"Decimal\" MOD=\"Input\"/></GRP>"
			+ "</ADXDATA></ADXDOC>";

	static final String TWO_LINES = "<TAB ID=\"TAB1\" NBLIG=\"2\">"
			+ "<LIN NUM=\"1\"><FLD NAME=\"LINNUM\">1</FLD><FLD NAME=\"LINQTY\">5.5</FLD></LIN>"
			+ "<LIN NUM=\"2\"><FLD NAME=\"LINNUM\">2</FLD><FLD NAME=\"LINQTY\">7</FLD></LIN></TAB>";

	@Rule
	public TemporaryFolder pTmp = new TemporaryFolder();

	/** records the ERP arguments as the parameter manager appends them */
	static class CArgs implements IWsvcSpgmArgsAppender {
		/**
		 * One "dim/nbVal/size/typ" entry per appendParamDef call, in call order.
		 */
		List<String> pDefs = new ArrayList<String>();
		List<String> pValues = new ArrayList<String>();

		public int appendParamDef(int aDim, int aNbVal, int aSize, int aTyp) {
			pDefs.add(aDim + "/" + aNbVal + "/" + aSize + "/" + aTyp);
			// Returns the count so far, which is the 1-based position of the entry just added.
			return pDefs.size();
		}

		public int appendParamValue(CStructResu aValue) {
			pValues.add(aValue.getValue());
			return pValues.size();
		}

		public boolean isAckCallArgsWithType() {
			return true;
		}
	}

	CWsvcDesManager load(String aDescr) throws Exception {
		// A fresh temporary file for each load, so no two cases share a description file.
		File wFile = pTmp.newFile();
		Files.write(wFile.toPath(), aDescr.getBytes(StandardCharsets.UTF_8));
		CWsvcDesManager wDescr = new CWsvcDesManager("ZTBL");
		wDescr.load(new CXFileUtf8(wFile.getPath()));
		return wDescr;
	}

	CProcessRptReport input(String aParam, CArgs aArgs) throws Exception {
		CWsvcParamManager wMgr = load(DESCR).getNewParamsMgr(new CWsvcTesterParamManager());
		// The boolean returned by buildAdxParamsWithData is dropped; callers judge the input by
		// the process report alone.
		wMgr.buildAdxParamsWithData(aArgs, new CWsvcTesterParamsManagerAsk("<PARAM>" + aParam + "</PARAM>"));
		return wMgr.getProcessReport();
	}

	@Test
	public void descriptionParamsAndResultXml() throws Exception {
		CWsvcParamManager wMgr = load(DESCR).getNewParamsMgr(new CWsvcTesterParamManager());
		CArgs wArgs = new CArgs();
		IWsvcParamsManagerAsk wAsk = new CWsvcTesterParamsManagerAsk("<PARAM><GRP ID=\"GRP1\"><FLD NAME=\"QTY\">3</FLD>"
				+ "<FLD NAME=\"CODE\">AB12</FLD><FLD NAME=\"DAT\">20240115</FLD></GRP>" + TWO_LINES + "</PARAM>");
		assertTrue(wMgr.buildAdxParamsWithData(wArgs, wAsk));
		assertFalse(wMgr.getProcessReport().toText(""), wMgr.getProcessReport().hasError());
		// group fields (dim 1, one value) then the table: NBLIG first, then its columns with 2 values each
		assertEquals("[1/1/0/46, 1/1/5/122, 1/1/0/51, 1/1/0/46, 3/2/0/46, 3/2/0/47]", wArgs.pDefs.toString());
		// Values follow the definitions column by column: NBLIG 2, then LINNUM 1 and 2, then
		// LINQTY 5.5 and 7.
		assertEquals("[3, AB12, 20240115, 2, 1, 2, 5.5, 7]", wArgs.pValues.toString());
		String wXml = wMgr.buildResultData("ENG", wAsk);
		assertTrue(wXml, wXml.contains("<FLD NAME=\"CODE\" TYPE=\"Char\">AB12</FLD>"));
		assertTrue(wXml, wXml.contains("<TAB DIM=\"3\" ID=\"TAB1\" SIZE=\"2\">"));
		assertTrue(wXml, wXml.contains("<LIN NUM=\"2\"><FLD NAME=\"LINNUM\" TYPE=\"Integer\">2</FLD>"
				+ "<FLD NAME=\"LINQTY\" TYPE=\"Decimal\">7</FLD></LIN>"));
	}

	@Test
	public void badDescriptionAttributesAreErrors() throws Exception {
		assertFalse(load(DESCR).hasError());
		// Each case replaces the first regex match in DESCR: GRP1 loses DIM, CODE loses LEN, or
		// QTY, the first Integer input, gets mode Other or type Strange. The report must then
		// contain the third string.
		String[][] wCases = {
				{ "DIM=\"1\"", "", "Bad DIM" },
				{ "LEN=\"5\" ", "", "LEN" },
				{ "TYP=\"Integer\" MOD=\"Input\"", "TYP=\"Integer\" MOD=\"Other\"", "MOD" },
				{ "TYP=\"Integer\" MOD=\"Input\"", "TYP=\"Strange\" MOD=\"Input\"", "Unknown TYPE" } };
		for (String[] xCase : wCases) {
			CWsvcDesManager wDescr = load(DESCR.replaceFirst(xCase[0], xCase[1]));
			assertTrue(xCase[0], wDescr.hasError());
			assertTrue(wDescr.getProcessTextReport(), wDescr.getProcessTextReport().contains(xCase[2]));
		}
	}

	@Test
	public void lengthAndTypeChecks() throws Exception {
		// Exactly 5 characters fit CODE's LEN of 5; the 6 of ABCDEF overflow.
		assertFalse(input("<GRP ID=\"GRP1\"><FLD NAME=\"CODE\">ABCDE</FLD></GRP>", new CArgs()).hasError());
		// A too long CODE, a non-numeric QTY and a date written with dashes instead of the
		// 20240115 form must each give an error.
		String[] wBad = { "<FLD NAME=\"CODE\">ABCDEF</FLD>", "<FLD NAME=\"QTY\">abc</FLD>",
				"<FLD NAME=\"DAT\">2024-01-15</FLD>" };
		for (String xBad : wBad) {
			CProcessRptReport wRpt = input("<GRP ID=\"GRP1\">" + xBad + "</GRP>", new CArgs());
			assertTrue(xBad, wRpt.hasError());
		}
		assertTrue(input("<GRP ID=\"GRP1\"><FLD NAME=\"CODE\">ABCDEF</FLD></GRP>", new CArgs()).toText("")
				.contains("Data size overflow. Type[Char] MaxLength[5] InputLength[6]"));
	}

	@Test
	public void tableLineCounts() throws Exception {
		CArgs wArgs = new CArgs();
		assertFalse(input("<TAB ID=\"TAB1\"><LIN NUM=\"3\"><FLD NAME=\"LINNUM\">9</FLD></LIN></TAB>", wArgs).hasError());
		// the highest line gives the count when NBLIG is absent
		assertEquals("[1/0/0/46, 1/0/5/122, 1/0/0/51, 1/1/0/46, 3/3/0/46, 3/0/0/47]", wArgs.pDefs.toString());
		assertEquals("[3, 0, 0, 9]", wArgs.pValues.toString());
		assertTrue(input("<TAB ID=\"TAB1\"><LIN NUM=\"4\"><FLD NAME=\"LINNUM\">9</FLD></LIN></TAB>", new CArgs()).hasError());
		assertTrue(input("<TAB ID=\"TAB1\"><LIN NUM=\"1\"><FLD NAME=\"LINNUM\">1</FLD></LIN>"
				+ "<LIN><FLD NAME=\"LINNUM\">2</FLD></LIN></TAB>", new CArgs()).hasError());
		assertTrue(input("<GRP ID=\"TAB1\"><FLD NAME=\"LINNUM\">1</FLD></GRP>", new CArgs()).hasError());
	}
}
