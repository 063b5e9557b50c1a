// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.client.ixvodex.wincache): the XML parser of the descriptions.
package com.ixvodex.x3.comm.client.ixvodex.wincache;

import com.ixvodex.tracecli.ITracer;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class CDescrParser {

	private final ITracer pTracer;
	private boolean pNamespaceAware = false;

	public CDescrParser(ITracer aTracer) {
		pTracer = aTracer;
	}

	public void setNamespaceAware(boolean aNamespaceAware) {
		pNamespaceAware = aNamespaceAware;
	}

	public Document getXmlDom(String aXml) throws Exception {
		DocumentBuilderFactory wFactory = DocumentBuilderFactory.newInstance();
		wFactory.setNamespaceAware(pNamespaceAware);
		Document wDoc = wFactory.newDocumentBuilder().parse(new InputSource(new StringReader(aXml)));
		if (pTracer.traceLevelFilter(3))
			pTracer.trace(this, 3, "parsed [" + wDoc.getDocumentElement().getTagName() + "] namespaceAware=[" + pNamespaceAware + "]");
		return wDoc;
	}
}
