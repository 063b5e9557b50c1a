/*
 * Writes an installparams.properties file into a fresh temporary folder, loads it through
 * CInstallParams and checks what CWsvcConfig reads from it: the language, the keys it sees under
 * its own prefix, defaults for missing keys and how yes/no and number values are parsed.
 */
package com.ixvodex.x3web.pelnovo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvodex.tracecli.CTracerNull;
import com.ixvodex.util.logging.IActivityConfig;
import com.ixvodex.x3web.installparams.CInstallParams;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The install-parameter rules the server's configuration rests on. */
public class CWsvcConfigTest {

	@Rule
	public TemporaryFolder pTmp = new TemporaryFolder();

	/**
	 * Each call gets a new folder, so tests share no parameters.
	 */
	CWsvcConfig config(String aParams) throws Exception {
		File wRoot = pTmp.newFolder();
		Files.write(new File(wRoot, "installparams.properties").toPath(), aParams.getBytes(StandardCharsets.UTF_8));
		return new CWsvcConfig(CTracerNull.getInstance(), CInstallParams.getInstallParams(CTracerNull.getInstance(), wRoot.getPath()));
	}

	@Test
	public void prefixedGroupAndMissingKeys() throws Exception {
		// getProperty sees only keys under wsvc.cwsvcconfig., with that prefix removed: "retry"
		// gives "2", and the cwsvcpool key stays invisible.
		CWsvcConfig wConfig = config("install.language=FRA\nwsvc.cwsvcconfig.retry=2\nwsvc.cwsvcpool.size=4\n");
		assertEquals("FRA", wConfig.getLanguage());
		assertEquals("2", wConfig.getProperty("retry"));
		assertNull(wConfig.getProperty("size"));
		assertFalse(wConfig.isLogActivityOn());
		// With no activity-log keys, the defaults are 10 files of 10 MiB each.
		IActivityConfig wCfg = wConfig.getLogActivityCfg("L", "p%g.txt");
		assertEquals(10, wCfg.getFileCount());
		assertEquals(10 * 1024 * 1024, wCfg.getFileSize());
	}

	@Test
	public void intAndBoolParsing() throws Exception {
		String wKeys = "wsvc.cwsvclogsvc.activitylog.";
		// Both "on" and "true" turn activity logging on; "no" does not.
		assertTrue(config(wKeys + "on=on\n").isLogActivityOn());
		assertTrue(config(wKeys + "on=true\n").isLogActivityOn());
		assertFalse(config(wKeys + "on=no\n").isLogActivityOn());
		assertEquals(3, config(wKeys + "filenumber=3\n").getFileProperty(wKeys + "filenumber", 10));
		// A value that is not a number, or is negative, falls back to the default passed in, here
		// 10.
		assertEquals(10, config(wKeys + "filenumber=three\n").getFileProperty(wKeys + "filenumber", 10));
		assertEquals(10, config(wKeys + "filenumber=-2\n").getFileProperty(wKeys + "filenumber", 10));
	}
}
