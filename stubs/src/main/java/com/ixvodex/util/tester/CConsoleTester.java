// Stand-in for the maker's utility library (com.ixvodex.util.tester): a console program reading commands on stdin
// (typed or piped), with the built-in commands help and quit.
package com.ixvodex.util.tester;

import com.ixvodex.tracecli.CTracerNull;
import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CException;
import com.ixvodex.util.CStringFacilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public abstract class CConsoleTester {

	private static final String CMDE_HELP = "help";
	private static final String CMDE_QUIT = "quit";

	/** runs the tester: init, then the commands read on stdin until quit or the end of the input, then dispose */
	public static void main(CConsoleTester aTester) throws Exception {
		aTester.addLine(aTester.getClass().getSimpleName() + " version " + aTester.getVersion()
				+ " (type \"" + CMDE_HELP + "\" for the commands)");
		aTester.initTester();
		BufferedReader wReader = new BufferedReader(new InputStreamReader(System.in));
		while (!aTester.pQuit) {
			if (!aTester.pPrompted)
				aTester.prompt();
			String wLine = wReader.readLine();
			if (wLine == null) {
				System.out.println();
				break;
			}
			aTester.pPrompted = false;
			aTester.execLine(wLine);
		}
		aTester.disposeTester();
	}

	private final String[] pArgs;
	private boolean pQuit = false;
	private boolean pPrompted = false;

	public CConsoleTester(String[] aArgs) throws CTesterException {
		pArgs = initArgs(aArgs == null ? new String[0] : aArgs);
	}

	public abstract String[] getCorrections();

	public abstract String getVersion();

	public abstract String[] initArgs(String[] aArgs);

	public abstract void initTester();

	/** false if the command is unknown */
	public abstract boolean monitorCommand(String aCommand, String aLine, StringTokenizer aST);

	public void disposeTester() {
	}

	public String[] getArgs() {
		return pArgs;
	}

	/** the tester has no tracer of its own: the null tracer */
	public ITracer getTracer() {
		return CTracerNull.getInstance();
	}

	/** runs a line as if it was typed */
	public void execLine(String aLine) {
		StringTokenizer wST = new StringTokenizer(aLine);
		if (!wST.hasMoreTokens())
			return;
		String wCommand = wST.nextToken();
		if (CMDE_QUIT.equals(wCommand) || "exit".equals(wCommand)) {
			pQuit = true;
		} else if (CMDE_HELP.equals(wCommand) || "?".equals(wCommand)) {
			StringBuilder wHelp = new StringBuilder();
			addHelpTitle(wHelp, "Built-in commands:");
			addHelpLine(wHelp, CMDE_HELP, ": lists the commands.");
			addHelpLine(wHelp, CMDE_QUIT, ": ends the tester (so does the end of the input).");
			buildHelp(wHelp);
			addText(1, wHelp.toString());
		} else {
			boolean wKnown;
			try {
				wKnown = monitorCommand(wCommand, aLine, wST);
			} catch (RuntimeException e) {
				addLine(e);
				wKnown = true;
			}
			if (!wKnown)
				addLine(1, "Unknown command [" + wCommand + "], type \"" + CMDE_HELP + "\" for the commands.");
		}
	}

	/** the tester's commands; the base adds the version and the corrections */
	protected void buildHelp(StringBuilder aHelp) {
		addHelpTitle(aHelp, getClass().getSimpleName() + " version " + getVersion());
		for (String wCorrection : getCorrections())
			addHelpSubLine(aHelp, wCorrection);
	}

	protected void addHelpTitle(StringBuilder aHelp, String aTitle) {
		aHelp.append(aTitle).append('\n');
	}

	protected void addHelpLine(StringBuilder aHelp, String aCommand, String aText) {
		aHelp.append(aCommand).append('\t').append(aText).append('\n');
	}

	protected void addHelpSubLine(StringBuilder aHelp, String aText) {
		aHelp.append('\t').append(aText).append('\n');
	}

	/** writes the text (aLevel: its gravity; every level is written) */
	public void addText(int aLevel, String aText) {
		System.out.print(aText);
		System.out.flush();
	}

	public void addLine(int aLevel, String aLine) {
		addText(aLevel, aLine + '\n');
	}

	public void addLine(String aLine) {
		addLine(1, aLine);
	}

	public void addLine(Throwable aThrowable) {
		addLine(1, CException.eInString(aThrowable));
	}

	public void addLineDescr(String aId, Object aValue) {
		addLine(1, CStringFacilities.toStringDescr(aId, aValue));
	}

	/** the line formatted by String.format */
	public void addLineFormated(String aFormat, Object... aArgs) {
		addLine(1, String.format(aFormat, aArgs));
	}

	/** writes the line, then the prompt */
	public void addLineAndPrompt(int aLevel, String aLine) {
		addLine(aLevel, aLine);
		prompt();
		pPrompted = true;
	}

	public void addLineAndPrompt(String aLine) {
		addLineAndPrompt(1, aLine);
	}

	private void prompt() {
		System.out.print(getClass().getSimpleName() + "> ");
		System.out.flush();
	}
}
