// Stand-in for the maker's utility library (com.ixvodex.util.xml): namespace-aware parsing and DOM helpers.
package com.ixvodex.util.xml;

import com.ixvodex.util.CException;
import com.ixvodex.util.CXDomUtils;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class CDomFacilities {

	/** the parsed text (namespace aware) */
	public static Document getDocument(String aXml) throws Exception {
		DocumentBuilderFactory wFactory = DocumentBuilderFactory.newInstance();
		wFactory.setNamespaceAware(true);
		DocumentBuilder wBuilder = wFactory.newDocumentBuilder();
		wBuilder.setErrorHandler(new DefaultHandler());
		return wBuilder.parse(new InputSource(new StringReader(aXml)));
	}

	/** the parsed text; if aNullIfError, null when the text can't be parsed */
	public static Document getDocument(String aXml, boolean aNullIfError) throws Exception {
		try {
			return getDocument(aXml);
		} catch (Exception e) {
			if (aNullIfError)
				return null;
			throw e;
		}
	}

	public static Element getFirstChildElmtByTag(Element aElmt, String aTagName) {
		return CXDomUtils.getFirstChildElmtByTag(aElmt, aTagName);
	}

	public static Element getFirstSiblingElmt(Element aElmt) {
		return CXDomUtils.getFirstSiblingElmt(aElmt);
	}

	public static String toXml(Document aDom) throws Exception {
		return CXDomUtils.toXml(aDom);
	}

	/** the document as XML text, read under its lock; the error text if it can't be written */
	public static String toXmlSecure(Document aDom) {
		try {
			synchronized (aDom) {
				return CXDomUtils.toXml(aDom);
			}
		} catch (Exception e) {
			return "Can't write the document: " + CException.eMiniInString(e);
		}
	}
}
