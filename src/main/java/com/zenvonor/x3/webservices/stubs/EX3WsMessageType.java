/*
 * Defines a string-backed enumeration of five web-service message kinds, each registered in a
 * shared static map as it is built. fromValue and fromString turn a wire string back into its one
 * instance, and readResolve does the same after Java deserialization. The Axis hooks let SOAP
 * encoding read and write the value as an XML enumeration.
 */
package com.zenvonor.x3.webservices.stubs;

public class EX3WsMessageType implements java.io.Serializable {
    private String _value_;
    /**
     * This map must stay declared above the constants, because static fields initialize in text
     * order and each constructor call needs the map to exist.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected EX3WsMessageType(String value) {
        _value_ = value;
        // Registering here makes each instance reachable by its string; a second instance with the
        // same string would replace the first in the map.
        _table_.put(_value_,this);
    }

    public static final String _BLOK = "BLOK";
    public static final String _EXEP = "EXEP";
    public static final String _INFO = "INFO";
    public static final String _WARN = "WARN";
    public static final String _ZONE = "ZONE";
    public static final EX3WsMessageType BLOK = new EX3WsMessageType(_BLOK);
    public static final EX3WsMessageType EXEP = new EX3WsMessageType(_EXEP);
    public static final EX3WsMessageType INFO = new EX3WsMessageType(_INFO);
    public static final EX3WsMessageType WARN = new EX3WsMessageType(_WARN);
    public static final EX3WsMessageType ZONE = new EX3WsMessageType(_ZONE);
    public String getValue() { return _value_;}
    public static EX3WsMessageType fromValue(String value)
          throws IllegalArgumentException {
        // The lookup is exact and case-sensitive: "WARN" yields WARN, while "warn" or null finds
        // nothing and throws.
        EX3WsMessageType enumeration = (EX3WsMessageType)
            _table_.get(value);
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static EX3WsMessageType fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    @Override
	public boolean equals(Object obj) {return (obj == this);}
    @Override
	public int hashCode() { return toString().hashCode();}
    @Override
	public String toString() { return _value_;}
    /**
     * Replaces a deserialized copy with the registered constant for the same string, so
     * identity-based equals keeps working.
     */
    public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType,
           Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        return
          new org.apache.axis.encoding.ser.EnumSerializer(
            _javaType, _xmlType);
    }
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType,
           Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        return
          new org.apache.axis.encoding.ser.EnumDeserializer(
            _javaType, _xmlType);
    }
    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(EX3WsMessageType.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://safex3.sage.fr/ws", "EX3WsMessageType"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
