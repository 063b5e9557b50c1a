// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.client.ixvodex.pool): the definition of the entries of one pool alias.
package com.ixvodex.x3.comm.client.ixvodex.pool;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Read from a poolentries element of the pool settings file:
 * &lt;poolentries id="SUPERV">&lt;alias>SUPERV&lt;/alias>&lt;solution>X3SOL&lt;/solution>&lt;server>localhost&lt;/server>
 * &lt;port>17000&lt;/port>&lt;folder>SEED&lt;/folder>&lt;size>2&lt;/size>&lt;user>..&lt;/user>&lt;password>..&lt;/password>
 * &lt;osuser>..&lt;/osuser>&lt;ospassword>..&lt;/ospassword>&lt;lang>ENG&lt;/lang>&lt;autostart>true&lt;/autostart>&lt;/poolentries>
 */
public class CPoolEntriesDef {

	private final String pId;
	private final LinkedHashMap<String, String> pValues = new LinkedHashMap<String, String>();

	public CPoolEntriesDef(Element aElmt, String aId) throws Exception {
		for (Node xNode = aElmt.getFirstChild(); xNode != null; xNode = xNode.getNextSibling()) {
			if (xNode instanceof Element)
				pValues.put(xNode.getNodeName(), xNode.getTextContent().trim());
		}
		pId = (aId != null) ? aId : (aElmt.getAttribute("id").length() > 0) ? aElmt.getAttribute("id") : getAlias();
		if (getAlias().length() == 0 || getSolutionId().length() == 0 || getAdxFolderFullId().length() == 0)
			throw new Exception("Pool entries [" + pId + "]: alias, solution and folder are required");
		if (getSize() < 1)
			throw new Exception("Pool entries [" + pId + "]: bad size [" + get("size") + "]");
		Integer.parseInt(getAdxPort());
	}

	private String get(String aName) {
		String wValue = pValues.get(aName);
		return (wValue == null) ? "" : wValue;
	}

	public String getId() {
		return pId;
	}

	public String getAlias() {
		return get("alias");
	}

	public String getSolutionId() {
		return get("solution");
	}

	public String getAdxServer() {
		return get("server");
	}

	public String getAdxPort() {
		return get("port");
	}

	public String getAdxFolderFullId() {
		return get("folder");
	}

	/** number of entries (connections to the ERP server) */
	public int getSize() {
		try {
			return Integer.parseInt(get("size"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getUser() {
		return get("user");
	}

	public String getLang() {
		return get("lang");
	}

	public boolean isAutoStart() {
		return !"false".equals(get("autostart"));
	}

	/** the definition as a poolentries element, passwords included */
	public String toXml() {
		StringBuilder wSB = new StringBuilder("<poolentries id=\"").append(escape(pId)).append("\">");
		for (Map.Entry<String, String> xValue : pValues.entrySet()) {
			wSB.append('<').append(xValue.getKey()).append('>').append(escape(xValue.getValue()));
			wSB.append("</").append(xValue.getKey()).append('>');
		}
		return wSB.append("</poolentries>").toString();
	}

	private static String escape(String aText) {
		return aText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
