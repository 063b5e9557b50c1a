// Stand-in for the maker's utility library (com.ixvodex.util.xml): indents an XML text for display.
package com.ixvodex.util.xml;

import com.ixvodex.tracecli.ITracer;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class CXmlFormater {

	private static final String INDENT = "  ";

	public CXmlFormater() {
	}

	/** aTracer: the owner's tracer (nothing is traced here) */
	public CXmlFormater(ITracer aTracer) {
	}

	/** the XML text indented, one element a line; the text unchanged if it isn't well-formed XML */
	public String format(String aXml) {
		if (aXml == null || aXml.trim().length() == 0)
			return aXml;
		try {
			DocumentBuilder wBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			wBuilder.setErrorHandler(new DefaultHandler());
			Document wDoc = wBuilder.parse(new InputSource(new StringReader(aXml)));
			StringBuilder wSB = new StringBuilder(aXml.length() * 2);
			for (Node wNode = wDoc.getFirstChild(); wNode != null; wNode = wNode.getNextSibling())
				appendNode(wSB, wNode, 0);
			if (wSB.length() > 0 && wSB.charAt(wSB.length() - 1) == '\n')
				wSB.setLength(wSB.length() - 1);
			return wSB.toString();
		} catch (Exception e) {
			return aXml;
		}
	}

	private void appendNode(StringBuilder aSB, Node aNode, int aLevel) {
		switch (aNode.getNodeType()) {
		case Node.ELEMENT_NODE:
			appendElement(aSB, aNode, aLevel);
			break;
		case Node.TEXT_NODE:
			String wText = aNode.getNodeValue().trim();
			if (wText.length() > 0)
				appendIndent(aSB, aLevel).append(escape(wText, false)).append('\n');
			break;
		case Node.CDATA_SECTION_NODE:
			appendIndent(aSB, aLevel).append("<![CDATA[").append(aNode.getNodeValue()).append("]]>\n");
			break;
		case Node.COMMENT_NODE:
			appendIndent(aSB, aLevel).append("<!--").append(aNode.getNodeValue()).append("-->\n");
			break;
		case Node.PROCESSING_INSTRUCTION_NODE:
			appendIndent(aSB, aLevel).append("<?").append(aNode.getNodeName()).append(' ')
					.append(aNode.getNodeValue()).append("?>\n");
			break;
		default:
			break;
		}
	}

	private void appendElement(StringBuilder aSB, Node aElmt, int aLevel) {
		appendIndent(aSB, aLevel).append('<').append(aElmt.getNodeName());
		NamedNodeMap wAttrs = aElmt.getAttributes();
		for (int wI = 0; wI < wAttrs.getLength(); wI++) {
			Attr wAttr = (Attr) wAttrs.item(wI);
			aSB.append(' ').append(wAttr.getName()).append("=\"").append(escape(wAttr.getValue(), true)).append('"');
		}
		if (aElmt.getFirstChild() == null) {
			aSB.append("/>\n");
			return;
		}
		if (hasOnlyText(aElmt)) {
			aSB.append('>').append(escape(aElmt.getTextContent(), false));
		} else {
			aSB.append(">\n");
			for (Node wChild = aElmt.getFirstChild(); wChild != null; wChild = wChild.getNextSibling())
				appendNode(aSB, wChild, aLevel + 1);
			appendIndent(aSB, aLevel);
		}
		aSB.append("</").append(aElmt.getNodeName()).append(">\n");
	}

	private boolean hasOnlyText(Node aElmt) {
		for (Node wChild = aElmt.getFirstChild(); wChild != null; wChild = wChild.getNextSibling()) {
			if (wChild.getNodeType() != Node.TEXT_NODE)
				return false;
		}
		return true;
	}

	private StringBuilder appendIndent(StringBuilder aSB, int aLevel) {
		for (int wI = 0; wI < aLevel; wI++)
			aSB.append(INDENT);
		return aSB;
	}

	private static String escape(String aText, boolean aInAttribute) {
		StringBuilder wSB = new StringBuilder(aText.length() + 16);
		for (int wI = 0; wI < aText.length(); wI++) {
			char wC = aText.charAt(wI);
			if (wC == '&')
				wSB.append("&amp;");
			else if (wC == '<')
				wSB.append("&lt;");
			else if (wC == '>')
				wSB.append("&gt;");
			else if (wC == '"' && aInAttribute)
				wSB.append("&quot;");
			else
				wSB.append(wC);
		}
		return wSB.toString();
	}
}
