/*
 * Checks that CBase64Encoder and CBase64Decoder give back the same 1000 bytes, both through files
 * and in memory.
 */
package pelnovo.utils;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CBase64Test {

	@Rule
	public TemporaryFolder pTmp = new TemporaryFolder();

	@Test
	public void fileRoundTrip() throws Exception {
		byte[] wBytes = new byte[1000];
		for (int wI = 0; wI < wBytes.length; wI++)
			wBytes[wI] = (byte) (wI * 7);
		File wIn = pTmp.newFile("in.jpg");
		Files.write(wIn.toPath(), wBytes);
		File wOut = new File(pTmp.getRoot(), "out.jpg");

		new CBase64Decoder(new CBase64Encoder(wIn).getString()).write(wOut.getPath());

		assertArrayEquals(wBytes, Files.readAllBytes(wOut.toPath()));
		assertArrayEquals(wBytes, new CBase64Decoder(new CBase64Encoder(wBytes).getString()).getBytes());
	}
}
