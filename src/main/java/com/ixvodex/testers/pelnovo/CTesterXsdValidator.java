/*
 * Runs a console tester with two commands that load an XSD schema from a folder under the working
 * directory. "valid" validates a companion XML data file against that schema; "read" prints the
 * metadata read from the schema. monitorCommand dispatches each command to a display method, which
 * builds the file paths from an optional id token, parses the files and prints them. The display
 * method then calls an exec method, which builds a fresh service context, runs the validator or
 * the metadata reader, prints the results between BEGIN and END markers and deletes log files. Any
 * failure is caught in the display method, printed and followed by a KO prompt.
 */
package com.ixvodex.testers.pelnovo;

import com.ixvodex.util.CException;
import com.ixvodex.util.CFormatedLog;
import com.ixvodex.util.CXDomUtils;
import com.ixvodex.util.CXFileDir;
import com.ixvodex.util.CXFileUtf8;
import com.ixvodex.util.IFormatedLog;
import com.ixvodex.util.tester.CConsoleTester;
import com.ixvodex.util.tester.CTesterException;
import com.ixvodex.util.xml.CXmlFormater;
import com.ixvodex.x3.comm.client.ixvodex.wincache.CDescrParser;
import com.ixvodex.x3web.installparams.CInstallParams;
import com.ixvodex.x3web.pelnovo.common.CWsvcConfig;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcResources;
import com.ixvodex.x3web.pelnovo.main.CWsvcXsdAppinfo;

import java.io.File;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Document;

import pelnovo.schema.CWsvcSaxReport;
import pelnovo.schema.CWsvcXmlValidator;

/**
 * Prompting, help output and command dispatch come from CConsoleTester, which calls monitorCommand
 * and the help and version hooks overridden below.
 */
public class CTesterXsdValidator extends CConsoleTester
    {
    
    //==========================================================================================
    // Constants:
    //==========================================================================================
    private static final String CMDE_READ_INFOS = "read"       ;
    private static final String CMDE_VALID = "valid"       ;

    /**
     * getCorrections returns this array as it stands.
     */
    private static final String[] CORRECTIONS = { "2010-02-25: Cr\u00ef\u00bf\u00bdation de la classe CTesterValidator"};
    private static final String VERSION = "2005-02-25";

    //==========================================================================================
    public static void main(String[] args)
        {
        // Any Throwable, including one thrown by the constructor, is printed and ends the process
        // with exit status 1.
        try
            {
            CConsoleTester.main(new CTesterXsdValidator(args));
            }
        catch (Throwable e)
            {
            System.out.println("main(): EXCEPTION\n");
            System.out.println(CException.eInString(e));
            System.exit(1);
            }
        }

    //==========================================================================================
    public CTesterXsdValidator(final String[] args)
        throws CTesterException
        {
        // The base constructor may throw CTesterException; initArgs hands the arguments back
        // unchanged.
        super(args);
        }
    
    //==========================================================================================
    // Help
    //==========================================================================================
    @Override
    protected void buildHelp(final StringBuilder aHelp)
        {
        // Each command line shows the optional id argument; without it both commands fall back to
        // the same fixed default id.
        addHelpTitle(aHelp, "Les commandes du testeur du valideur CWsvcValider:");
        addHelpLine(aHelp, CMDE_VALID,"[id]");
        addHelpSubLine(aHelp, "valide un fichier \"id.xml\" par rapport \u00ef\u00bf\u00bd son sch\u00ef\u00bf\u00bdma \"id.xsd\".");
        addHelpLine(aHelp, CMDE_READ_INFOS,"[id]");
        addHelpSubLine(aHelp, "lit les m\u00ef\u00bf\u00bdta data dans un sch\u00ef\u00bf\u00bdma \"id.xsd\".");
        }
    
    // ===============================================================================
    // Config
    // ===============================================================================
    private String buildProgramRoot()
        {
        // The program root is the working directory plus a fixed relative path, so the tester must
        // be started from the directory that contains that subtree for the install parameters to
        // load.
        StringBuilder wSB = new StringBuilder();
        wSB.append(System.getProperty("user.dir"));
        wSB.append("/com.zenvonor.x3.srvweb.simulator/WebTools");
        return wSB.toString();
        }
    
    // ===============================================================================
    private String buildProjectSubFilesDir()
        {
        // For example, with user.dir "/work" this gives "/work/files", where the schema and data
        // files must be placed.
        StringBuilder wSB = new StringBuilder();
        wSB.append(System.getProperty("user.dir"));
        wSB.append("/files");
        return wSB.toString();
        }
    
    // ===============================================================================
    private String buildProjectSubTempDir()
        {
        // This resolves to the same folder as buildProjectSubFilesDir, so the logs and their
        // cleanup share the folder that holds the schemas.
        StringBuilder wSB = new StringBuilder();
        wSB.append(System.getProperty("user.dir"));
        wSB.append("/files");
        return wSB.toString();
        }
    
    // ===============================================================================
    private CWsvcContext buildWsvcContext()
        throws Exception
        {
        
        CInstallParams  wInstallParams;
        IFormatedLog    wFormatedLog;
        CWsvcConfig     wWsvcConfig;
       
        // Install parameters are read from the program root on every call, because each exec
        // method builds a new context.
        wInstallParams  = CInstallParams.getInstallParams(getTracer(), buildProgramRoot());
        // The formatted log writes under the temp dir; after a successful run, cleanLogFilesInPath
        // deletes the files matching "Log.*" in that same folder.
        wFormatedLog    = new CFormatedLog("TesterXsdValidator", buildProjectSubTempDir());
        
        wWsvcConfig = new CWsvcConfig(getTracer(), wInstallParams);
        
        return new CWsvcContext(true,
                                wFormatedLog,
                                getTracer(),
                                new CWsvcResources("FRA"),
                                wWsvcConfig
                               );
        }

    
    //==========================================================================================
    // Utilitaires
    //==========================================================================================
    private void cleanLogFilesInPath(final String aPath)
        throws Exception
        {
        // A file that cannot be deleted is only reported as "Removed [false]"; the loop goes on
        // and nothing is thrown.
        List<File> wFiles = new CXFileDir(aPath).getMyFiles(CXFileDir.getFilterName("Log.*"), false);
        boolean    wRemoved=false;
        for (File wFile : wFiles)
            {
            addLineFormated("Remove Log file [%s]",wFile.getAbsolutePath());
            wRemoved=wFile.delete();
            addLineFormated("Removed [%b]",wRemoved);
            }
        }
            
    //==========================================================================================
    // Command 
    //==========================================================================================
    
    //==========================================================================================
    private boolean displayReadInfos(final StringTokenizer aST)
    {
    try
        {
        // Only the first token after the command is read; any further tokens are ignored.
        String wPublicName ="QLFWSADDM";
        if (aST.hasMoreElements()) 
            {
            wPublicName = aST.nextToken();              
            }
        
        // For example, the id "ABC" gives "/work/files/ABC.xsd" when user.dir is "/work".
        final String wFilePathXsd = buildProjectSubFilesDir() +'/'+ wPublicName +".xsd";
        
        final CDescrParser wXsdParser = new CDescrParser(getTracer());
        // Namespace awareness is set before parsing so that the schema's prefixed xs elements keep
        // their namespace in the DOM.
        wXsdParser.setNamespaceAware(true);
        // The whole schema file is read as UTF-8 text and then parsed; a missing file throws and
        // ends in "read KO".
        final CXDomUtils wDomUtilsXsd = new CXDomUtils(wXsdParser.getXmlDom(new CXFileUtf8(wFilePathXsd).readAll()));
        
        execReadXsdInfo(wDomUtilsXsd.getDom());
        addLineAndPrompt("read OK");
        }
    catch (final Throwable e)
        {
        // The error is printed and true is still returned, so the base tester treats the command
        // as handled even when it fails.
        addLine(e);
        addLineAndPrompt("read KO");
        }
    return true;
    }

private boolean displayValidate(final StringTokenizer aST)
    {
    try
        {
        String wPublicName ="QLFWSADDM";
        if (aST.hasMoreElements()) 
            {
            wPublicName = aST.nextToken();              
            }
        
        final String wFilePathXsd = buildProjectSubFilesDir()  +'/'+ wPublicName +".xsd";
        final String wFilePathWebs = buildProjectSubFilesDir() +'/'+ wPublicName +".xml";
        // For the id "ABC" the three paths end in ABC.xsd, ABC.xml and ABC_data.xml.
        final String wFilePathdata = buildProjectSubFilesDir() +'/'+ wPublicName +"_data.xml";
        
        final CDescrParser wXsdParser = new CDescrParser(getTracer());
        wXsdParser.setNamespaceAware(true);
        final CXDomUtils wDomUtilsXsd = new CXDomUtils(wXsdParser.getXmlDom(new CXFileUtf8(wFilePathXsd).readAll()));
        CXDomUtils wDomUtilsWebs =null;
        final File wFileWebs = new File(wFilePathWebs);
        // The webs file is optional and is only printed; the data file is required, and if it is
        // absent the constructor throws and the command ends in "valid KO".
        if (wFileWebs.exists()) wDomUtilsWebs = new CXDomUtils(wFileWebs);
        final CXDomUtils wDomUtilsData = new CXDomUtils(new File(wFilePathdata));

        // Pretty-printed copies are for display only; validation uses the DOM and the raw
        // serialized data.
        addLineFormated("Sch\u00ef\u00bf\u00bdma:\n==========\n%s"   , new CXmlFormater().format(wDomUtilsXsd.toXml()));
        if (wDomUtilsWebs != null) addLineFormated("Webs:\n==========\n%s"   , new CXmlFormater().format(wDomUtilsWebs.toXml()));
        addLineFormated("Data:\n==========\n%s"   , new CXmlFormater().format(wDomUtilsData.toXml()));
        
        // The schema goes in as a DOM, while the data is handed over as the XML string produced by
        // toXml.
        execValidate(wDomUtilsXsd.getDom(), wDomUtilsData.toXml());
        addLineAndPrompt("valid OK");
        }
    catch (final Throwable e)
        {
        addLine(e);
        addLineAndPrompt("valid KO");
        }
    return true;
    }

//==========================================================================================
private void execReadXsdInfo(final Document aShemaDom)
throws Exception
    {
    // The finally block prints END even when an exception escapes, which then reaches the catch in
    // displayReadInfos.
    try
        {
        addLine("=== BEGIN");

        addLine("=== NEW VALIDATOR");
        
        
        // A new context, and so new install parameters and a new log, is built for each read.
        final CWsvcXsdAppinfo wXsdAppinfo = new CWsvcXsdAppinfo(buildWsvcContext(), aShemaDom);

        addLineFormated("PublicName    [%s]", wXsdAppinfo.getPublicName());
        addLineFormated("Program       [%s]", wXsdAppinfo.getProgram());
        addLineFormated("SubProgram    [%s]", wXsdAppinfo.getSubProgram());
        addLineFormated("Id            [%s]", wXsdAppinfo.getObjectId());
        addLineFormated("Wrapper       [%s]", wXsdAppinfo.getWrapper());
        addLineFormated("GeneratorVers [%s]", wXsdAppinfo.getGeneratorVers());

        addLineFormated("X3Folder   [%s]", wXsdAppinfo.getX3Folder());
        addLineFormated("X3Solution [%s]", wXsdAppinfo.getX3Solution());
        addLineFormated("X3Version  [%s]", wXsdAppinfo.getX3Version());

        // Cleanup is skipped when an earlier step throws, so the log files from a failed run stay
        // on disk.
        cleanLogFilesInPath(buildProjectSubTempDir());
        }
    finally
        {
        addLine("=== END");
        }
    }

//==========================================================================================
private void execValidate(final Document aShemaDom, final String aXmlFlux)
    throws Exception
    {
    try
        {
        addLine("=== BEGIN");

        addLine("=== NEW VALIDATOR");
        
        
        // The schema is compiled when the validator is built, so schema problems are reported
        // before any data is checked.
        final CWsvcXmlValidator wValidator = new CWsvcXmlValidator(buildWsvcContext(), aShemaDom);

        addLineFormated("isSchemaOK=[%b]", wValidator.isSchemaOK());
        addLineFormated("hasSchemaWarning=[%b]", wValidator.hasSchemaWarning());
        if (wValidator.hasSchemaWarning())
            {
            // Schema warning messages are printed only when hasSchemaWarning is true.
            addLineFormated("SchemaWarningMessages:\n%s", wValidator.getSchemaErrorHandler().getMessages());
            }

        // The count is the length of the serialized string in characters, not in bytes.
        addLineFormated("=== VALIDATE XML FLUX (%d caracters)", aXmlFlux.length());
        // The returned report carries the validity flag and any warnings for this one data string.
        final CWsvcSaxReport wErrorHandler = wValidator.validate(aXmlFlux);

        addLineFormated("IsValid=[%b]", wErrorHandler.isValid());
        addLineFormated("hasWarning=[%b]", wErrorHandler.hasWarning());
        if (wErrorHandler.hasWarning())
            {
            addLineFormated("ValidateWarningMessages:\n%s", wErrorHandler.getMessages());
            }  

        // As in execReadXsdInfo, cleanup runs only when validation finishes without throwing.
        cleanLogFilesInPath(buildProjectSubTempDir());
        }
    finally
        {
        addLine("=== END");
        }
    }

    // ===============================================================================
    @Override
    public String[] getCorrections()
        {
        return CORRECTIONS;
        }

    // ===============================================================================
    @Override
    public String getVersion()
        {
        return VERSION;
        }
    
    // ===============================================================================
    @Override
    public String[] initArgs(final String[] args)
        {
        // The arguments are passed through unchanged.
        return args;
        }  
    
    // ===============================================================================
    @Override
    public void initTester()
        {
        }
 
    // ===============================================================================
    @Override
    public boolean monitorCommand(final String aCommand, final String aLine, final StringTokenizer aST)
        {
        // Both known commands always return true; false for any other word leaves that command
        // unhandled here.
        if (CMDE_VALID.equals(aCommand))
            {
            return displayValidate(aST);
            }
        if (CMDE_READ_INFOS.equals(aCommand))
            {
            return displayReadInfos(aST);
            }
        return false;
        }
    }
