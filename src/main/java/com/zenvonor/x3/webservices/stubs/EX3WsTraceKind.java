/*
 * Defines a string-backed enumeration of three trace directions, with the same registry pattern as
 * the message-type enumeration. Static construction fills the lookup map, fromValue resolves
 * strings, and readResolve keeps one instance per value across serialization. Axis uses the
 * serializer, deserializer and type descriptor hooks to exchange it as an XML enumeration.
 */
package com.zenvonor.x3.webservices.stubs;

public class EX3WsTraceKind implements java.io.Serializable {
    private String _value_;
    /**
     * This map must be initialized before the constants below, or each constructor's put would hit
     * a null map.
     */
    private static java.util.HashMap _table_ = new java.util.HashMap();

    // Constructor
    protected EX3WsTraceKind(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public static final String _IN = "IN";
    public static final String _OUT = "OUT";
    public static final String _INOUT = "INOUT";
    public static final EX3WsTraceKind IN = new EX3WsTraceKind(_IN);
    public static final EX3WsTraceKind OUT = new EX3WsTraceKind(_OUT);
    public static final EX3WsTraceKind INOUT = new EX3WsTraceKind(_INOUT);
    public String getValue() { return _value_;}
    public static EX3WsTraceKind fromValue(String value)
          throws IllegalArgumentException {
        EX3WsTraceKind enumeration = (EX3WsTraceKind)
            _table_.get(value);
        // For example, "INOUT" returns INOUT, while "InOut" or an unknown string throws.
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static EX3WsTraceKind fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    @Override
	public boolean equals(Object obj) {return (obj == this);}
    /**
     * Hashing the value string stays consistent with identity equals, since equal objects are the
     * same instance.
     */
    @Override
	public int hashCode() { return toString().hashCode();}
    @Override
	public String toString() { return _value_;}
    public Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_);}
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType,
           Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored, and each call builds a new Axis enum serializer for the given Java
        // and XML types.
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
        new org.apache.axis.description.TypeDesc(EX3WsTraceKind.class);

    static {
        // Binds the class to its schema type name, so Axis can match SOAP elements of that type to
        // this class.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://safex3.sage.fr/ws", "EX3WsTraceKind"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
