// Stands in for the WSDL2Java-generated enumeration EX3WsDataFormat: the data format of a request.
package com.zenvonor.x3.webservices.stubs;

/**
 * Each allowed string has exactly one instance, and fromValue finds that instance by its string.
 */
public class EX3WsDataFormat implements java.io.Serializable {
    private String _value_;
    /**
     * This map must be declared above the constants. Static initializers run in text order, so the
     * map exists when XML, JSON and XMLXSD register themselves.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected EX3WsDataFormat(String value) {
        _value_ = value;
        // Each new instance registers itself, so a second instance with the same value would
        // replace the first in the table.
        _table_.put(_value_,this);
    }

    public static final String _XML = "XML";
    public static final String _JSON = "JSON";
    public static final String _XMLXSD = "XMLXSD";
    public static final EX3WsDataFormat XML = new EX3WsDataFormat(_XML);
    public static final EX3WsDataFormat JSON = new EX3WsDataFormat(_JSON);
    public static final EX3WsDataFormat XMLXSD = new EX3WsDataFormat(_XMLXSD);
    public String getValue() { return _value_;}
    /**
     * The lookup is case sensitive: "JSON" returns JSON, while "json", an unknown string or null
     * all find nothing and throw IllegalArgumentException.
     */
    public static EX3WsDataFormat fromValue(String value)
          throws IllegalArgumentException {
        EX3WsDataFormat enumeration = (EX3WsDataFormat)
            _table_.get(value);
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static EX3WsDataFormat fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Returns the raw value, for example "XMLXSD", which fromValue accepts back.
     */
    @Override
	public String toString() { return _value_;}
}
