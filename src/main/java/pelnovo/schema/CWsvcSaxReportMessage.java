package pelnovo.schema;

/**
 * Un message du rapport SAX : son type (warning, error, fatalError) et son texte
 */
public class CWsvcSaxReportMessage
{
	private final String pType;

	private final String pMessage;

	public CWsvcSaxReportMessage(String aType, String aMessage)
	{
		pType = aType;
		pMessage = aMessage;
	}

	public String getType()
	{
		return pType;
	}

	public String getMessage()
	{
		return pMessage;
	}
}
