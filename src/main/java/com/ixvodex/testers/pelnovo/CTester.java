/*
 * Runs an interactive console tester that drives a locally created CWsvcServer through typed
 * commands. The base CConsoleTester hands each command word and its remaining tokens to
 * monitorCommand, which dispatches to one display method per command. The server is shared state
 * held in pWsvcServer: create must run first, then call, descr, query and read work against it,
 * and destroy disposes it so create can run again. Each request command parses its tokens into a
 * CTesterParams, builds a SOAP header context from it and prints the header, the result
 * description, the formatted result XML and any trace request. The auto command repeats a before,
 * exec and after sequence and uses pExecAuto to mute output after the first run.
 */
package com.ixvodex.testers.pelnovo;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.tracecli.CTraceCli;
import com.ixvodex.tracecli.CTraceCliChanel;
import com.ixvodex.tracecli.CTracerNull;
import com.ixvodex.tracecli.ITracer;
import com.ixvodex.util.CException;
import com.ixvodex.util.CFormatedLog;
import com.ixvodex.util.COsFacilities;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.CXDomUtils;
import com.ixvodex.util.tester.CConsoleTester;
import com.ixvodex.util.tester.CTesterException;
import com.ixvodex.util.xml.CXmlFormater;
import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.pelnovo.main.CWsvcServer;
import com.ixvodex.x3web.pelnovo.services.CAdxParamKeyValue;
import com.ixvodex.x3web.pelnovo.services.CAdxResultXml;
import com.ixvodex.x3web.pelnovo.services.CAdxSoapHeaderCtx;

import java.io.File;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * Adds this command set on top of the console loop of CConsoleTester. Tracing goes through
 * pTracer, which stays the null tracer unless initTester manages to open a trace channel.
 */
public class CTester
	extends CConsoleTester
{
	//------------------------------------------------------------
	class CTesterParams
		{
		/**
		 * Defaults used when a token is absent or given as NO_PARAM. The parsing helpers overwrite
		 * only the fields whose token is present and is not a dash.
		 */
		String pLang = "FRA";
		String pPassword = "";
		String pPoolAlias = "SUPERV";
		String pTrace = "OFF";
		String pUser = "OG1";
		/**
		 * Left empty here because buildTesterParams always replaces it with the default alias
		 * passed by the calling command before it reads the alias token.
		 */
		String pWebSvcAlias = "";
	}

	//------------------------------------------------------------
	private static final String CORRECTIONS[] =
	{
		"2005-02-15: Cr\u00ef\u00bf\u00bdation de la classe CTesterModel" };
	//------------------------------------------------------------
	private static final String CMDE_AUTO = "auto";
	/**
	 * Command words are matched exactly and case-sensitively by monitorCommand through
	 * String.equals. afterauto and beforeauto can be typed, and displayAuto also issues them
	 * itself through execLine.
	 */
	private static final String CMDE_AUTOAFTER = "afterauto";
	private static final String CMDE_AUTOBEFORE = "beforeauto";
	private static final String CMDE_AUTOEXEC = "autoexec";
	private static final String CMDE_CREATE = "create";
	private static final String CMDE_DESTROY = "destroy";
	private static final String CMDE_LIST_QUERY = "query";
	private static final String CMDE_OBJECT_READ = "read";
	private static final String CMDE_SAMPLE = "sample";
	private static final String CMDE_SPGM_CALL = "call";
	private static final String CMDE_SPGM_DESCR = "descr";
	//------------------------------------------------------------
	static final String EMPTY = "";
	static final boolean EXIST = true;
	/**
	 * A token equal to this dash keeps the default of its parameter, so later positional tokens
	 * can still be given. For example 'query SUPERV - - - - ON' keeps alias OAUS, user OG1, the
	 * empty password and lang FRA, and sets trace to ON.
	 */
	static final String NO_PARAM = "-";
	static final String TESTER_TITLE = "SWSVC";
	/**
	 * Returned as is by getVersion.
	 */
	private static final String VERSION = "2005-02-15";

	//------------------------------------------------------------
	public static void main( String[] args )
		{
		// Any throwable from construction or from the console loop is printed with its details,
		// and the process then ends with exit status 1.
		try
			{
			CTester wTester = new CTester( args );
			CConsoleTester.main( wTester );
			}
		catch( Throwable wThrow )
			{
			System.out.println( "main(): EXCEPTION\n" );
			System.out.println( CException.eInString( wThrow ) );
			System.exit( 1 );
			}
	}

	//------------------------------------------------------------
	private int pExecAuto = 0;
	/**
	 * Created by initTester from pTraceCli and released by disposeTester through that same
	 * pTraceCli.
	 */
	private CTraceCliChanel pTraceChanel = null;
	private CTraceCli pTraceCli = null;
	/**
	 * Starts as the null tracer so that trace calls work before initTester, or without it. It is
	 * replaced by the trace channel once that channel has been opened.
	 */
	private ITracer pTracer = CTracerNull.getInstance();
	/**
	 * Non-null only between a successful create and the next destroy. verifWsvcServer checks this
	 * state at the start of every command that depends on it.
	 */
	private CWsvcServer pWsvcServer = null;

	//------------------------------------------------------------
	public CTester( String[] aArgs )
		throws CTesterException
		{
		super( aArgs );
		}

	//------------------------------------------------------------
	// during an auto run, output is only shown for the first run
	public void addLine( int aGravite, String aString )
		{
		// pExecAuto is 0 outside auto mode and 1 during the first auto run, so lines pass through
		// in both cases. From run 2 on they are dropped, so 'auto 100' prints the full command
		// output only once.
		if( isFirstRunAuto() )
			super.addLine( aGravite, aString );
		}

	//------------------------------------------------------------
	public void addText( int aGravite, String aString )
		{
		// Uses the same gating as addLine, so text written through addText also disappears from
		// the second auto run onward.
		if( isFirstRunAuto() )
			super.addText( aGravite, aString );
		}

	//------------------------------------------------------------
	private CTesterParams addTraceInfosInTesterParams(
		StringTokenizer aST,
		CTesterParams wParams )
		{
		// Consumes at most one token, the trace switch, which comes after the user, password and
		// lang tokens. buildHeaderCtx later copies this value unchanged into three keys of the
		// request configuration.
		String wStr;
		if( aST.hasMoreTokens() == true )
			{
			wStr = aST.nextToken();
			wParams.pTrace =
				NO_PARAM.equals( wStr ) ? wParams.pTrace : wStr;
			}
		// The effective value is echoed whether or not a token was read.
		addLineDescr( "Trace", wParams.pTrace );
		return
			wParams;
	}

	//------------------------------------------------------------
	private CTesterParams addUserInfosInTesterParams(
		StringTokenizer aST,
		CTesterParams wParams )
		{
		// Reads user, password and lang in that order, one token each. Once the tokenizer runs
		// dry, the remaining fields keep their defaults, so 'read SUPERV OAUS ADMIN' sets only the
		// user.
		String wStr;
		if( aST.hasMoreTokens() == true )
			{
			wStr = aST.nextToken();
			wParams.pUser =
				NO_PARAM.equals( wStr ) ? wParams.pUser : wStr;
			}
		addLineDescr( "User", wParams.pUser );
		if( aST.hasMoreTokens() == true )
			{
			wStr = aST.nextToken();
			wParams.pPassword =
				NO_PARAM.equals( wStr )
					? wParams.pPassword
					: wStr;
			}
		addLineDescr( "Password", wParams.pPassword );
		if( aST.hasMoreTokens() == true )
			{
			wStr = aST.nextToken();
			wParams.pLang =
				NO_PARAM.equals( wStr ) ? wParams.pLang : wStr;
			}
		addLineDescr( "Lang", wParams.pLang );
		// Returns the same object it mutated. The callers ignore the return value and rely on the
		// mutation.
		return wParams;
	}

	//------------------------------------------------------------
	private CAdxSoapHeaderCtx buildHeaderCtx(
		CTesterParams aTesterParams )
		{
		// Copies the four identity fields of the parsed parameters into a new header context.
		CAdxSoapHeaderCtx wHeaderCtx = new CAdxSoapHeaderCtx();
		wHeaderCtx.setCodeLang( aTesterParams.pLang );
		wHeaderCtx.setCodeUser( aTesterParams.pUser );
		wHeaderCtx.setPassword( aTesterParams.pPassword );
		wHeaderCtx.setPoolAlias( aTesterParams.pPoolAlias );
		// requestConfig is built as key=value pairs joined by '&', with values appended as given.
		// The trace token fills adxwss.trace.on, ixvodex.trace.on and ixvodex.debug.on, so trace
		// ON yields 'adxwss.trace.on=ON&adxwss.trace.size=131072&ixvodex.trace.on=ON&...'. All
		// other values are fixed here.
		StringBuilder wSB = new StringBuilder( 256 );
		wSB.append( "adxwss.trace.on" ).append( "=" ).append( aTesterParams.pTrace );
		wSB.append( '&' );
		wSB.append( "adxwss.trace.size" ).append( "=" ).append( "131072" );
		wSB.append( '&' );
		wSB.append( "ixvodex.trace.on" ).append( "=" ).append( aTesterParams.pTrace );
		wSB.append( '&' );
		wSB.append( "ixvodex.trace.level" ).append( "=" ).append( "3" );
		wSB.append( '&' );
		wSB.append( "ixvodex.trace.size" ).append( "=" ).append( "8" );
		wSB.append( '&' );
		wSB.append( "ixvodex.debug.on" ).append( "=" ).append( aTesterParams.pTrace );
		wSB.append( '&' );
		wSB.append( "ixvodex.debug.host" ).append( "=" ).append( "debughost.example" );
		wSB.append( '&' );
		wSB.append( "ixvodex.debug.port" ).append( "=" ).append( "1789" );
		wHeaderCtx.requestConfig = wSB.toString();
		return
			wHeaderCtx;
	}

	//------------------------------------------------------------
	protected void buildHelp( StringBuilder aHelp )
		{
		// Appends this tester's usage lines after the base help. The nested brackets show that the
		// parameters are positional: each one can only be given once every earlier one is, and '-'
		// keeps the default.
		super.buildHelp( aHelp );
		aHelp.append( CMDE_SPGM_CALL ).append(
			"\t[ -|PoolAlias [ -|WebSvcAlias [ -|node [ -|user [ -|pass [ -|lang [ -|Trace ]]]]]]]\n" );
		aHelp.append( "\tExemple de commande:\n" );
		aHelp.append( "\t - " ).append( CMDE_SPGM_CALL ).append( " " ).append(
			"SUPERV QLFWSADD PARAM OG - FRA ON" ).append( "\n" );
		aHelp.append( CMDE_SPGM_DESCR ).append( "\t[ -|PoolAlias [ -|WebSvcAlias ]]\n" );
		aHelp.append( "\tExemple de commande.\n" );
		aHelp.append( "\t - " ).append( CMDE_SPGM_DESCR ).append( " " ).append(
			"SUPERV QLFWSADD" ).append( "\n" );
		aHelp.append( CMDE_LIST_QUERY ).append(
			"\t[ -|PoolAlias [ -|WebSvcAlias [ -|user [ -|pass [ -|lang [ -|Trace ]]]]]]\n" );
		aHelp.append( "\tEexemple de commande.\n" );
		aHelp.append( "\t - " ).append( CMDE_LIST_QUERY ).append( " " ).append(
			"SUPERV OAUS - - - ON" ).append( "\n" );
		aHelp.append( CMDE_OBJECT_READ ).append(
			"\t[ -|PoolAlias [ -|WebSvcAlias [ -|user [ -|pass [ -|lang [ -|Trace ]]]]]]\n" );
		aHelp.append( "\tExemple de commande.\n" );
		aHelp.append( "\t - " ).append( CMDE_OBJECT_READ ).append( " " ).append(
			"SUPERV OAUS - - ENG OFF" ).append( "\n" );
		// create and destroy take no arguments; displayCreate and displayDestroy never read their
		// tokenizer.
		aHelp.append( CMDE_CREATE ).append( "\n" );
		aHelp.append( CMDE_DESTROY ).append( "\n" );
		}

	//------------------------------------------------------------
	private CTesterParams buildTesterParams(
		StringTokenizer aST,
		String aDefaultWebSvcAlias )
		{
		// Always the first parser called on a command's tokenizer. It consumes the pool alias and
		// then the web service alias, so the other helpers must run after it to see their tokens
		// in position.
		CTesterParams wParams = new CTesterParams();
		String wStr;
		if( aST.hasMoreTokens() == true )
			{
			wStr = aST.nextToken();
			wParams.pPoolAlias =
				NO_PARAM.equals( wStr )
					? wParams.pPoolAlias
					: wStr;
			}
		addLineDescr( "PoolAlias", wParams.pPoolAlias );
		// The caller's alias replaces the empty field default before the token check, so '-' or a
		// missing token yields that alias. This gives OAUS for query and read, and QLFWSTBLX for
		// call and descr.
		wParams.pWebSvcAlias = aDefaultWebSvcAlias;
		if( aST.hasMoreTokens() == true )
			{
			wStr = aST.nextToken();
			wParams.pWebSvcAlias =
				NO_PARAM.equals( wStr ) ? wParams.pWebSvcAlias : wStr;
			}
		addLineDescr( "WebSvcAlias", wParams.pWebSvcAlias );
		return
			wParams;
		}

	//------------------------------------------------------------
	void displayAuto( StringTokenizer aST )
		{
		// Set to 1 before anything else so the nested commands see auto mode and suppress their
		// prompts. Because isFirstRunAuto holds for 1, they still print during this first run.
		pExecAuto = 1;
		String wParam1 = "1";
		if( aST.hasMoreTokens() == true )
			wParam1 = aST.nextToken();
		try
			{
			StringBuilder wSB = new StringBuilder();
			// The token is the number of runs; the loop bound is one more because pExecAuto starts
			// at 1. 'auto 3' gives wNbRun 4 and runs 1, 2 and 3. A count of 0 or less runs nothing
			// and reports that count. A non-numeric count throws here and goes to the catch.
			int wNbRun = Integer.parseInt( wParam1 ) + 1;
			while( pExecAuto < wNbRun )
				{
				if( wSB.length() > 0 )
					wSB.delete( 0, wSB.length() );
				CStringFacilities.addInStringDescr( wSB, "run", pExecAuto );
				CStringFacilities.addInStringDescr( wSB, "freeMemory", Runtime.getRuntime().freeMemory() );
				// Calls the base addLine directly to bypass the run gating, so the START line with
				// the run number and free memory appears on every run.
				super.addLine( 1, CMDE_AUTO + " START" + wSB.toString() );
				// Each run is framed by the beforeauto and afterauto commands, which are
				// dispatched by command word through execLine with no tokens.
				execLine( CMDE_AUTOBEFORE );
				displayAutoExec();
				execLine( CMDE_AUTOAFTER );
				pExecAuto++;
				}
			// Reset before the final report so that the report is printed ungated and later
			// commands behave interactively again.
			pExecAuto = 0;
			addLineAndPrompt(
				1,
				CMDE_AUTO + " OK nbrun=[" + ( wNbRun - 1 ) + "]" );

			}
		catch( Throwable wThrow )
			{
			// Also reset on failure. Otherwise addLine would keep dropping output after a failure
			// in run 2 or later.
			pExecAuto = 0;
			pTracer.trace( this, "displayAuto", wThrow );
			addLine( 1, CStringFacilities.toStringDescr( "Result", wThrow.getMessage() ) );
			addLineAndPrompt( 1, CMDE_AUTO + " NOTOK\n" );
			}
		}

	//------------------------------------------------------------
	void displayAutoAfter( StringTokenizer aST )
		{
		// Only traces and reports. In auto mode it skips the START line and ends without a prompt,
		// leaving the prompt to displayAuto.
		if( !isExecAuto() )
			addLine( 1, CMDE_AUTOAFTER + " START" );
		//-------------------
		if( pTracer.traceLevelFilter( 1 ) )
			{
			CTraceBuffer wTB = pTracer.popTraceBuffer();
			wTB.appendMethodName( "displayAutoAfter" );
			pTracer.trace( this, 1, wTB );
			pTracer.pushTraceBuffer( wTB );
			}
		//-------------------
		try
			{
			if( !isExecAuto() )
				addLineAndPrompt( 1, CMDE_AUTOAFTER + " OK" );
			else
				addLine( 1, CMDE_AUTOAFTER + " (automode) OK" );

			}
		catch( Throwable wThrow )
			{
			pTracer.trace( this, "displayAutoAfter", wThrow );
			addLine( 1, CStringFacilities.toStringDescr( "Error", wThrow.getMessage() ) );
			if( !isExecAuto() )
				addLineAndPrompt( 1, CMDE_AUTOAFTER + "KO\n" );
			}
		}

	//------------------------------------------------------------
	void displayAutoBefore( StringTokenizer aST )
		{
		// Mirrors displayAutoAfter; displayAuto runs it at the start of each run.
		if( !isExecAuto() )
			addLine( 1, CMDE_AUTOBEFORE + " START" );
		//-------------------
		if( pTracer.traceLevelFilter( 1 ) )
			{
			CTraceBuffer wTB = pTracer.popTraceBuffer();
			wTB.appendMethodName( "displayAutoBefore" );
			pTracer.trace( this, 1, wTB );
			pTracer.pushTraceBuffer( wTB );
			}
		//-------------------
		try
			{
			if( !isExecAuto() )
				addLineAndPrompt( 1, CMDE_AUTOBEFORE + " OK" );
			else
				addLine( 1, CMDE_AUTOBEFORE + " (automode) OK" );

			}
		catch( Throwable wThrow )
			{
			pTracer.trace( this, "displayAutoBefore", wThrow );
			addLine( 1, CStringFacilities.toStringDescr( "Error", wThrow.getMessage() ) );
			if( !isExecAuto() )
				addLineAndPrompt( 1, CMDE_AUTOBEFORE + " KO\n" );
			}
		}

	//------------------------------------------------------------
	void displayAutoExec()
		{
		// The body of each auto run. It calls only the sample command, so auto never touches the
		// server and can run without create.
		execLine( CMDE_SAMPLE + " param1" );
		addLine( 1, CMDE_AUTOEXEC + " (automode) OK" );
		}

	//------------------------------------------------------------
	void displayCreate( StringTokenizer aST )
		{
		// Refused by verifWsvcServer while a server exists, so a second create fails until destroy
		// has run.
		if( !isExecAuto() )
			addLine( 1, CMDE_CREATE + " START" );
		//-------------------
		if( pTracer.traceLevelFilter( 1 ) )
			{
			CTraceBuffer wTB = pTracer.popTraceBuffer();
			wTB.appendMethodName( "displayCreate" );
			pTracer.trace( this, 1, wTB );
			pTracer.pushTraceBuffer( wTB );
			}
		//-------------------
		try
			{
			//------------------
			verifWsvcServer( !EXIST );
			//------------------
			String wProgramRoot = System.getProperty( "user.dir" ) + "/files/INSTAL_TOOLS";
			// Install parameters come from the files/INSTAL_TOOLS folder under the working
			// directory. Their data root then places the server log in SERVERSLOGS/WAWSVCSERVER.
			CInstallParams wInstallParams = CInstallParams.getInstallParams( pTracer, wProgramRoot );
			String wDataRoot = wInstallParams.getDataRoot();
			CFormatedLog wFormatedLog = new CFormatedLog(
				"WSVC_mode_local",
				wDataRoot + "/SERVERSLOGS/WAWSVCSERVER",
				0 );
			// The field is assigned only once construction returns, so a failure leaves
			// pWsvcServer null and create can be tried again.
			pWsvcServer = CWsvcServer.newWsvcServer( wFormatedLog, pTracer, wInstallParams, true );
			//------------------
			if( !isExecAuto() )
				addLineAndPrompt( 1, CMDE_CREATE + " OK" );
			else
				addLine( 1, CMDE_CREATE + " (automode) OK" );

			}
		catch( Throwable wThrow )
			{
			// In auto mode the error line is still printed, but no NOTOK prompt is issued, so the
			// auto loop moves on to its next step. The other display methods handle errors the
			// same way.
			pTracer.trace( this, "displayCreate", wThrow );
			addLine( 1, CStringFacilities.toStringDescr( "Error", wThrow.getMessage() ) );
			if( !isExecAuto() )
				addLineAndPrompt( 1, CMDE_CREATE + " NOTOK\n" );
			}
		}

	//------------------------------------------------------------
	void displayDestroy( StringTokenizer aST )
		{
		// Requires an existing server and fails through verifWsvcServer otherwise.
		if( !isExecAuto() )
			addLine( 1, CMDE_DESTROY + " START" );
		//-------------------
		if( pTracer.traceLevelFilter( 1 ) )
			{
			CTraceBuffer wTB = pTracer.popTraceBuffer();
			wTB.appendMethodName( "displayCall" );
			pTracer.trace( this, 1, wTB );
			pTracer.pushTraceBuffer( wTB );
			}
		//-------------------
		try
			{
			//------------------
			verifWsvcServer( EXIST );
			//------------------
			pWsvcServer.dispose();
			// Cleared after dispose so the commands that need a server fail at once and create is
			// accepted again. If dispose throws, the field keeps the old server.
			pWsvcServer = null;
			//------------------
			if( !isExecAuto() )
				addLineAndPrompt( 1, CMDE_DESTROY + " OK" );
			else
				addLine( 1, CMDE_DESTROY + " (automode) OK" );

			}
		catch( Throwable wThrow )
			{
			pTracer.trace( this, "displayDestroy", wThrow );
			addLine( 1, CStringFacilities.toStringDescr( "Error", wThrow.getMessage() ) );
			if( !isExecAuto() )
				addLineAndPrompt( 1, CMDE_DESTROY + " NOTOK\n" );
			}
		}

	//------------------------------------------------------------
	void displayListQuery( StringTokenizer aST )
		{
		// Token order is pool alias, web service alias (default OAUS), user, password, lang and
		// trace.
		if( !isExecAuto() )
			addLine( CMDE_LIST_QUERY + " START" );
		//-------------------
		if( pTracer.traceLevelFilter( 1 ) )
			{
			CTraceBuffer wTB = pTracer.popTraceBuffer();
			wTB.appendMethodName( "displayListQuery" );
			pTracer.trace( this, 1, wTB );
			pTracer.pushTraceBuffer( wTB );
			}
		//-------------------
		try
			{
			//------------------
			verifWsvcServer( EXIST );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			CTesterParams wTesterParams = buildTesterParams( aST, "OAUS" );
			// These helpers must follow buildTesterParams on the same tokenizer, since each one
			// reads the next positional tokens.
			addUserInfosInTesterParams( aST, wTesterParams );
			addTraceInfosInTesterParams( aST, wTesterParams );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			CAdxSoapHeaderCtx wHeaderCtx = buildHeaderCtx( wTesterParams );
			addLine( wHeaderCtx.toStringDescr() );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			CXmlFormater wFormater = new CXmlFormater();
			// Sends a single key/value pair, key "1" with value "*", together with a line count of
			// 50. Both are fixed here and are not taken from the command.
			CAdxParamKeyValue wParamKeyValue = new CAdxParamKeyValue();
			wParamKeyValue.setKey( "1" );
			wParamKeyValue.setValue( "*" );
			CAdxParamKeyValue[] wParamKeyValues = new CAdxParamKeyValue[1];
			wParamKeyValues[0] = wParamKeyValue;
			int wNbLines = 50;
			CAdxResultXml wResultXml =
				pWsvcServer.execQuery(
					wHeaderCtx,
					wTesterParams.pWebSvcAlias,
					wParamKeyValues,
					wNbLines );
			addLine( wResultXml.toStringDescr() );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			String wResult = wResultXml.getResultXml();
			// A null result XML is skipped without a message instead of being formatted.
			if( wResult != null )
				{
				addLine( wFormater.format( wResult ) );
				}
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			if( wResultXml.getTechnicalInfos().hasTraceRequest() )
				{
				// Printed only when the technical infos report a trace request.
				addLine( wResultXml.getTechnicalInfos().getTraceRequest() );
				}
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			if( !isExecAuto() )
				addLineAndPrompt( CMDE_LIST_QUERY + " OK" );
			else
				addLine( CMDE_LIST_QUERY + " (automode) OK" );

			}
		catch( Throwable wThrow )
			{
			pTracer.trace( this, "displayListQuery", wThrow );
			addLine( 1, CStringFacilities.toStringDescr( "Error", wThrow.getMessage() ) );
			if( !isExecAuto() )
				addLineAndPrompt( CMDE_LIST_QUERY + " NOTOK\n" );
			}
		}

	//------------------------------------------------------------
	void displayObjectRead( StringTokenizer aST )
		{
		// Follows the same flow and token order as displayListQuery, but calls execObjectRead,
		// which takes no line count.
		if( !isExecAuto() )
			addLine( CMDE_OBJECT_READ + " START" );
		//-------------------
		if( pTracer.traceLevelFilter( 1 ) )
			{
			CTraceBuffer wTB = pTracer.popTraceBuffer();
			wTB.appendMethodName( "displayObjectRead" );
			pTracer.trace( this, 1, wTB );
			pTracer.pushTraceBuffer( wTB );
			}
		//-------------------
		try
			{
			//------------------
			verifWsvcServer( EXIST );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			CTesterParams wTesterParams = buildTesterParams( aST, "OAUS" );
			addUserInfosInTesterParams( aST, wTesterParams );
			addTraceInfosInTesterParams( aST, wTesterParams );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			CAdxSoapHeaderCtx wHeaderCtx = buildHeaderCtx( wTesterParams );
			addLine( wHeaderCtx.toStringDescr() );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			CXmlFormater wFormater = new CXmlFormater();
			CAdxParamKeyValue wParamKeyValue = new CAdxParamKeyValue();
			// The object key is fixed to key "0" with value ADMIN. The user token only changes the
			// header context, not which object is read.
			wParamKeyValue.setKey( "0" );
			wParamKeyValue.setValue( "ADMIN" );
			CAdxParamKeyValue[] wParamKeyValues = new CAdxParamKeyValue[1];
			wParamKeyValues[0] = wParamKeyValue;
			CAdxResultXml wResultXml =
				pWsvcServer.execObjectRead(
					wHeaderCtx,
					wTesterParams.pWebSvcAlias,
					wParamKeyValues );
			addLine( wResultXml.toStringDescr() );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			String wResult = wResultXml.getResultXml();
			if( wResult != null )
				{
				addLine( wFormater.format( wResult ) );
				}
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			if( wResultXml.getTechnicalInfos().hasTraceRequest() )
				{
				addLine( wResultXml.getTechnicalInfos().getTraceRequest() );
				}
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			if( !isExecAuto() )
				addLineAndPrompt( CMDE_OBJECT_READ + " OK" );
			else
				addLine( CMDE_OBJECT_READ + " (automode) OK" );

			}
		catch( Throwable wThrow )
			{
			pTracer.trace( this, "displayObjectRead", wThrow );
			addLine( 1, CStringFacilities.toStringDescr( "Error", wThrow.getMessage() ) );
			if( !isExecAuto() )
				addLineAndPrompt( CMDE_OBJECT_READ + " NOTOK\n" );
			}
		}

	//------------------------------------------------------------
	void displaySample( StringTokenizer aST )
		{
		if( !isExecAuto() )
			addLine( 1, CMDE_SAMPLE + " START" );
		//-------------------
		if( pTracer.traceLevelFilter( 1 ) )
			{
			CTraceBuffer wTB = pTracer.popTraceBuffer();
			wTB.appendMethodName( "displaySample" );
			pTracer.trace( this, 1, wTB );
			pTracer.pushTraceBuffer( wTB );
			}
		//-------------------
		try
			{
			if( !isExecAuto() )
				addLineAndPrompt( 1, CMDE_SAMPLE + " OK" );
			else
				addLine( 1, CMDE_SAMPLE + " (automode) OK" );

			}
		catch( Throwable wThrow )
			{
			pTracer.trace( this, "displaySample", wThrow );
			addLine( 1, CStringFacilities.toStringDescr( "Error", wThrow.getMessage() ) );
			if( !isExecAuto() )
				addLineAndPrompt( 1, CMDE_SAMPLE + " NOTOK\n" );
			}
		}

	//------------------------------------------------------------
	void displaySpgmCall( StringTokenizer aST )
		{
		// Token order is pool alias, web service alias (default QLFWSTBLX), data node id (default
		// PARAM), user, password, lang and trace. Unlike query and read, the node id sits between
		// the alias and the user.
		if( !isExecAuto() )
			addLine( CMDE_SPGM_CALL + " START" );
		//-------------------
		if( pTracer.traceLevelFilter( 1 ) )
			{
			CTraceBuffer wTB = pTracer.popTraceBuffer();
			wTB.appendMethodName( "displayCall" );
			pTracer.trace( this, 1, wTB );
			pTracer.pushTraceBuffer( wTB );
			}
		//-------------------
		try
			{
			//------------------
			verifWsvcServer( EXIST );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			CTesterParams wTesterParams = buildTesterParams( aST, "QLFWSTBLX" );
			String wStr;
			String wDataNodeId = "PARAM";
			// Read here, after buildTesterParams and before addUserInfosInTesterParams, to match
			// that token order.
			if( aST.hasMoreTokens() == true )
				{
				wStr = aST.nextToken();
				wDataNodeId =
					NO_PARAM.equals( wStr )
						? wDataNodeId
						: wStr;
				}
			addLineDescr( "DataNodeId", wDataNodeId );
			addUserInfosInTesterParams( aST, wTesterParams );
			addTraceInfosInTesterParams( aST, wTesterParams );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			CAdxSoapHeaderCtx wHeaderCtx = buildHeaderCtx( wTesterParams );
			addLine( wHeaderCtx.toStringDescr() );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			CXmlFormater wFormater = new CXmlFormater();
			// The parameter XML is read from files/<WebSvcAlias>.xml under the working directory.
			// For example, 'call SUPERV QLFWSADD PARAM OG - FRA ON' reads files/QLFWSADD.xml and
			// sends it with user OG, the empty default password, lang FRA and trace ON.
			String wFilePath =
				System.getProperty( "user.dir" )
					+ "/files/"
					+ wTesterParams.pWebSvcAlias + ".xml";
			CXDomUtils wDomUtils = new CXDomUtils( new File( wFilePath ) );
			// Takes the first child element of the root whose tag equals the node id. That
			// element, serialised to XML, is both printed and sent as the sub-program input.
			Element wSpgmNode = CXDomUtils.getFirstChildElmtByTag( wDomUtils.getRootElmt(), wDataNodeId );
			String wXmlParam = CXDomUtils.toXml( wSpgmNode );
			addLine( wFormater.format( wXmlParam ) );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			CAdxResultXml wResultXml =
				pWsvcServer.execSubProgramm(
					wHeaderCtx,
					wTesterParams.pWebSvcAlias,
					wXmlParam );
			addLine( wResultXml.toStringDescr() );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			if( wResultXml.getTechnicalInfos().hasTraceRequest() )
				addLine( wResultXml.getTechnicalInfos().getTraceRequest() );
			else
				addLine( "NO TECHNICAL INFO" );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			String wResult = wResultXml.getResultXml();
			// Unlike query, read and descr, this command prints a placeholder line when there is
			// no trace request or no result XML.
			if( wResult != null )
				addLine( wFormater.format( wResult ) );
			else
				addLine( "NO RESULT XML" );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			if( !isExecAuto() )
				addLineAndPrompt( CMDE_SPGM_CALL + " OK" );
			else
				addLine( CMDE_SPGM_CALL + " (automode) OK" );

			}
		catch( Throwable wThrow )
			{
			pTracer.trace( this, "displayCall", wThrow );
			addLine( 1, CStringFacilities.toStringDescr( "Error", wThrow.getMessage() ) );
			if( !isExecAuto() )
				addLineAndPrompt( CMDE_SPGM_CALL + " NOTOK\n" );
			}
		}

	//------------------------------------------------------------
	void displaySpgmDescr( StringTokenizer aST )
		{
		// Reads only the pool and web service alias. User, password, lang and trace keep the
		// CTesterParams defaults OG1, empty, FRA and OFF.
		if( !isExecAuto() )
			addLine( CMDE_SPGM_DESCR + " START" );
		//-------------------
		if( pTracer.traceLevelFilter( 1 ) )
			{
			CTraceBuffer wTB = pTracer.popTraceBuffer();
			wTB.appendMethodName( "displaySpgmDescr" );
			pTracer.trace( this, 1, wTB );
			pTracer.pushTraceBuffer( wTB );
			}
		//-------------------
		try
			{
			//------------------
			verifWsvcServer( EXIST );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			CTesterParams wTesterParams = buildTesterParams( aST, "QLFWSTBLX" );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			CAdxSoapHeaderCtx wHeaderCtx = buildHeaderCtx( wTesterParams );
			addLine( wHeaderCtx.toStringDescr() );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			CXmlFormater wFormater = new CXmlFormater();
			CAdxResultXml wResultXml =
				pWsvcServer.execGetDescription(
					wHeaderCtx,
					wTesterParams.pWebSvcAlias );
			addLine( wResultXml.toStringDescr() );
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			String wResult = wResultXml.getResultXml();
			if( wResult != null )
				{
				addLine( wFormater.format( wResult ) );
				}
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			if( wResultXml.getTechnicalInfos().hasTraceRequest() )
				{
				addLine( wResultXml.getTechnicalInfos().getTraceRequest() );
				}
			//------------------
			addLine( "------------------------------------------------------" );
			//------------------
			if( !isExecAuto() )
				addLineAndPrompt( CMDE_SPGM_DESCR + " OK" );
			else
				addLine( CMDE_SPGM_DESCR + " (automode) OK" );

			}
		catch( Throwable wThrow )
			{
			pTracer.trace( this, "displaySpgmDescr", wThrow );
			addLine( 1, CStringFacilities.toStringDescr( "Error", wThrow.getMessage() ) );
			if( !isExecAuto() )
				addLineAndPrompt( CMDE_SPGM_DESCR + " NOTOK\n" );
			}
		}

	//------------------------------------------------------------
	public void disposeTester()
		{
		// Releases the server and then the trace channel. Each step is skipped when create or
		// initTester never set its field.
		addLine( "CTester.dispose : begin" );
		//------------------------------------------------------------
		if( pWsvcServer != null )
			{
			addLine( "WsvcServer.dispose" );
			pWsvcServer.dispose();
			}
		//------------------------------------------------------------
		if( pTraceChanel != null )
			{
			addLine( "TraceChanel.dispose : close canal=[" + pTraceChanel.toString() + "]" );
			// pTraceCli is non-null here, because initTester can only have created the channel
			// from it.
			pTraceCli.destroyChanel( pTraceChanel );
			}
		}

	//------------------------------------------------------------
	public String[] getCorrections()
		{
		return
			CORRECTIONS;
		}

	//------------------------------------------------------------
	public String getVersion()
		{
		return
			VERSION;
		}

	//------------------------------------------------------------
	public String[] initArgs( String[] args )
		{
		return
			args;
		}

	//------------------------------------------------------------
	public void initTester()
		{
		// Expects five arguments in order: lang, trace switch, trace host, trace port and channel
		// level.
		addLine( 1, "CTester.init : begin" );
		//-----------------------------------------------
		try
			{
			//-----------------------------------------------
			String aArgs[] = getArgs();
			// With fewer than five arguments, the CTesterException is caught below as a warning
			// and pTracer stays the null tracer, so the tester still runs without tracing.
			if( aArgs.length < 5 )
				{
				String wMess = CStringFacilities.sprintf(
					"Not enougth args ! nbArgs=[%s] < 5 !",
					String.valueOf( aArgs.length ) );
				throw new CTesterException( 3, wMess );
				}
			//-----------------------------------------------
			String wLang = aArgs[0];
			addLine( 1, CStringFacilities.sprintf( "CTester.init : Lang=[%s]", wLang ) );
			//-----------------------------------------------
			String wTmp = aArgs[1];
			// The switch is on when the argument contains lowercase "on" anywhere, as in "on" or
			// "trace_on". String.indexOf is case-sensitive, so "ON" leaves it off.
			boolean wOn = (wTmp.indexOf( "on" ) > -1);
			String wHost = aArgs[2];
			String wPort = aArgs[3];
			String wLevel = aArgs[4];
			//-----------------------------------------------
			pTraceCli =
				new CTraceCli(
					TESTER_TITLE,
					wOn,
					wHost,
					Integer.parseInt( wPort ) );
			addLine( 1, CStringFacilities.sprintf( "CTester.init : new tracecli=[%s]", pTraceCli.toStringDescr() ) );
			//-----------------------------------------------
			pTraceChanel =
				pTraceCli.newChanel(
					true,
					TESTER_TITLE,
					Integer.parseInt( wLevel ) );
			addLine( 1, CStringFacilities.sprintf( "CTester.init : new canal=[%s]", pTraceChanel.toString() ) );
			//-----------------------------------------------
			pTracer = pTraceChanel;
			pTracer.trace( this, 1, ".init\tOK" );
			//-----------------------------------------------
			new CFormatedLog( TESTER_TITLE, COsFacilities.getUserDirPath() );
			//-----------------------------------------------
			}
		catch( CTesterException wExc )
			{
			addLine( 1, "*** WARNING:" + wExc.getMessage() );
			addLine( 1, "*** WARNING: no tracer available." );
			}
		catch( Throwable wThrow )
			{
			addLine( 1, "CTester.init :\n" + CException.eInString( wThrow ) );
			}
		//-------------------
		}

	//------------------------------------------------------------
	boolean isExecAuto()
		{
		// True throughout an auto command, from run 1 until the final report. The display methods
		// use it to skip their START line and their prompt.
		boolean wAuto = (pExecAuto > 0);
		return
			wAuto;
		}

	//------------------------------------------------------------
	boolean isFirstRunAuto()
		{
		// True outside auto mode (0) and during run 1; false from run 2 on.
		boolean wAuto = (pExecAuto < 2);
		return
			wAuto;
		}

	//------------------------------------------------------------
	public boolean monitorCommand( String aCommand, String aLine, StringTokenizer aST )
		{
		// Returns false for any other word, so the caller can tell that the command was not
		// handled here.
		boolean wKnownCommand = true;
		//----------------
		if( aCommand.equals( CMDE_CREATE ) )
			displayCreate( aST );
		else if( aCommand.equals( CMDE_SPGM_CALL ) )
			displaySpgmCall( aST );
		else if( aCommand.equals( CMDE_SPGM_DESCR ) )
			displaySpgmDescr( aST );
		//----------------
		else if( aCommand.equals( CMDE_LIST_QUERY ) )
			displayListQuery( aST );
		else if( aCommand.equals( CMDE_OBJECT_READ ) )
			displayObjectRead( aST );
		//----------------
		else if( aCommand.equals( CMDE_DESTROY ) )
			displayDestroy( aST );
		//----------------
		else if( aCommand.equals( CMDE_SAMPLE ) )
			displaySample( aST );
		else if( aCommand.equals( CMDE_AUTO ) )
			displayAuto( aST );
		else if( aCommand.equals( CMDE_AUTOAFTER ) )
			displayAutoAfter( aST );
		else if( aCommand.equals( CMDE_AUTOBEFORE ) )
			displayAutoBefore( aST );
		//----------------
		else
			{
			wKnownCommand = false;
			}
		return
			wKnownCommand;
		}

	//------------------------------------------------------------
	private void verifWsvcServer( boolean musExist )
		throws Exception
		{
		// musExist true requires a server and false requires none. The message of the thrown
		// exception is what the calling command prints as its Error line.
		if( musExist && (pWsvcServer == null) )
			throw new Exception( "WsvcServer does'nt exist" );
		if( !musExist && (pWsvcServer != null) )
			throw new Exception( "WsvcServer already exist" );
	}

	//------------------------------------------------------------

}
