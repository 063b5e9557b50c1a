/*
 * Test harness for the parameter pipeline. run loads a field description from a fixed file and
 * builds either a plain manager or a left-list manager bounded to 10 entries. It feeds that
 * manager the text of a fixed input file and builds the result XML, writing the result and each
 * stage's process report to fixed paths. The class also serves as an in-memory trace and as an
 * argument appender that only traces definitions. main runs only the Base64 round trip.
 */
package pelnovo.params;

import com.ixvodex.util.CXFile;
import com.ixvodex.util.CXFileUtf8;
import com.ixvodex.x3.comm.protocol.CStructResu;
import com.ixvodex.x3web.pelnovo.common.CWsvcTraceMemory;
import com.ixvodex.x3web.pelnovo.common.IWsvcTrace;
import com.ixvodex.x3web.pelnovo.main.IWsvcSpgmArgsAppender;

import pelnovo.description.CWsvcDesManager;
import pelnovo.utils.CBase64Decoder;
import pelnovo.utils.CBase64Encoder;
import pelnovo.utils.CProcessRptReport;

public class CWsvcTesterParamManager extends CWsvcTraceMemory implements IWsvcSpgmArgsAppender, IWsvcTrace {

	/**
	 * The description and input files share one base name, and run names the description manager
	 * after the description file's name without its extension.
	 */
	private static final String sDescr  = "C:\\Documents and Settings\\testuser.LOCAL\\Mes documents\\X3 WebServices\\_DESCR\\SALESORDER.xml";
	private static final String sInput  = "C:\\Documents and Settings\\testuser.LOCAL\\Mes documents\\X3 WebServices\\_PARAMS\\SALESORDER.xml";
	private static final String sOutput = "C:\\Temp\\Output.xml";
	private static final String sReportDescr  = "C:\\Temp\\ReportDescr.xml";
	private static final String sReportInput  = "C:\\Temp\\ReportInput.xml";
	private static final String sReportOutput = "C:\\Temp\\ReportOutput.xml";

	/**
	 * These wrappers are built once at class load and reused by every call to run.
	 */
	private static final CXFileUtf8 sDescrFile  = new CXFileUtf8(sDescr);
	private static final CXFileUtf8 sInputFile  = new CXFileUtf8(sInput);
	private static final CXFileUtf8 sOutputFile = new CXFileUtf8(sOutput);
	private static final CXFileUtf8 sReportDescrFile  = new CXFileUtf8(sReportDescr);
	private static final CXFileUtf8 sReportInputFile  = new CXFileUtf8(sReportInput);
	private static final CXFileUtf8 sReportOutputFile = new CXFileUtf8(sReportOutput);
	
	
	public static void checkB64()
		throws Exception
	{
		// Round trip: the image bytes are encoded to Base64 text and saved, then read back and
		// decoded into a second image, so the two images can be compared.
		CXFile wFile = new CXFile("c:\\temp\\damier.jpg");
		
		CBase64Encoder wEncod = new CBase64Encoder(wFile.readAllBytes());
		String wB64Str = wEncod.getString();
		CXFileUtf8 wFileB64 = new CXFileUtf8("c:\\temp\\damier.b64");
		wFileB64.writeAll(wB64Str);
		
		CBase64Decoder wDecod = new CBase64Decoder(wFileB64.readAll());
		wDecod.write("c:\\temp\\damier_decoded.jpg");
		
	} // checkB64()

	
	public static void checkBits() {
		
		System.out.println(19);
		
	}


	/* =================================================================================================================
	 * PROGRAMMATION : Tester le manager des paramètres entrants depuis ASKCNXWEBWEB$ (IWsvcSpgmArgsAppender)
	 * ================================================================================================================*/

		
	public static void main(String[] aArgs)
		throws Exception
	{
		checkB64();
	} // main()
	
	
	public CWsvcTesterParamManager() throws Exception {
		super(10000);
		// Tracing is switched on at once so each step of run is recorded in memory.
		setEnabled(true);
	} // CWsvcTesterParamManager()



	@Override
	public int appendParamDef(int aDim, int aNbVal, int aSize, int aTyp)
			throws Exception
	{
		// Definitions are only traced; every call returns 0.
		traceWrite("  Append definition- Dim[" + aDim + "] NbVal=[" + aNbVal + "] Size=[" + aSize + "] Type=[" + aTyp + "]");
		return 0;
	}


	@Override
	public int appendParamValue(CStructResu aValue)
		throws Exception
	{
		// Values are discarded and 0 is returned, as for definitions.
		return 0;
	}


	@Override
	public boolean isAckCallArgsWithType() { return true; }


	/* =================================================================================================================
	 * PROGRAMMATION : Tester le manager des paramètres entrants
	 * ================================================================================================================*/


	public void run(boolean aLeftList) throws Exception {
		
		// Paired with traceEndStep at the end of run, which each of the three outcome branches
		// reaches.
		traceBeginStep("RUN");

		// ----------------------
		// Effacer les résultats
		// ----------------------
		
		sReportDescrFile.delete();
		// The results are cleared first because later stages write their files only on success, so
		// a failed pass must not leave an earlier pass's output behind.
		sReportInputFile.delete();
		sReportOutputFile.delete();
		sOutputFile.delete();
		
		
		// ----------------------
		// Charger la description
		//-----------------------

		CWsvcDesManager wDescr = new CWsvcDesManager(sDescrFile.getNameWithoutExtension());
		CProcessRptReport wReport = wDescr.load(sDescrFile);
		// The description report is written whether or not it holds errors, and its error state
		// decides whether anything after it runs.
		sReportDescrFile.writeAll(wReport.toXml().toXml());
		
		
		if (!wReport.hasError()) {
			traceWrite("LOAD DESCRIPTION OK");
			
			// ----------------------------
			// Charger les paramètres d'entrée et les vérifier suivant leur format
			// ----------------------------
			
			CWsvcParamManager wInputMgr = null;
			// The left-list manager gives each entry a requested size of 10.
			if (aLeftList)
				wInputMgr = wDescr.getNewParamsMgrLeftList(this, 10); // Borné à 10 éléments
			else
				wInputMgr = wDescr.getNewParamsMgr(this);
			// From here wReport is the manager's report, and the checks below read it after each
			// later call.
			wReport = wInputMgr.getProcessReport();

			// The whole input file is handed over as raw text, and the stub always reports XML as
			// the format.
			IWsvcParamsManagerAsk wParamsManagerAsk = new CWsvcTesterParamsManagerAsk(sInputFile.readAll());

			// This tester is passed in, and it implements both the trace and the argument-appender
			// interfaces.
			wInputMgr.buildAdxParamsWithData(this, wParamsManagerAsk);
			sReportInputFile.writeAll(wReport.toXml().toXml());
			
			if (!wReport.hasError()) {
				traceWrite("INPUT PARAMS OK");
				
				// ----------------------
				// Boucle de recherche  
				// de réponses et création de la page résultat
				// ----------------------
				

				String wOutPutXml = wInputMgr.buildResultData("ENG", wParamsManagerAsk);
				
				// The same report is checked again, and the result file is written only when it
				// holds no error.
				if (!wReport.hasError()) {
					
					// Ecrire le rapport dans les traces
					if (wReport.hasWarning()) {
						// Warnings get their own titles; otherwise the full report is traced under
						// a neutral title.
						traceWriteTitle("REPORT WARNINGS - BEGIN");
						traceWrite(wReport.toText());
						traceWriteTitle("REPORT WARNINGS - END");
					} else {
						traceWriteTitle("PROCESS REPORT - BEGIN");
						traceWrite(wReport.toText());
						traceWriteTitle("PROCESS REPORT - END");
					}
					
					// Ecrire le fichier xml résultat
					sOutputFile.writeAll(wOutPutXml);
					traceWrite("OUTPUT  OK");
					
				} else {
					// Ecrire les erreurs dans les traces
					traceWrite("OUTPUT  KO");
					traceWriteTitle("REPORT ERROR - BEGIN");
					traceWrite(wReport.toText());
					traceWriteTitle("REPORT ERROR - END");
				}
				// The output-stage report is written for both outcomes, but an input error skips
				// it and the result file.
				sReportOutputFile.writeAll(wReport.toXml().toXml());
				
			} else {
				traceWrite("INPUT PARAMS KO");
				traceWriteTitle("REPORT ERROR - BEGIN");
				traceWrite(wReport.toText());
				traceWriteTitle("REPORT ERROR - END");
			}
			
		} else {
			traceWrite("LOAD DESCRIPTION KO");
			traceWriteTitle("REPORT ERROR - BEGIN");
			traceWrite(wReport.toText());
			traceWriteTitle("REPORT ERROR - END");
		} // if (!wReport.hasError())
		
		traceEndStep();
	} // run()


} // CWsvcTesterParamManager
