package pelnovo.schema;

import com.ixvodex.tracecli.CTraceTimer;
import com.ixvodex.util.CException;
import com.ixvodex.util.xml.CDomFacilities;
import com.ixvodex.util.xml.CXmlFormater;
import com.ixvodex.x3web.pelnovo.common.CWsvcContext;
import com.ixvodex.x3web.pelnovo.common.CWsvcObject;

import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Valide un flux XML par rapport au schéma XSD d'un service web.
 */
public class CWsvcXmlValidator extends CWsvcObject
{
	private Document pSchemaDocument;
	private CWsvcSaxReport pErrHandlerSF;
	private Schema schema;
	private String pTargetNameSpace;

	/** factory avec namespace actif */
	private static final DocumentBuilderFactory sDocBuilderfactory = DocumentBuilderFactory
			.newInstance();
	// activation du namespace
	static
	{
		// The Validator matches elements by namespace URI, which a DOM built without namespace
		// awareness does not carry.
		sDocBuilderfactory.setNamespaceAware(true);
		sDocBuilderfactory.setValidating(false);
		// pas de chargement d'entités ni de DTD externes
		try
		{
			// Turns off fetching of external entities and external DTDs. A parser that rejects a
			// feature leaves it at its default, because the exception is swallowed.
			sDocBuilderfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sDocBuilderfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sDocBuilderfactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (ParserConfigurationException e)
		{
			// fonctionnalité non supportée par le parseur
		}
	}
	
	private static final String ATT_TNS = "targetNamespace";

	/**
	 * constructeur de base
	 * 
	 * @param aCtx
	 *            contexte du service
	 * @param aSchemaDocument
	 *            document du schéma XSD
	 * @throws Exception
	 */
	public CWsvcXmlValidator(CWsvcContext aCtx, Document aSchemaDocument) throws Exception
	{
		super(aCtx);
		// The handler must exist before buildSchema, which reads it through getSchemaErrorHandler
		// to decide whether the schema is usable.
		pErrHandlerSF = new CWsvcSaxReport("buildSchema");
		setSchemaDocument(aSchemaDocument);
		// générer le validateur
		setSchema (buildSchema (getSchemaDocument()));
		// The value is "" when the schema root has no targetNamespace attribute.
		setTargetNameSpace(aSchemaDocument.getDocumentElement().getAttribute (ATT_TNS));
	}

	/**
	 * Construire le shéma Xsd passé en paramètre.
	 * 
	 * @return
	 * @throws Exception
	 */
	private Schema buildSchema(Document aSchemaDocument) throws Exception
	{
		SchemaFactory wSchemafactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		wSchemafactory.setErrorHandler(pErrHandlerSF);
		DOMSource wXsdDomSource = new DOMSource(aSchemaDocument);
		// Errors the factory can recover from go only to the handler, so the isValid check below
		// catches those. Warnings alone do not fail the schema.
		Schema wSchema = wSchemafactory.newSchema(wXsdDomSource);
		// test de validité
		if (!getSchemaErrorHandler().isValid())
		{
			traceWrite(dumpSchemaDocument(aSchemaDocument));
			// fin de processus car service mal défini
			throw new Exception (getSchemaErrorHandler().getMessages());
		}
		return wSchema;
	}

	/**
	 * Parse le <param>aXmlFlux</param> en XML et retourne le DOM.
	 * @param aXmlFlux
	 * @return
	 * le DOM
	 * @throws Exception 
	 * si erreur XML
	 */
	private Document buildXmlDom(String aXmlFlux) throws Exception
	{
		try
		{
			DocumentBuilder wDocumentBuilder = sDocBuilderfactory.newDocumentBuilder();
			// A new report for each parse keeps messages from one input out of the next. A
			// DocumentBuilder is not thread-safe, so one is created per call.
			CWsvcSaxReport wErrHandler = new CWsvcSaxReport("buildXmlDom");
			wDocumentBuilder.setErrorHandler(wErrHandler);
			InputSource wXmlInputSource = new InputSource(new StringReader(aXmlFlux));
			Document wDocument = wDocumentBuilder.parse(wXmlInputSource);
			// A recoverable parse error still yields a Document, so the handler state decides
			// rejection.
			if (!wErrHandler.isValid())
			{
				throw new Exception(wErrHandler.getMessages());
			}
			return wDocument;
		}
		catch (Exception e)
		{
			// The input is traced before rethrowing, whether the parse failed or the document was
			// rejected.
			if (traceOn())
			{
				traceWrite (new CXmlFormater().format(aXmlFlux));
			}
			throw e;
		}
	}

	/**
	 * récupération du schéma au format xml.
	 * 
	 * @return le fichier xsd, ou un message si le dump échoue
	 */
	private String dumpSchemaDocument(Document aSchemaDocument)
	{
		try
		{
			return new CXmlFormater().format(CDomFacilities.toXml(aSchemaDocument));
		}
		catch (Exception e)
		{
			return "CANT DUMP SCHEMA : " + CException.eMiniInString(e);
		}
	}

	/**
	 * @return the Schema
	 */
	public Schema getSchema()
	{
		return schema;
	}

	/**
	 * @return the SchemaDocument : garde pour des raisons de trace
	 */
	public Document getSchemaDocument()
	{
		return pSchemaDocument;
	}

	/**
	 * @return the SchemaErrorHandler
	 */
	public CWsvcSaxReport getSchemaErrorHandler()
	{
		return pErrHandlerSF;
	}

	/**
	 * Donner la nom du targetNameSpace
	 * @return
	 */
	public String getTargetNameSpace()
	{
		return pTargetNameSpace;
	}

	public boolean hasSchemaWarning()
	{
		return pErrHandlerSF.hasWarning();
	}

	public boolean isSchemaOK()
	{
		// The constructor either sets the schema or throws.
		return getSchema() != null;
	}

	/**
	 * @param schema
	 *            the Schema to set
	 */
	private void setSchema(Schema schema)
	{
		this.schema = schema;
	}

	/**
	 * @param aSchemaDocument
	 *            the SchemaDocument to set
	 */
	private void setSchemaDocument(Document aSchemaDocument)
	{
		this.pSchemaDocument = aSchemaDocument;
	}
	
	/**
	 * Initialiser le nom du TNS du shéma.
	 * @param aTargetNameSpace the TargetNameSpace to set
	 */
	private void setTargetNameSpace(String aTargetNameSpace)
	{
		this.pTargetNameSpace = aTargetNameSpace;
	}
	
	/**
	 * Fonction commune pour la validation du DOM.
	 * @param aSaxReportValidate le document doit être non NULL, initialisé avec wantValidate
	 * @return
	 * 		pareil que <i>aSaxReportValidate</i>
	 * @throws Exception si cela ne valide pas
	 */
	private CWsvcSaxReport validate (CWsvcSaxReport aSaxReportValidate)
			throws Exception
	{
		// When validation is not wanted, the report comes back untouched and its duration stays
		// -1.
		if (aSaxReportValidate.wantValidate())
		{
			CTraceTimer wTraceTimer = CTraceTimer.newStartedTimer();
			// validation du fichier: construire le validateur
			Validator wValidator = getSchema().newValidator();
			// réception des messages
			wValidator.setErrorHandler(aSaxReportValidate);
			DOMSource wXmlDomSource = new DOMSource(aSaxReportValidate.getDom());
			wValidator.validate(wXmlDomSource);
			wTraceTimer.stop();
			aSaxReportValidate.setDuration(wTraceTimer.getDuration());
			// Warnings do not reach this throw, only errors and fatal errors do.
			if (!aSaxReportValidate.isValid())
			{
				throw new Exception (aSaxReportValidate.getMessages());
			}
		}
		return aSaxReportValidate;
	}
	
	/**
	 * récupérer l&#039;état de validation du fichier.
	 * @param aXmlFlux
	 * XML à valider
	 * @return
	 * 		le rapport de validation
	 * @throws Exception
	 * 		si le XML est incorrect ou ne valide pas.
	 */
	public CWsvcSaxReport validate(String aXmlFlux)
			throws Exception
	{
		CWsvcSaxReport wSaxReportValidate = new CWsvcSaxReport("validate");
		Document wDocument = buildXmlDom(aXmlFlux);
		wSaxReportValidate.setDom (wDocument);
		// Only documents whose root element declares its own namespace are validated. The others
		// pass unchecked.
		wSaxReportValidate.setWantValidate(calcWantValidation (wDocument));
		return validate (wSaxReportValidate);
	}
	
    /**
     * Déterminer se le DOM contient le labale xmlns, sur l'élément racine et défini
     * @param aDocument
     * @return
     * true si le document est à valider.
     */
    private boolean calcWantValidation (Document aDocument) 
    {
        Element wRootElmt = aDocument.getDocumentElement();
        String wRootElmtName = wRootElmt.getTagName();
        String wPrefix = null;
        // Example: for the root "tns:order" the attribute read is "xmlns:tns". For "order" it is
        // "xmlns".
        int wPosSemiColumn = wRootElmtName.indexOf(':');
        if (wPosSemiColumn > -1)
        {
            wPrefix = wRootElmtName.substring(0, wPosSemiColumn);
        }
		StringBuilder wAttributName = new StringBuilder();
		wAttributName.append("xmlns");
        if (wPrefix != null)
        {
        	wAttributName.append(':').append (wPrefix);
        }
        // getAttribute returns "" when the attribute is absent, so a missing declaration and
        // xmlns="" both give false.
        String wNameSpace = wRootElmt.getAttribute(wAttributName.toString());
        return (!wNameSpace.isEmpty());
    }
    


}
