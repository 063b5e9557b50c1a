package pelnovo.schema;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * récupérer les exceptions de validation SAX
 */
public class CWsvcSaxReport implements ErrorHandler
{

	final static String REPORT_NAMESPACE = "http://com.zenvonor/safex3/CXmlValidatorErrorHandler";
	final static String HEADER_ERROR_MARKUP = "<rp:report id=\"%s\" xmlns:rp=\"%s\">\n";
	final static String FOOTER_ERROR_MARKUP = "</rp:report>\n";
	final static String HEADER_MESSAGE_MARKUP = "<rp:message type=\"%s\" >\n";
	final static String FOOTER_MESSAGE_MARKUP = "</rp:message>\n";
	final static String TYPE_WARN = "warning";
	final static String TYPE_ERR = "error";
	final static String TYPE_FATAL = "fatalError";

	private int pCptError = 0;
	private boolean pHasWarning = false;
	private String pId;
	private List<CWsvcSaxReportMessage> pMessages = new ArrayList<>();
	/**
	 * Starts true and only error() or fatalError() set it false, so an empty report is valid.
	 */
	private boolean pValid = true;
	private Document pDom;
	/**
	 * -1 means no validation was timed: it stays -1 when wantValidate is false or when validation
	 * throws before the timer stops.
	 */
	private double pDuration = -1.;
	private boolean pWantValidate = true;

	/**
	 * Durée de la validation
	 * 
	 * @return
	 */
	public double getDuration()
	{
		return pDuration;
	}

	/**
	 * Initialiser la durée.
	 * 
	 * @param aDuration
	 */
	public void setDuration(double aDuration)
	{
		pDuration = aDuration;
	}

	/**
	 * true, la validation doit se faire.
	 * 
	 * @return
	 */
	public boolean wantValidate()
	{
		return pWantValidate;
	}

	/**
	 * Initialiser à false si la validation ne dit pas se faire.
	 * 
	 * @param aWantValidate
	 */
	public void setWantValidate(boolean aWantValidate)
	{
		pWantValidate = aWantValidate;
	}

	CWsvcSaxReport(String aId)
	{
		pId = aId;
	}

	/**
	 * ajouter un message au rapport
	 * 
	 * @param aType
	 * @param e
	 */
	private void addMessage(String aType, SAXParseException e)
	{
		addMessage(aType, e.getMessage());
		// Each cause in the chain adds one more message, typed by its exception's simple class
		// name instead of warning, error or fatalError.
		if (e.getCause() != null)
		{
			addMessage(e.getCause());
		}
	}

	/**
	 * Ajouter un message au rapport
	 * 
	 * @param aType
	 * @param aMessage
	 */
	private void addMessage(String aType, String aMessage)
	{
		pMessages.add(new CWsvcSaxReportMessage(aType, aMessage));
	}

	/**
	 * Ajouter un message au rapport
	 * 
	 * @param e
	 */
	private void addMessage(Throwable e)
	{
		addMessage(e.getClass().getSimpleName(), e.getLocalizedMessage());
		if (e.getCause() != null)
		{
			addMessage(e.getCause());
		}
	}

	/**
	 * message d&#039;erreur
	 * 
	 * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
	 */
	@Override
	public void error(SAXParseException e) throws SAXException
	{
		pCptError++;
		pValid = false;
		addMessage(TYPE_ERR, e);
		// Warnings, errors and fatal errors share this one counter. The 51st message of any kind
		// rethrows its exception, which stops the parse or validation, but only after the message
		// has been recorded.
		if (pCptError > 50)
		{
			throw e;
		}
	}

	/**
	 * message d&#039;erreur fatale
	 * 
	 * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
	 */
	@Override
	public void fatalError(SAXParseException e) throws SAXException
	{
		pCptError++;
		pValid = false;
		addMessage(TYPE_FATAL, e);
		if (pCptError > 50)
		{
			throw e;
		}
	}

	/**
	 * @return the Dom
	 */
	public Document getDom()
	{
		return pDom;
	}

	/**
	 * @return the Id
	 */
	public String getId()
	{
		return pId;
	}

	/**
	 * récupérer les messages
	 * 
	 * @return
	 */
	public String getMessages()
	{
		StringBuilder wSB = new StringBuilder();
		wSB.append(String.format("reportId=[%s] duration=[%f]", getId(),
				getDuration()));
		for (CWsvcSaxReportMessage wXmlErrorMessage : pMessages)
		{
			wSB.append('\n');
			wSB.append(wXmlErrorMessage.getType());
			wSB.append('_');
			wSB.append(wXmlErrorMessage.getMessage());
		}
		return wSB.toString();
	}

	/**
	 * l'ensemble des messages en XML.
	 * 
	 * @return
	 */
	public String getMessagesXml()
	{
		StringBuilder wSB = new StringBuilder();
		wSB.append(String.format(HEADER_ERROR_MARKUP, getId(), REPORT_NAMESPACE));
		for (CWsvcSaxReportMessage wXmlErrorMessage : pMessages)
		{
			wSB.append(String.format(HEADER_MESSAGE_MARKUP, wXmlErrorMessage.getType()));
			// Only '&' and '<' are escaped, and '&' goes first so the "&lt;" it produces is not
			// escaped again into "&amp;lt;".
			wSB.append(wXmlErrorMessage.getMessage().replace("&", "&amp;").replace("<", "&lt;")).append('\n');
			wSB.append(FOOTER_MESSAGE_MARKUP);
		}
		wSB.append(FOOTER_ERROR_MARKUP);
		return wSB.toString();
	}

	/**
	 * retourne true si des avertissements sont levés
	 * 
	 * @return
	 */
	public boolean hasWarning()
	{
		return pHasWarning;
	}

	/**
	 * récupérer l&#039;état de validation du fichier
	 * 
	 * @return
	 */
	public boolean isValid()
	{
		return pValid;
	}

	/**
	 * @param aDom
	 *            the DOM to set
	 */
	public void setDom(Document aDom)
	{
		pDom = aDom;
	}

	/**
	 * message d&#039;avertissement
	 * 
	 * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
	 */
	@Override
	public void warning(SAXParseException e) throws SAXException
	{
		// A warning counts toward the limit of 50 but never clears pValid, so a document with only
		// warnings still reports valid.
		pCptError++;
		pHasWarning = true;
		addMessage(TYPE_WARN, e);
		if (pCptError > 50)
		{
			throw e;
		}
	}

}
