/*
 * Console tester that sends one request through the generic web-service stub and prints what comes
 * back. The run command, routed by monitorCommand to displayRun, loads the PARAM element from an
 * XML file named after a fixed public name, prints it, then passes it to execRun. execRun builds a
 * request config and a context, points a service locator at the given URL, wraps the parameters in
 * a document and calls run on the stub. It prints the reply status and, on success, the formatted
 * reply data. Failures in both methods are written to the output rather than propagated.
 */
package com.ixvodex.testers.pelnovo;

import com.ixvodex.util.CException;
import com.ixvodex.util.CStringFacilities;
import com.ixvodex.util.CXDomUtils;
import com.ixvodex.util.tester.CConsoleTester;
import com.ixvodex.util.tester.CTesterException;
import com.ixvodex.util.xml.CXmlFormater;
import com.zenvonor.x3.webservices.stubs.CX3GenericWebService;
import com.zenvonor.x3.webservices.stubs.CX3GenericWebServiceServiceLocator;
import com.zenvonor.x3.webservices.stubs.CX3WsContext;
import com.zenvonor.x3.webservices.stubs.CX3WsDocumentSpgm;
import com.zenvonor.x3.webservices.stubs.CX3WsException;
import com.zenvonor.x3.webservices.stubs.CX3WsExceptionApp;
import com.zenvonor.x3.webservices.stubs.CX3WsExceptionPool;
import com.zenvonor.x3.webservices.stubs.CX3WsExceptionServer;
import com.zenvonor.x3.webservices.stubs.CX3WsReply;
import com.zenvonor.x3.webservices.stubs.CX3WsRequestConfig;
import com.zenvonor.x3.webservices.stubs.EX3WsDataFormat;

import java.io.File;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

public class CTesterStub extends CConsoleTester
    {
    
    //==========================================================================================
    // Constants:
    //==========================================================================================
    private static final String CMDE_RUN = "run"       ;
  
    /**
     * Returned as-is by getCorrections.
     */
    private static final String[] CORRECTIONS = { "2010-02-15: Cr\u00e9ation de la classe CTesterStub"};
    /**
     * Returned as-is by getVersion.
     */
    private static final String VERSION = "2005-02-15";


    //==========================================================================================
    public static void main(String[] args)
        {
        // Any Throwable from constructing or running the tester ends here. The error is printed
        // and the process exits with status 1, so callers can detect the failure from the exit
        // code.
        try
            {
            CConsoleTester.main(new CTesterStub(args));
            }
        catch (Throwable e)
            {
            System.out.println("main(): EXCEPTION\n");
            System.out.println(CException.eInString(e));
            System.exit(1);
            }
        }

    //==========================================================================================
    public CTesterStub(final String[] args)
        throws CTesterException
        {
        // The raw arguments go to the base class, which may pass them through initArgs; this class
        // returns them unchanged there.
        super(args);
        }
    
    //==========================================================================================
    // Help
    //==========================================================================================
    @Override
    protected void buildHelp(final StringBuilder aHelp)
        {
        addHelpTitle(aHelp, "Les commandes du testeur du stub CX3GenericWebService:");
        addHelpLine(aHelp, CMDE_RUN,": listes les commandes disponibles."  );
        }
    
    //==========================================================================================
    // Display
    //==========================================================================================
    private void dumpWsException(final String aTitle, final CX3WsException e)
        {
        // Every reply exception goes through here with a label that names the catch branch in
        // execRun that handled it. The simple class name shows the exact subtype.
        addLineFormated("%s\nException=[%s]", aTitle, e.getClass().getSimpleName());
        addLineFormated("FaultType=[%s]"    , e.getFaultType().toString()           );
        addLineFormated("CauseClass  =[%s]" , e.getCauseClass()                     );
        addLineFormated("CauseMessage=[%s]" , e.getCauseMessage()                   );
        addLineFormated("CauseWhere  =[%s]" , e.getCauseWhere()                     );
        // The three detail lines are printed only when a detail class is present. An exception
        // without one prints just its fault type and cause lines.
        if (e.getDetailClass() != null)
            {
            addLineFormated("DetailClass  =[%s]" , e.getDetailClass());
            addLineFormated("DetailMessage=[%s]" , e.getDetailMessage());
            addLineFormated("DetailWhere  =[%s]" , e.getDetailWhere());
            }
        }
    
    //==========================================================================================
    // Commands
    //==========================================================================================
    private void execRun(final String aWsURL, final String aPublicName, final String aXmlParameters)
        {
        // Every outcome is reported through output lines, so a failed call never reaches
        // displayRun as an exception.
        try
            {
            CX3WsRequestConfig  wRequestConfig;
            CX3WsContext        wContext;
            
            wRequestConfig = new CX3WsRequestConfig();
            // The reply data is requested as XML because CXmlFormater formats it below.
            wRequestConfig.setDataFormat(EX3WsDataFormat.XML);
            wRequestConfig.setTraceWsServerOn(true);
            wRequestConfig.setTraceIxvodexOn(true);
            
            wContext = new CX3WsContext();

            wContext.setCodeLang("FRA"       );
            wContext.setCodeUser("DEMO"      ); 
            wContext.setPassword(""          ); 
            wContext.setPoolAlias("SUPERV"   );
            
            // The request config takes effect only once it is attached to the context. The context
            // then travels inside the document sent to run.
            wContext.setRequestConfig(wRequestConfig);
            
            CX3GenericWebServiceServiceLocator wLocator = new CX3GenericWebServiceServiceLocator();
            // Without this call the locator keeps its built-in address, and aWsURL would be
            // ignored.
            wLocator.setCX3GenericWebServiceEndpointAddress(aWsURL);             // overwrite ENDPOINT
            CX3GenericWebService wStub = wLocator.getCX3GenericWebService();

            CX3WsDocumentSpgm wDocument = new CX3WsDocumentSpgm();
            wDocument.setContext(wContext);
            wDocument.setPublicName(aPublicName);
            wDocument.setParameters(aXmlParameters);
            
            CX3WsReply wWsReply = wStub.run(wDocument);
            
            // On a false status only the status line is printed. getData is not read or formatted
            // in that case.
            final boolean wIsOk = wWsReply.isOk();
            addLineFormated("Reply.Status=[%b]"     , wIsOk);
            
            if (wIsOk)
                {
                addLineFormated("DataOut:\n%s"          , new CXmlFormater().format(wWsReply.getData()));
                }
            }
        catch (final CX3WsExceptionServer e)
            {
            dumpWsException("SERVER", e);
            }
        catch (final CX3WsExceptionPool e)
            {
            dumpWsException("POOL", e);
            }
        catch (final CX3WsExceptionApp e)
            {
            dumpWsException("APP", e);
            }
        catch (final CX3WsException e)
            {
            dumpWsException("GENERIC", e);
            }
        catch (final Throwable e)
            {
            addLine(e);
            }
        }

    // Reads the PARAM element of the parameter file and calls the CX3GenericWebService with it.
    private boolean displayRun(final StringTokenizer aST)
        {
        try
            {
            // The public name sets both the program that is called and the parameter file that is
            // read.
            String wPublicName = "QLFWSSLP";
            final String wWsURL = "http://localhost:28980/adxwsvc/services/CX3GenericWebService";


            // For example, a working directory of /work gives /work/files/QLFWSSLP.xml.
            final String wFilePath = System.getProperty("user.dir") + "/files/"+wPublicName+".xml";

            final CXDomUtils wDomUtils = new CXDomUtils(new File(wFilePath));
            // Only the first PARAM child of the root is used; it is serialized back to an XML
            // string for the request.
            Element wParamElmt = CXDomUtils.getFirstChildElmtByTag(wDomUtils.getRootElmt(),"PARAM");
            String wXmlParameters = com.ixvodex.util.CXDomUtils.toXml(wParamElmt);

            addLineFormated("DataIn:\n%s"          , new CXmlFormater().format(wXmlParameters));

            execRun(wWsURL, wPublicName, wXmlParameters);

            // Reached even when execRun reported an error, because execRun never throws.
            addLineAndPrompt("run OK");
            }
        catch (final Throwable e)
            {
            // A missing file, a parse failure or a missing PARAM element is shown here using only
            // the exception message.
            addLine(CStringFacilities.toStringDescr("Error", e.getMessage()));
            }
        return true;
        }

    // ===============================================================================
    // Abstracts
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
        // Only run is handled here. The method returns false for any other command.
        if (CMDE_RUN.equals(aCommand))
            {
            return displayRun(aST);
            }
        return false;
        }
    }
