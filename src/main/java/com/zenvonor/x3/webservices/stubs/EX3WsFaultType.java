// Stands in for the WSDL2Java-generated enumeration EX3WsFaultType: the kind of a CX3WsException fault.
package com.zenvonor.x3.webservices.stubs;

public class EX3WsFaultType implements java.io.Serializable {
    private String _value_;
    /**
     * Shared registry from value string to instance, filled by the constructor; it is declared
     * above the four constants so that it exists before their initializers run and put into it.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected EX3WsFaultType(String value) {
        // A later instance built with the same value replaces the earlier mapping, so fromValue
        // returns the newest one.
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _CX3WSEXCEPTION = "CX3WSEXCEPTION";
    public static final String _CX3WSEXCEPTIONAPP = "CX3WSEXCEPTIONAPP";
    public static final String _CX3WSEXCEPTIONPOOL = "CX3WSEXCEPTIONPOOL";
    public static final String _CX3WSEXCEPTIONSERVER = "CX3WSEXCEPTIONSERVER";
    public static final EX3WsFaultType CX3WSEXCEPTION = new EX3WsFaultType(_CX3WSEXCEPTION);
    public static final EX3WsFaultType CX3WSEXCEPTIONAPP = new EX3WsFaultType(_CX3WSEXCEPTIONAPP);
    public static final EX3WsFaultType CX3WSEXCEPTIONPOOL = new EX3WsFaultType(_CX3WSEXCEPTIONPOOL);
    public static final EX3WsFaultType CX3WSEXCEPTIONSERVER = new EX3WsFaultType(_CX3WSEXCEPTIONSERVER);
    public String getValue() { return _value_;}
    /**
     * Looks up the exact, case-sensitive string in _table_, so "cx3wsexception" or any
     * unregistered text (null as well, since the map has no null key) throws an
     * IllegalArgumentException with no message.
     */
    public static EX3WsFaultType fromValue(String value)
          throws IllegalArgumentException {
        EX3WsFaultType enumeration = (EX3WsFaultType)
            _table_.get(value);
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static EX3WsFaultType fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Returns the raw value, so fromString(x.toString()) gives back x for each of the four
     * constants.
     */
    @Override
	public String toString() { return _value_;}
}
