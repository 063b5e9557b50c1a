// Stand-in for the maker's utility library (com.ixvodex.util.xml): how a CLDomDocument is written as text.
package com.ixvodex.util.xml;

public class CLDomOutputFormat {

	private final boolean pOmitDeclaration;

	private CLDomOutputFormat(boolean aOmitDeclaration) {
		pOmitDeclaration = aOmitDeclaration;
	}

	/** the format of a part of a document: no XML declaration */
	public static CLDomOutputFormat getOutputFormatForSubTree() {
		return new CLDomOutputFormat(true);
	}

	public boolean isOmitDeclaration() {
		return pOmitDeclaration;
	}
}
