package pelnovo.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvodex.util.CXFileUtf8;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import pelnovo.description.CWsvcDesManager;

/** ERP arguments from an input in the XMLXSD data format (the DOM the validator keeps). */
public class CWsvcParamManagerXsdTest {

	@Test
	public void tableLineCountsFromXsdInput() throws Exception {
		CWsvcDesManager wDescr = new CWsvcDesManager("QLFWSADDM");
		// The path is relative to the working directory of the test run.
		wDescr.load(new CXFileUtf8("stubs/x3/X3SOL/SEED/WEBS/QLFWSADDM.xml"));
		final String wXml = "<x3:QLFWSADDM xmlns:x3=\"http://www.example.com/wsdl/QLFWSADDM\"><GRP1><CMT>Three lines</CMT>"
				+ "<DAT>2024-01-15</DAT></GRP1><GRP2><NUM1>1</NUM1><NUM2>2</NUM2></GRP2><GRP2><NUM1>3</NUM1><NUM2>4</NUM2></GRP2>"
				+ "<GRP2><NUM1>5</NUM1><NUM2>6</NUM2></GRP2></x3:QLFWSADDM>";
		DocumentBuilderFactory wFactory = DocumentBuilderFactory.newInstance();
		wFactory.setNamespaceAware(true);
		// Parsed namespace-aware, so the root keeps its namespace as in the DOM the validator
		// produces.
		final Document wDom = wFactory.newDocumentBuilder().parse(new InputSource(new StringReader(wXml)));
		CWsvcParamManager wMgr = wDescr.getNewParamsMgr(new CWsvcTesterParamManager());
		CWsvcParamManagerTest.CArgs wArgs = new CWsvcParamManagerTest.CArgs();
		// The overridden getInputDom makes the manager read the XMLXSD DOM instead of the PARAM
		// text passed to the ask.
		assertTrue(wMgr.getProcessReport().toText(""), wMgr.buildAdxParamsWithData(wArgs, new CWsvcTesterParamsManagerAsk(wXml) {
			@Override
			public Document getInputDom() {
				return wDom;
			}
		}));
		// CMT, DAT (an ERP date), NBLIG (the number of GRP2 lines), then the columns of the 3 lines
		assertEquals("[Three lines, 20240115, 3, 1, 3, 5, 2, 4, 6]", wArgs.pValues.toString());
	}
}
