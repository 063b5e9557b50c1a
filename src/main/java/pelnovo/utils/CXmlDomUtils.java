/*
 * Wraps a DOM parser so that SAX warnings, errors and fatal errors are counted and, when a report
 * provider is given, passed to it as text; the has* queries read these counters, and the factories
 * return null instead of throwing.
 */
package pelnovo.utils;

import com.ixvodex.util.CXDomUtils;

import java.io.File;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CXmlDomUtils extends CXDomUtils{
	
	private CProcessRptProvider pProcessReport = null;
	private int pWarnings = 0;
	private int pErrors = 0;
	private int pFatalErrors = 0;



	public CXmlDomUtils(String aInputStr, CProcessRptProvider aProcessReport) throws Exception{
		// Set before parsing so that any callback made during parse can already forward its
		// message to the report.
		pProcessReport = aProcessReport;
		super.parse(aInputStr);
	}

	/**
	 * No report provider is set here, so the callbacks only count.
	 */
	public CXmlDomUtils(File aFile) throws Exception{
		super(aFile);
	}

	public boolean hasWarnings(){
		return pWarnings > 0? true: false;
	}

	public boolean hasErrors(){
		return pErrors > 0? true: false;
	}

	public boolean hasFatalError(){
		return pFatalErrors > 0 ? true: false;
	}

	/**
	 * Each callback raises its own counter even when no report is attached.
	 */
	public void warning(SAXParseException aExcep) throws SAXException{
		pWarnings++;
		if (pProcessReport != null){
			pProcessReport.warnAdd(saxEcepToStr(aExcep));
		}
	}

	public void error(SAXParseException aExcep) throws SAXException{
		pErrors++;
		if (pProcessReport != null){
			pProcessReport.errAdd(saxEcepToStr(aExcep));
		}
	}

	public void fatalError(SAXParseException aExcep) throws SAXException{
		pFatalErrors++;
		if (pProcessReport != null){
			pProcessReport.fatalErrAdd(saxEcepToStr(aExcep));
		}
	}    

	public static CXmlDomUtils newinstance(String aInputXml, CProcessRptProvider aProcessReport){
        CXmlDomUtils wDom = null;
        // Any exception is swallowed, so callers must check the result for null.
        try{
            wDom = new CXmlDomUtils(aInputXml, aProcessReport );
        }catch(Exception wEx){};
        return wDom;
    }

	public static CXmlDomUtils newinstance(CProcessRptProvider aProcessReport){
        CXmlDomUtils wDom = null;
        try{
            // Passes a null input string to the parsing constructor.
            wDom = new CXmlDomUtils(null, aProcessReport );
        }catch(Exception wEx){};
        return wDom;
    }

}
