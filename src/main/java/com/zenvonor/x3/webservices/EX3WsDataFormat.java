package com.zenvonor.x3.webservices;

/**
 * <b>EX3WsDataFormat is the expression of the three data formats: XML, JSON and XMLXSD</b><br>
 * <p>
 * </p>
 *
 */
public class EX3WsDataFormat {

	/*================================================================================================*/
	/* Static attributes																			  */
	/*================================================================================================*/
    /** Value of <tt>EX3WsDataFormat.XML</tt> */
	public static final String _XML = "XML";
    /** Value of <tt>EX3WsDataFormat.JSON</tt> */
	public static final String _JSON = "JSON";
    /** Value of <tt>EX3WsDataFormat.XMLXSD</tt> */
	public static final String _XMLXSD = "XMLXSD";
	
	/*================================================================================================*/
	/* Enumeration values																			  */
	/*================================================================================================*/
    /**
     * The XML data format<br>
     * 
     * Numeric value of <tt> XML = 1</tt>
     */
    public static final EX3WsDataFormat XML = new EX3WsDataFormat( _XML, 1);

    /**
     * The JSON (Javascript Object Notation) data format<br>
     * 
     * Numeric value of <tt> JSON = 2</tt>
     */
    public static final EX3WsDataFormat JSON = new EX3WsDataFormat( _JSON, 2);

    /**
     * The XMLXSD data format<br>
     * 
     * Numeric value of <tt> XMLXSD = 3</tt>
     */
    public static final EX3WsDataFormat XMLXSD = new EX3WsDataFormat( _XMLXSD, 3);

	/*================================================================================================*/
	/* Internals																			  		  */
	/*================================================================================================*/
    /** The value for all the enuemration */
	  private static final EX3WsDataFormat[] pValues = { XML, JSON, XMLXSD };

    /** The enum value of the object */
    private int pNumericValue;

    /** The string value for display or research of the object */
    private String pValue;

	/*================================================================================================*/
	/* Static methods																				  */
	/*================================================================================================*/

    /**
     * Function which returns the enum being built with the first digit of a numeric string. For example, to build the object <tt>{@link EX3WsDataFormat#XML}</tt>, you must
     * call this function with the string <tt>"1"</tt>.
     *
     * @param aNumericValue
     *            : The numeric value of which the object must be created
     * @return
     *         The object represented by this numeric value
     * @throws Exception
     */
    public static EX3WsDataFormat fromNumericString(String aNumericValue) throws Exception{
        // Null and empty input are rejected here. Otherwise only the first character is read, so
        // "12" gives XML and "3abc" gives XMLXSD.
        if (aNumericValue != null && !aNumericValue.isEmpty()) {
        	char wChar = aNumericValue.charAt(0);
        	
            // Character.isDigit also accepts non-ASCII Unicode digits. Those pass this check, but
            // their offset from '0' matches no format, so fromNumericValue throws for them.
            if (!Character.isDigit(wChar)) {
                throw new Exception(String.format("EX3WsDataFormat: Unable to convert no numeric value [%s]", String.valueOf(wChar)));
            }
            else {
            	// Subtracting '0' turns an ASCII digit into its value, e.g. '2' - '0' = 2, which
            	// gives JSON. The digits 0 and 4 to 9 reach the unknown-value exception.
            	return EX3WsDataFormat.fromNumericValue(wChar - '0');
            }
        }
        else {
            throw new Exception(String.format("EX3WsDataFormat: Unable to convert null or empty."));
        }
    }

    /**
     * Function which returns the enum being built with the numeric of it's value. For example, to build the object <tt>{@link EX3WsDataFormat#XML}</tt>, you must
     * call this function with the value <tt>1</tt>.
     *
     * @param aNumericValue
     *            : the numeric value of which the object must be created
     * @return
     *         The object represented by this numeric value
     * @throws Exception
     */
    public static EX3WsDataFormat fromNumericValue(int aNumericValue) throws Exception{
    	// Linear scan over the three instances. The first match wins, so numeric values must stay
    	// unique.
    	EX3WsDataFormat[] wFormats = values();
        
        for (EX3WsDataFormat wFormat : wFormats) {
            if (wFormat.getNumericValue() == aNumericValue) {
                return wFormat;
            }
        }
        // An unmatched number always ends in this checked exception, so the method never returns
        // null.
        throw new Exception(String.format("EX3WsDataFormat: Unable to convert the unknown value [%d].", aNumericValue));
    }

    /**
     * Function which returns the enum being built with the value of it's string. For example, to build the object <tt>{@link EX3WsDataFormat#XML}</tt>, you must
     * call this function with the string <tt>{@link EX3WsDataFormat#_XML}</tt>.
     *
     * @param aStr
     *            : the value of which the object must be created
     * @return
     *         The object represented by this string value
     * @throws Exception
     */
    public static EX3WsDataFormat fromString(String aStr) throws Exception {
        // Same lookup as fromValue, including its case-insensitive match.
        return fromValue(aStr);
    }

    /**
     * Function which returns the enum being built with the value of it's string. For example, to build the object <tt>{@link EX3WsDataFormat#XML}</tt>, you must
     * call this function with the string <tt>{@link EX3WsDataFormat#_XML}</tt>.
     *
     * @param aValue
     *            : the value of which the object must be created
     * @return
     *         The object represented by this string value
     * @throws Exception
     */
    public static EX3WsDataFormat fromValue(String aValue) throws Exception {
    	EX3WsDataFormat[] wFormats = values();
        
        for (EX3WsDataFormat wFormat : wFormats) {
            // The stored value is the receiver, so a null argument matches no entry and ends in
            // the exception below rather than a NullPointerException. Matching ignores case, so
            // "json" gives JSON.
            if (wFormat.getValue().equalsIgnoreCase(aValue)) {
                return wFormat;
            }
        }
        throw new Exception(String.format("EX3WsDataFormat: Unable to convert the unknown value [%s].", aValue));
    }

    /**
     * Function which returns the tab of the enum values
     *
     * @return
     *         tab of the enum
     */
    public static EX3WsDataFormat[] values() {
        // This is the shared internal array, not a copy. Callers must not write into it, or every
        // later lookup would see the change.
        return pValues;
    }

	/*================================================================================================*/
	/* Constructor(s)																				  */
	/*================================================================================================*/
	
    /**
     * EX3WsDataFormat constructor
     */
    private EX3WsDataFormat(String aValue, int aNumericValue) {
        pValue = aValue;
        pNumericValue = aNumericValue;
    }

	/*================================================================================================*/
	/* Overriding																					  */
	/*================================================================================================*/
    @Override
    public boolean equals(Object aObj) {
        // Identity is enough because the constructor is private and only the three constants
        // exist.
        return (aObj == this);
    }

    @Override
    public int hashCode() {
        // This agrees with identity equality, since one object always yields one string and so one
        // hash.
        return getValue().hashCode();
    }

    @Override
    public String toString() {
        // Returns "XML", "JSON" or "XMLXSD", and fromValue accepts each of these back.
        return getValue();
    }

	/*================================================================================================*/
	/* Getter(s) / Setter(s)																		  */
	/*================================================================================================*/
    
    public int getNumericValue() {
        return pNumericValue;
    }

    public String getValue() {
        return pValue;
    }
}
