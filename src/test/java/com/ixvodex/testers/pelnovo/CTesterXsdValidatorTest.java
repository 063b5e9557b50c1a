/*
 * Drives CTesterXsdValidator with no arguments through CTesterTest.console. One test validates and
 * reads the schema and data files of the working folder. The other builds a private folder whose
 * data file holds text in an integer element, points user.dir at it, and expects the schema error
 * and a failed validation.
 */
package com.ixvodex.testers.pelnovo;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** CTesterXsdValidator driven by its typed commands, on files/QLFWSADDM.xsd and files/QLFWSADDM_data.xml. */
public class CTesterXsdValidatorTest {

	@Rule
	public TemporaryFolder pTmp = new TemporaryFolder();

	static String run(String aCommands) {
		return CTesterTest.console(CTesterXsdValidator::main, new String[0], aCommands);
	}

	@Test
	public void validAndRead() throws Exception {
		String wOut = run("valid\nread\n");
		assertTrue(wOut, wOut.contains("isSchemaOK=[true]") && wOut.contains("IsValid=[true]") && wOut.contains("valid OK"));
		assertTrue(wOut, wOut.contains("PublicName    [QLFWSADDM]") && wOut.contains("SubProgram    [ADDM]")
				&& wOut.contains("X3Solution [X3SOL]") && wOut.contains("read OK"));
	}

	@Test
	public void brokenDataIsRefused() throws Exception {
		// a working directory of its own: the schema, a broken data file, the install folder
		Path wDir = pTmp.getRoot().toPath();
		Files.createDirectories(wDir.resolve("files"));
		Files.copy(Paths.get("files/QLFWSADDM.xsd"), wDir.resolve("files/QLFWSADDM.xsd"));
		String wData = new String(Files.readAllBytes(Paths.get("files/QLFWSADDM_data.xml")), StandardCharsets.UTF_8);
		// Only NUM1 changes, from 5 to five, so the data breaks the schema on that one integer and
		// nowhere else.
		Files.write(wDir.resolve("files/QLFWSADDM_data.xml"), wData.replace("<NUM1>5<", "<NUM1>five<").getBytes(StandardCharsets.UTF_8));
		Files.createDirectories(wDir.resolve("com.zenvonor.x3.srvweb.simulator"));
		// The symbolic link lets the install tools folder appear under the private directory
		// without copying it. Creating it needs a file system and rights that allow links.
		Files.createSymbolicLink(wDir.resolve("com.zenvonor.x3.srvweb.simulator/WebTools"), Paths.get("files/INSTAL_TOOLS").toAbsolutePath());
		String wUserDir = System.getProperty("user.dir");
		String wOut;
		try {
			// user.dir is changed only around this run and reset in finally, so a failing run does
			// not leave it pointing at the temporary folder for other tests.
			System.setProperty("user.dir", wDir.toString());
			wOut = run("valid\n");
		} finally {
			System.setProperty("user.dir", wUserDir);
		}
		assertTrue(wOut, wOut.contains("'five' is not a valid value for 'integer'") && wOut.contains("valid KO"));
	}
}
