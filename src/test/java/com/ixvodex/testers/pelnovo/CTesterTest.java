/*
 * Runs CTester's main as a console session and checks its printed replies. console swaps System.in
 * for the typed commands and System.out for a buffer, calls the main, restores both streams and
 * returns the captured text; each test then searches that text. Arguments are split on single
 * spaces, so each test writes its argument list as one string. The trace test also opens a local
 * listening socket, passes its port among the arguments, and checks that trace lines arrive only
 * when the second argument is on.
 */
package com.ixvodex.testers.pelnovo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.junit.Test;

/** CTester driven as a person would: its arguments and typed commands. */
public class CTesterTest {

	static String run(String aArgs, String aCommands) {
		return console(CTester::main, aArgs.split(" "), aCommands);
	}

	/** runs a console tester's main with the typed commands, answers what it printed */
	static String console(Consumer<String[]> aMain, String[] aArgs, String aCommands) {
		// The current streams are kept so the finally block can restore them even when main
		// throws; otherwise later tests would read and print through the swapped streams.
		InputStream wIn = System.in;
		PrintStream wOut = System.out;
		ByteArrayOutputStream wBuffer = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(aCommands.getBytes(StandardCharsets.UTF_8)));
			// Autoflush is on so that each println reaches the buffer before the buffer is read at
			// the end.
			System.setOut(new PrintStream(wBuffer, true));
			aMain.accept(aArgs);
		} finally {
			System.setIn(wIn);
			System.setOut(wOut);
		}
		return new String(wBuffer.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	public void createAndDestroy() {
		// The log file is deleted first, so the final existence check proves this session wrote
		// it.
		File wLog = new File("files/INSTAL_DATA/SERVERSLOGS/WAWSVCSERVER/Log.WSVC_mode_local.txt");
		wLog.delete();
		String wOut = run("ENG off localhost 1 3", "create\ndestroy\n");
		assertTrue(wOut, wOut.contains("create OK") && wOut.contains("destroy OK"));
		assertTrue(wLog.exists());
	}

	@Test
	public void commandsNeedTheServerOnce() {
		// The command order matters. call before any create fails with the does'nt exist error.
		// The second create fails with already exist. The second destroy fails because the first
		// one already removed the server.
		String wOut = run("ENG off localhost 1 3", "call\ncreate\ncreate\ndestroy\ndestroy\n");
		assertTrue(wOut, wOut.contains("Error=[WsvcServer does'nt exist]\ncall NOTOK"));
		assertTrue(wOut, wOut.contains("create OK"));
		assertTrue(wOut, wOut.contains("Error=[WsvcServer already exist]\ncreate NOTOK"));
		assertTrue(wOut, wOut.contains("destroy OK") && wOut.contains("destroy NOTOK"));
	}

	@Test
	public void commandsRunWithoutTracerArguments() {
		// With only three arguments the tester reports that no tracer is available, yet it still
		// runs create and destroy.
		String wOut = run("ENG off localhost", "create\ndestroy\n");
		assertTrue(wOut, wOut.contains("no tracer available") && wOut.contains("create OK") && wOut.contains("destroy OK"));
	}

	@Test
	public void sampleAutoAndHelp() {
		String wOut = run("ENG off localhost 1 3", "help\nsample\nauto 3\nbeforeauto\nafterauto\nunknown\n");
		assertTrue(wOut, wOut.contains("call\t[ -|PoolAlias") && wOut.contains("read\t[ -|PoolAlias"));
		assertTrue(wOut, wOut.contains("sample OK") && wOut.contains("auto OK nbrun=[3]"));
		assertTrue(wOut, wOut.contains("beforeauto OK") && wOut.contains("afterauto OK"));
	}

	@Test
	public void traceLinesReachTheConsoleOnlyWhenOn() throws Exception {
		try (ServerSocket wConsole = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			// The two-second accept timeout turns "no connection" into a SocketTimeoutException,
			// which is the passing case for the run with tracing off.
			wConsole.setSoTimeout(2000);
			String wArgs = "ENG %s 127.0.0.1 " + wConsole.getLocalPort() + " 3";
			run(String.format(wArgs, "off"), "sample\n");
			try {
				wConsole.accept().close();
				assertFalse("a trace was sent with tracing off", true);
			} catch (SocketTimeoutException e) {
				// nothing sent
			}
			run(String.format(wArgs, "on"), "sample\n");
			StringBuilder wLines = new StringBuilder();
			try (Socket wSocket = wConsole.accept()) {
				BufferedReader wReader = new BufferedReader(new InputStreamReader(wSocket.getInputStream(), StandardCharsets.UTF_8));
				// Reads until the tester side closes the connection, at which point readLine
				// answers null.
				for (String wLine = wReader.readLine(); wLine != null; wLine = wReader.readLine())
					wLines.append(wLine).append('\n');
			}
			assertTrue(wLines.toString(), wLines.toString().contains("CTester\t.init\tOK"));
			assertTrue(wLines.toString(), wLines.toString().contains("CTester\t.displaySample"));
		}
	}
}
