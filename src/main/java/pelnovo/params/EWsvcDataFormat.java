package pelnovo.params;

/**
 * Format des données d'entrée et sortie.
 *
 */
public enum EWsvcDataFormat
{
	/**
	 * Json, l'entrée peut-être JSon si DOM JSON, et sortie toujours Json.
	 */
	JSON
	, 
	/**
	 * XML, l'entrée et la sortie sont XML et non validé contre XSD
	 */
	XML
	, 
	/**
	 * XMLXSD, l'entrée et la sortie sont XML et validé contre XSD
	 */
	XMLXSD
	; 

	/**
	 * Recherche du bon enum à partir de sa chaine
	 * @param aId
	 * libellé recherché
	 * @param aDefault
	 * défaut
	 * @return
	 * enum, aDefault si libellé non trouvé
	 */
	static public EWsvcDataFormat getEnum(String aId, EWsvcDataFormat aDefault)
	{
		if (aId != null && !aId.isEmpty())
		{
			aId = aId.trim();
			for (EWsvcDataFormat xEnum : EWsvcDataFormat.values())
			{
				if (aId.equalsIgnoreCase(xEnum.name()))
				{
					return xEnum;
				}
			}
			return aDefault;
		}
		else
		{
			return aDefault;
		}
	}

	public boolean is(EWsvcDataFormat aFormat)
	{
		return this == aFormat;
	}

	public boolean isJson()
	{
		return this == JSON;
	}

	public boolean isXml()
	{
		return this == XML;
	}

	public boolean isXmlxsd()
	{
		return this == XMLXSD;
	}

}
