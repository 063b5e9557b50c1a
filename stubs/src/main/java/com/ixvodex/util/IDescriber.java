// Stand-in for the maker's utility library (com.ixvodex.util): an object that describes itself as text.
package com.ixvodex.util;

public interface IDescriber {

	public StringBuilder addDescrInSB(StringBuilder aSB);

	public String toStringDescr();
}
