package com.zenvonor.x3.webservices;

/**
 * XML value of the enumerated type eTraceKind: (traces Input, traces Output, traces Input-Output)
 *
 *         Interface of eTraceKind enum
 * 
 */
public class EX3WsTraceKind {

	/*================================================================================================*/
	/* Static attributes																			  */
	/*================================================================================================*/
	/** The string value of the IN kind */
	public static final String _IN = "IN";
	/** The string value of the OUT kind */
	public static final String _OUT = "OUT";
	/** The string value of the INOUT kind */
	public static final String _INOUT = "INOUT";	
	
	/*================================================================================================*/
	/* Enumeration values																			  */
	/*================================================================================================*/
    /**
     * Numeric value of <tt> IN = 1 </tt>
     */
    public static final EX3WsTraceKind IN = new EX3WsTraceKind( _IN, 1 );

    /**
     * Numeric value of <tt> OUT = 2 </tt>
     */
    public static final EX3WsTraceKind OUT = new EX3WsTraceKind( _OUT, 2 );

    /**
     * Numeric value of <tt> INOUT = 3 </tt>
     */
    public static final EX3WsTraceKind INOUT = new EX3WsTraceKind( _INOUT, 3 );

	/*================================================================================================*/
	/* Internals                                                                                  		  */
	/*================================================================================================*/
	/** The value for all the enuemration */
	private static final EX3WsTraceKind[] pValues = { IN, OUT, INOUT };
	
    /** The string value for display or research of the object */
    private String pValue;

    /** The enum value of the object */
    private int pNumericValue;


	/*================================================================================================*/
	/* Static methods																				  */
	/*================================================================================================*/

    /**
     * Function which returns the enum being built with the first digit of a numeric string. For example, to build the object <tt>{@link EX3WsTraceKind#IN}</tt>, you must
     * call this function with the string <tt>"1"</tt>.
     * @param aNumericValue
     *            : the numeric value of which the object must be created
     * @return
     *         The object represented by this string value
     * @throws Exception
     */
    public static EX3WsTraceKind fromNumericString(String aNumericValue) throws Exception{
        if (aNumericValue != null && !aNumericValue.isEmpty()) {
        	char wChar = aNumericValue.charAt(0);
        	
            if (!Character.isDigit(wChar)) {
                throw new Exception(String.format("EX3WsTraceKind: Unable to convert no numeric value [%s]", String.valueOf(wChar)));
            }
            else {
            	return EX3WsTraceKind.fromNumericValue(wChar - '0');
            }
        }
        else {
            throw new Exception(String.format("EX3WsTraceKind: Unable to convert null or empty."));
        }
    }

    /**
     * Function which returns the enum being built with the numeric of it's value. For example, to build the object <tt>{@link EX3WsTraceKind#IN}</tt>, you must
     * call this function with the value <tt>1</tt>.
     * @param aNumericValue
     *            : the numeric value of which the object must be created
     * @return
     *         The object represented by this numeric value
     * @throws Exception
     */
    public static EX3WsTraceKind fromNumericValue(int aNumericValue) throws Exception{
    	EX3WsTraceKind[] wKinds = values();
        
        for (EX3WsTraceKind wKind : wKinds) {
            if (wKind.getNumericValue() == aNumericValue) {
                return wKind;
            }
        }
        throw new Exception(String.format("EX3WsTraceKind: Unable to convert the unknown value [%d].", aNumericValue));
    }

    /**
     * Function which returns the enum being built with the value of it's string. For example, to build the object <tt>{@link EX3WsTraceKind#IN}</tt>, you must
     * call this function with the string <tt>{@link EX3WsTraceKind#_IN}</tt>.
     *
     * @param aStr
     *            : the value of which the object must be created
     * @return
     *         The object represented by this string value
     * @throws Exception
     */
    public static EX3WsTraceKind fromString(String aStr) throws Exception {
        return fromValue(aStr);
    }

    /**
     * Function which returns the enum being built with the value of it's string. For example, to build the object <tt>{@link EX3WsTraceKind#IN}</tt>, you must
     * call this function with the string <tt>{@link EX3WsTraceKind#_IN}</tt>.
     *
     * @param aValue
     *            : the value of which the object must be created
     * @return
     *         The object represented by this string value
     * @throws Exception
     *             null or the string value doesn't exist in the object
     */
    public static EX3WsTraceKind fromValue(String aValue) throws Exception {
    	EX3WsTraceKind[] wKinds = values();
        
        for (EX3WsTraceKind wKind : wKinds) {
            if (wKind.getValue().equalsIgnoreCase(aValue)) {
                return wKind;
            }
        }
        throw new Exception(String.format("EX3WsTraceKind: Unable to convert the unknown value [%s].", aValue));
    }

    /**
     * Function which returns the tab of the enum values
     *
     * @return
     *         tab of the enum
     */
    public static EX3WsTraceKind[] values() {
        return pValues;
    }


	/*================================================================================================*/
	/* Constructor(s)                                                                                 		  */
	/*================================================================================================*/
    private EX3WsTraceKind(String aValue, int aNumericValue) {
        pValue = aValue;
        pNumericValue = aNumericValue;
    }

	/*================================================================================================*/
	/* Overriding																					  */
	/*================================================================================================*/
    @Override
    public boolean equals(Object aObj) {
        return (aObj == this);
    }

    @Override
    public int hashCode() {
        return getValue().hashCode();
    }

    @Override
    public String toString() {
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
