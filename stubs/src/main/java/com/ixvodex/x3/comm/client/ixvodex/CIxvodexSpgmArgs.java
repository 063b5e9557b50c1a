// Stand-in for the maker's X3 communication library (com.ixvodex.x3.comm.client.ixvodex): the argument buffer of a sub-program call (definitions followed by their values).
package com.ixvodex.x3.comm.client.ixvodex;

import com.ixvodex.tracecli.ITracer;
import com.ixvodex.x3.comm.protocol.CStructResu;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Each argument is one CParamDef item followed by its CStructResu values. The wrapper header
 * arguments come first (readSpgmElmt), then the data arguments.
 */
public class CIxvodexSpgmArgs extends ArrayList<Object> {

	private static final long serialVersionUID = 1L;

	/** definition of one argument */
	public static class CParamDef {
		private final int pDim;
		private final int pNbVal;
		private final int pSize;
		private final int pType;

		CParamDef(int aDim, int aNbVal, int aSize, int aType) {
			pDim = aDim;
			pNbVal = aNbVal;
			pSize = aSize;
			pType = aType;
		}

		public int getDim() {
			return pDim;
		}

		public int getNbVal() {
			return pNbVal;
		}

		public int getSize() {
			return pSize;
		}

		public int getType() {
			return pType;
		}

		@Override
		public String toString() {
			return "def(dim=" + pDim + ",nb=" + pNbVal + ",size=" + pSize + ",type=" + pType + ")";
		}
	}

	private final ITracer pTracer;
	private final String pSpgmId;
	private final int pRemoteProtocolNum;
	private int pNbWrapperParams = 0;

	public CIxvodexSpgmArgs(ITracer aTracer, Object aResources, String aSpgmId, int aRemoteProtocolNum) {
		pTracer = aTracer;
		pSpgmId = aSpgmId;
		pRemoteProtocolNum = aRemoteProtocolNum;
	}

	public String getSpgmId() {
		return pSpgmId;
	}

	public int getRemoteProtocolNum() {
		return pRemoteProtocolNum;
	}

	/** number of wrapper header arguments, placed first */
	public int getNbWrapperParams() {
		return pNbWrapperParams;
	}

	public int addOneParamDef(int aDim, int aNbVal, int aSize, int aType) throws Exception {
		if (aNbVal < 0 || aNbVal > Math.max(1, aDim))
			throw new Exception("Bad number of values [" + aNbVal + "] for dimension [" + aDim + "]");
		add(new CParamDef(aDim, aNbVal, aSize, aType));
		return size() - 1;
	}

	public int addOneParamValue(CStructResu aValue) throws Exception {
		if (aValue == null)
			throw new Exception("Null argument value");
		add(aValue);
		return size() - 1;
	}

	/** a parameter with no value is declared with 0 values */
	public boolean isAckCallArgsWithType() {
		return true;
	}

	/** appends the wrapper header arguments: the param children of the spgm element */
	public int readSpgmElmt(Element aSpgmElmt) throws Exception {
		pNbWrapperParams = appendParams(aSpgmElmt);
		return pNbWrapperParams;
	}

	/** appends the arguments of an "ACK-call" XML input: &lt;spgm>&lt;param type size dim>&lt;resu>v&lt;/resu>...&lt;/param>...&lt;/spgm> */
	public int parseXmlAdxSpgmArgs(String aXml) throws Exception {
		Element wRoot = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(aXml))).getDocumentElement();
		NodeList wSpgms = wRoot.getElementsByTagName("spgm");
		return appendParams("spgm".equals(wRoot.getTagName()) ? wRoot : (Element) wSpgms.item(0));
	}

	private int appendParams(Element aSpgmElmt) throws Exception {
		int wNb = 0;
		for (Node xNode = aSpgmElmt.getFirstChild(); xNode != null; xNode = xNode.getNextSibling()) {
			if (!(xNode instanceof Element) || !"param".equals(((Element) xNode).getTagName()))
				continue;
			Element wParam = (Element) xNode;
			int wType = intAttr(wParam, "type", CStructResu.TYPE_CHAR);
			NodeList wResus = wParam.getElementsByTagName("resu");
			int wNbVal = wResus.getLength();
			addOneParamDef(intAttr(wParam, "dim", Math.max(1, wNbVal)), wNbVal, intAttr(wParam, "size", 0), wType);
			for (int xI = 0; xI < wNbVal; xI++)
				addOneParamValue(CStructResu.newResu(pTracer, wType, wResus.item(xI).getTextContent()));
			wNb++;
		}
		return wNb;
	}

	private static int intAttr(Element aElmt, String aName, int aDefault) {
		String wValue = aElmt.getAttribute(aName);
		return (wValue.length() == 0) ? aDefault : Integer.parseInt(wValue.trim());
	}

	public String toStringDescr() {
		StringBuilder wSB = new StringBuilder();
		wSB.append("SpgmArgs spgm=[").append(pSpgmId).append("] protocol=[").append(pRemoteProtocolNum);
		wSB.append("] wrapperParams=[").append(pNbWrapperParams).append("] items=[").append(size()).append(']');
		int wNum = -1;
		for (Object xItem : this) {
			if (xItem instanceof CParamDef)
				wSB.append('\n').append(++wNum).append(' ').append(xItem);
			else
				wSB.append(" [").append(((CStructResu) xItem).getValue()).append(']');
		}
		return wSB.toString();
	}
}
