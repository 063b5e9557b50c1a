// Stand-in for the maker's utility library (com.ixvodex.util.xml): a small document API over a DOM document.
package com.ixvodex.util.xml;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CLDomDocument {

	private final Document pDoc;

	public CLDomDocument(Document aDoc) {
		pDoc = aDoc;
	}

	/** a new document with a root element of this tag name */
	public CLDomDocument(String aRootTagName) throws Exception {
		pDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		pDoc.appendChild(pDoc.createElement(aRootTagName));
	}

	public Document getDocument() {
		return pDoc;
	}

	public CLDomElement getRootElmt() {
		return new CLDomElement(pDoc.getDocumentElement());
	}

	/** the elements with this tag name, in document order */
	public CLDomNodeList getElementsByTagName(String aTagName) {
		return new CLDomNodeList(pDoc.getElementsByTagName(aTagName));
	}

	/** the first element with this tag name in the document, null if none */
	public CLDomElement getFirstSubElmtByTag(String aTagName) {
		NodeList wNodes = pDoc.getElementsByTagName(aTagName);
		return (wNodes.getLength() > 0) ? new CLDomElement((Element) wNodes.item(0)) : null;
	}

	/** the document as XML text; the error text if it can't be written */
	public String serialize(CLDomOutputFormat aFormat) {
		try {
			Transformer wTransformer = TransformerFactory.newInstance().newTransformer();
			wTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, aFormat.isOmitDeclaration() ? "yes" : "no");
			wTransformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter wSW = new StringWriter();
			wTransformer.transform(new DOMSource(pDoc), new StreamResult(wSW));
			return wSW.toString();
		} catch (Exception e) {
			return "Can't serialize the document: " + e.getMessage();
		}
	}
}
