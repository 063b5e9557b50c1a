package com.zenvonor.x3.webservices;

/**
 * <b>EX3WsMessageType is the expression of the five types of message: BLOK, EXEP, INFO, WARN and ZONE</b><br>
 * <p>
 * </p>
 *
 */
public class EX3WsMessageType {

	/*================================================================================================*/
	/* Static attributes																			  */
	/*================================================================================================*/
	/** The string value of the BLOK type */
	public static final String _BLOK = "BLOK";
	/** The string value of the EXEP type */
	public static final String _EXEP = "EXEP";
	/** The string value of the INFO type */
	public static final String _INFO = "INFO";
	/** The string value of the WARN type */
	public static final String _WARN = "WARN";	
	/** The string value of the ZONE type */
	public static final String _ZONE = "ZONE";

	/*================================================================================================*/
	/* Enumeration values																			  */
	/*================================================================================================*/
    /**
     * The Bloking message type. <br>
     * Numeric value of <tt> Bloking = 3 </tt>
     */
    public static final EX3WsMessageType BLOK = new EX3WsMessageType( _BLOK, 3 );

    /**
     * The Exception message type. <br>
     * Numeric value of <tt> Exception = 4 </tt>
     */
    public static final EX3WsMessageType EXEP = new EX3WsMessageType( _EXEP, 4 );

    /**
     * The Info message type. <br>
     * Numeric value of <tt> Info = 1 </tt>
     */
    public static final EX3WsMessageType INFO = new EX3WsMessageType( _INFO, 1 );

    /**
     * The Warn message type. <br>
     * Numeric value of <tt> Warn = 2 </tt>
     */
    public static final EX3WsMessageType WARN = new EX3WsMessageType( _WARN, 2 );

    /**
     * The Zone message type. <br>
     * Numeric value of <tt> Zone = 5 </tt>
     */
    public static final EX3WsMessageType ZONE = new EX3WsMessageType( _ZONE, 5 );


	/*================================================================================================*/
	/* Internals                                                                                  		  */
	/*================================================================================================*/
    /** The value of all the enumeration */
	  private static final EX3WsMessageType[] pValues = { BLOK, EXEP, INFO, WARN, ZONE };

    /** The string value of the object */
    private String pValue;

    /** The enum value of the object */
    private int pNumericValue;

	/*================================================================================================*/
	/* Static methods																				  */
	/*================================================================================================*/
	
    /**
     * Function which returns the enum being built with the first digit of a numeric string. For example, to build the object <tt>{@link EX3WsMessageType#WARN}</tt>, you must
     * call this function with the string <tt>"2"</tt>.
     * @param aNumericValue
     *            : the numeric value of which the object must be created
     * @return
     *         The object represented by this string value
     * @throws Exception
     */
    static EX3WsMessageType fromNumericString(String aNumericValue) throws Exception{
        // Package-private, unlike the other lookups. Null and empty input are rejected. Otherwise
        // only the first character is read, so "21" gives WARN.
        if (aNumericValue != null && !aNumericValue.isEmpty()) {
        	char wChar = aNumericValue.charAt(0);
        	
            // Character.isDigit also accepts non-ASCII Unicode digits. Their offset from '0'
            // matches no type, so fromNumericValue throws for them.
            if (!Character.isDigit(wChar)) {
                throw new Exception(String.format("EX3WsMessageType: Unable to convert no numeric value [%s]", String.valueOf(wChar)));
            }
            else {
            	// '5' - '0' = 5 gives ZONE. The digits 0 and 6 to 9 match no type and reach the
            	// unknown-value exception.
            	return EX3WsMessageType.fromNumericValue(wChar - '0');
            }
        }
        else {
            throw new Exception(String.format("EX3WsMessageType: Unable to convert null or empty."));
        }
    }

    /**
     * Function which returns the enum being built with the numeric of it's value. For example, to build the object <tt>{@link EX3WsMessageType#INFO}</tt>, you must
     * call this function with the value <tt>1</tt>.
     * @param aNumericValue
     *            : the numeric value of which the object must be created
     * @return
     *         The object represented by this numeric value
     * @throws Exception
     */
    public static EX3WsMessageType fromNumericValue(int aNumericValue) throws Exception{
        // The array is in name order (BLOK, EXEP, INFO, WARN, ZONE), not numeric order (INFO 1 up
        // to ZONE 5). The scan works either way as long as each number appears once.
        EX3WsMessageType[] wTyps = values();
        
        for (EX3WsMessageType wTyp : wTyps) {
            if (wTyp.getNumericValue() == aNumericValue) {
                return wTyp;
            }
        }
        // An unmatched number always ends in this checked exception, so null is never returned.
        throw new Exception(String.format("EX3WsMessageType: Unable to convert the unknown value [%d].", aNumericValue));
    }

    /**
     * Function which returns the enum being built with the value of it's string. For example, to build the object <tt>{@link EX3WsMessageType#INFO}</tt>, you must
     * call this function with the string <tt>{@link EX3WsMessageType#_INFO}</tt>.
     *
     * @param aStr
     *            : the value of which the object must be created
     * @return
     *         The object represented by this string value
     * @throws Exception
     */
    public static EX3WsMessageType fromString(String aStr) throws Exception {
        // Same lookup as fromValue, including its case-insensitive match.
        return fromValue(aStr);
    }

    /**
     * Function which returns the enum being built with the value of it's string. For example, to build the object <tt>{@link EX3WsMessageType#INFO}</tt>, you must
     * call this function with the string <tt>{@link EX3WsMessageType#_INFO}</tt>.
     *
     * @param aValue
     *            : the value of which the object must be created
     * @return
     *         The object represented by this string value
     * @throws Exception
     *             null or the string value doesn't exist in the object
     */
    public static EX3WsMessageType fromValue(String aValue) throws Exception {
        EX3WsMessageType[] wTyps = values();
        
        for (EX3WsMessageType wTyp : wTyps) {
            // The stored value is the receiver, so null input matches nothing and ends in the
            // exception below, as the Javadoc states. Matching ignores case, so "warn" gives WARN.
            if (wTyp.getValue().equalsIgnoreCase(aValue)) {
                return wTyp;
            }
        }
        throw new Exception(String.format("EX3WsMessageType: Unable to convert the unknown value [%s].", aValue));
    }

    /**
     * Function which returns the tab of the enum values
     *
     * @return
     *         tab of the enum
     */
    public static EX3WsMessageType[] values() {
        // Returns the shared internal array itself, so callers must not write into it, or every
        // later lookup would see the change. It holds the five constants only because it is
        // declared after them, and static fields initialise in textual order.
        return pValues;
    }

	/*================================================================================================*/
	/* Constructor(s)                                                                                 		  */
	/*================================================================================================*/
    private EX3WsMessageType(String aValue, int aNumericValue) {
        pValue = aValue;
        pNumericValue = aNumericValue;
    }

	/*================================================================================================*/
	/* Overriding																					  */
	/*================================================================================================*/
    @Override
    public boolean equals(Object aObj) {
        // Identity is enough because the constructor is private and only the five constants exist.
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
        // Returns the four-letter code, and fromValue accepts it back.
        return getValue();
    }

	/*================================================================================================*/
	/* Getter(s) / Setter(s)                                                                          */
	/*================================================================================================*/
    public String getValue() {
        return pValue;
    }

    public int getNumericValue() {
        return pNumericValue;
    }

}
