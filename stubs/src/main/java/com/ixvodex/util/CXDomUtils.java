// Stand-in for the maker's utility library (com.ixvodex.util): a DOM document (not namespace aware) and static DOM helpers.
package com.ixvodex.util;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CXDomUtils implements ErrorHandler, Cloneable {

	private Document pDom;

	/** an empty document */
	public CXDomUtils() throws Exception {
		pDom = newBuilder().newDocument();
	}

	public CXDomUtils(File aFile) throws Exception {
		pDom = newBuilder().parse(aFile);
	}

	public CXDomUtils(Document aDom) {
		pDom = aDom;
	}

	private DocumentBuilder newBuilder() throws Exception {
		DocumentBuilder wBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		wBuilder.setErrorHandler(this);
		return wBuilder;
	}

	/** replaces the document by the parsed text (null or empty: an empty document) */
	public void parse(String aXml) throws Exception {
		DocumentBuilder wBuilder = newBuilder();
		if (aXml == null || aXml.length() == 0)
			pDom = wBuilder.newDocument();
		else
			pDom = wBuilder.parse(new InputSource(new StringReader(aXml)));
	}

	public Document getDom() {
		return pDom;
	}

	public Element getRootElmt() {
		return pDom.getDocumentElement();
	}

	/** a new root element replacing the current one */
	public Element setRootElmt(String aTagName) {
		Element wRoot = pDom.createElement(aTagName);
		Element wOld = pDom.getDocumentElement();
		if (wOld != null)
			pDom.replaceChild(wRoot, wOld);
		else
			pDom.appendChild(wRoot);
		return wRoot;
	}

	public String toXml() throws Exception {
		return toXml(pDom);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		CXDomUtils wClone = (CXDomUtils) super.clone();
		wClone.pDom = (Document) pDom.cloneNode(true);
		return wClone;
	}

	// ErrorHandler: warnings and errors are ignored, a fatal error stops the parse
	public void warning(SAXParseException aExcep) throws SAXException {
	}

	public void error(SAXParseException aExcep) throws SAXException {
	}

	public void fatalError(SAXParseException aExcep) throws SAXException {
		throw aExcep;
	}

	protected String saxEcepToStr(SAXParseException aExcep) {
		return "line " + aExcep.getLineNumber() + ", column " + aExcep.getColumnNumber() + ": "
				+ aExcep.getMessage();
	}

	// -- static helpers --

	/** the node as XML text, without XML declaration */
	public static String toXml(Node aNode) throws Exception {
		Transformer wTransformer = TransformerFactory.newInstance().newTransformer();
		wTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		wTransformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		StringWriter wSW = new StringWriter();
		wTransformer.transform(new DOMSource(aNode), new StreamResult(wSW));
		return wSW.toString();
	}

	public static Element getFirstChildElmt(Element aElmt) {
		for (Node wNode = aElmt.getFirstChild(); wNode != null; wNode = wNode.getNextSibling()) {
			if (wNode.getNodeType() == Node.ELEMENT_NODE)
				return (Element) wNode;
		}
		return null;
	}

	/** the next sibling element, null if none */
	public static Element getFirstSiblingElmt(Element aElmt) {
		for (Node wNode = aElmt.getNextSibling(); wNode != null; wNode = wNode.getNextSibling()) {
			if (wNode.getNodeType() == Node.ELEMENT_NODE)
				return (Element) wNode;
		}
		return null;
	}

	/** the first child element with this tag name, null if none */
	public static Element getFirstChildElmtByTag(Element aElmt, String aTagName) {
		for (Element wChild = getFirstChildElmt(aElmt); wChild != null; wChild = getFirstSiblingElmt(wChild)) {
			if (aTagName.equals(wChild.getTagName()))
				return wChild;
		}
		return null;
	}

	/** the first child element with this tag name and this "id" attribute, null if none */
	public static Element getFirstChildElmtByTagAndId(Element aElmt, String aTagName, String aId) {
		for (Element wChild = getFirstChildElmt(aElmt); wChild != null; wChild = getFirstSiblingElmt(wChild)) {
			if (aTagName.equals(wChild.getTagName()) && aId.equals(wChild.getAttribute("id")))
				return wChild;
		}
		return null;
	}

	/** the text of the node's text and CDATA children ("" if none) */
	public static String getValueStr(Node aNode) {
		StringBuilder wSB = new StringBuilder();
		for (Node wNode = aNode.getFirstChild(); wNode != null; wNode = wNode.getNextSibling()) {
			if (wNode.getNodeType() == Node.TEXT_NODE || wNode.getNodeType() == Node.CDATA_SECTION_NODE)
				wSB.append(wNode.getNodeValue());
		}
		return wSB.toString();
	}

	/** the text of the element ("" if none) */
	public static String getTextNode(Element aElmt) {
		return getValueStr(aElmt);
	}

	/** appends <aTagName>aValue</aTagName> to the element; returns the new child */
	public static Element appendTextChildElmt(Element aElmt, String aTagName, String aValue) {
		Element wChild = aElmt.getOwnerDocument().createElement(aTagName);
		if (aValue != null)
			wChild.appendChild(aElmt.getOwnerDocument().createTextNode(aValue));
		aElmt.appendChild(wChild);
		return wChild;
	}

	public static void removeChildren(Node aNode) {
		while (aNode.getFirstChild() != null)
			aNode.removeChild(aNode.getFirstChild());
	}
}
