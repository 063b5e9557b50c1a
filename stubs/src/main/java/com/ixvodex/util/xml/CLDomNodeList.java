// Stand-in for the maker's utility library (com.ixvodex.util.xml): a list of CLDomElement.
package com.ixvodex.util.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CLDomNodeList {

	private final List<CLDomElement> pElmts = new ArrayList<CLDomElement>();

	/** the elements of a DOM node list */
	public CLDomNodeList(NodeList aNodes) {
		for (int wI = 0; wI < aNodes.getLength(); wI++)
			pElmts.add(new CLDomElement((Element) aNodes.item(wI)));
	}

	public int getLength() {
		return pElmts.size();
	}

	public CLDomElement item(int aIdx) {
		return pElmts.get(aIdx);
	}
}
