// Stand-in for the maker's utility library (com.ixvodex.util.xml): an element of a CLDomDocument (wraps a DOM element).
package com.ixvodex.util.xml;

import org.w3c.dom.Element;

public class CLDomElement {

	private final Element pElmt;

	public CLDomElement(Element aElmt) {
		pElmt = aElmt;
	}

	public Element getElement() {
		return pElmt;
	}

	/** a new child element with this tag name */
	public CLDomElement addChildElmt(String aTagName) {
		Element wChild = pElmt.getOwnerDocument().createElement(aTagName);
		pElmt.appendChild(wChild);
		return new CLDomElement(wChild);
	}

	/** the value of the attribute, "" if absent */
	public String getAttribute(String aName) {
		return pElmt.getAttribute(aName);
	}

	public String getAttributeId() {
		return getAttribute("id");
	}

	/** the value of the attribute as a long, -1 if absent or not a number */
	public long getAttributValueLong(String aName) {
		try {
			return Long.parseLong(getAttribute(aName).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public void setAttribute(String aName, String aValue) {
		pElmt.setAttribute(aName, aValue == null ? "" : aValue);
	}

	public void setAttribute(String aName, boolean aValue) {
		setAttribute(aName, String.valueOf(aValue));
	}

	public void setAttribute(String aName, long aValue) {
		setAttribute(aName, String.valueOf(aValue));
	}

	/** replaces the content of the element by this text */
	public void setText(String aText) {
		pElmt.setTextContent(aText);
	}
}
