package pelnovo.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvodex.tracecli.CTracerNull;
import com.ixvodex.util.CFormatedLog;
import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.pelnovo.common.CWsvcConfig;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcResources;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The input rules of the XMLXSD data format: the root's prefix and namespace decide whether and how it is validated. */
public class CWsvcXmlValidatorTest {

	static final String NS = "http://www.example.com/wsdl/QLFWSADDM";
	static final String DATA = "<GRP1><CMT>Two lines</CMT></GRP1><GRP2><NUM1>1</NUM1></GRP2>";

	@Rule
	public TemporaryFolder pTmp = new TemporaryFolder();

	/** a validator of the published schema of QLFWSADDM, in a context built as CTesterXsdValidator builds it */
	CWsvcXmlValidator newValidator() throws Exception {
		// Reads the install parameters from a path relative to the working directory.
		CInstallParams wParams = CInstallParams.getInstallParams(CTracerNull.getInstance(), "files/INSTAL_TOOLS");
		// The log is written under the temporary folder, so a run leaves no files behind.
		CWsvcContext wCtx = new CWsvcContext(true, new CFormatedLog("XsdValidator", pTmp.getRoot().getPath()),
				CTracerNull.getInstance(), new CWsvcResources("ENG"), new CWsvcConfig(CTracerNull.getInstance(), wParams));
		DocumentBuilderFactory wFactory = DocumentBuilderFactory.newInstance();
		// The schema is parsed namespace-aware, so its elements keep their namespace URIs.
		wFactory.setNamespaceAware(true);
		return new CWsvcXmlValidator(wCtx, wFactory.newDocumentBuilder().parse(new File("stubs/x3/X3SOL/SEED/XSD/QLFWSADDM.xsd")));
	}

	/** the validator's messages when it refuses the input, null if it accepts it */
	static String refusal(CWsvcXmlValidator aValidator, String aXml) {
		// Any exception counts as a refusal, and its message carries the validator's messages.
		try {
			aValidator.validate(aXml);
			return null;
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	@Test
	public void prefixedRootInTheTargetNamespaceIsValidated() throws Exception {
		CWsvcXmlValidator wValidator = newValidator();
		assertEquals(NS, wValidator.getTargetNameSpace());
		CWsvcSaxReport wReport = wValidator.validate("<x3:QLFWSADDM xmlns:x3=\"" + NS + "\">" + DATA + "</x3:QLFWSADDM>");
		// The input must both be marked for validation and pass it. Either alone is not enough.
		assertTrue(wReport.wantValidate() && wReport.isValid());
		// The validated DOM is kept, and DATA has no whitespace before GRP1, so GRP1 is the first
		// child.
		assertEquals("GRP1", wReport.getDom().getDocumentElement().getFirstChild().getNodeName());
		// The prefix name does not matter. Only the namespace bound to it does.
		assertTrue(wValidator.validate("<ws:QLFWSADDM xmlns:ws=\"" + NS + "\">" + DATA + "</ws:QLFWSADDM>").isValid());
		String wMessages = refusal(wValidator, "<x3:QLFWSADDM xmlns:x3=\"" + NS + "\"><GRP1><NOSUCH/></GRP1></x3:QLFWSADDM>");
		// Each message is prefixed with "error_" before the parser's own code and text.
		assertTrue(wMessages, wMessages.contains("error_cvc-complex-type.2.4.a: Invalid content was found starting with element 'NOSUCH'"));
	}

	@Test
	public void otherNamespacesAreRefusedOrLeftUnchecked() throws Exception {
		CWsvcXmlValidator wValidator = newValidator();
		// another namespace, http or not: the root is not declared
		for (String xNs : new String[] { "http://www.example.com/other", "urn:qlfwsaddm" })
			assertTrue(refusal(wValidator, "<x3:QLFWSADDM xmlns:x3=\"" + xNs + "\">" + DATA + "</x3:QLFWSADDM>")
					.contains("cvc-elt.1.a: Cannot find the declaration of element 'x3:QLFWSADDM'"));
		// the target namespace as default namespace: the groups are qualified with it and the schema wants them unqualified
		assertTrue(refusal(wValidator, "<QLFWSADDM xmlns=\"" + NS + "\">" + DATA + "</QLFWSADDM>").contains("cvc-complex-type.2.4.a"));
		// no namespace: not validated
		assertFalse(wValidator.validate("<QLFWSADDM><GRP9/></QLFWSADDM>").wantValidate());
	}
}
