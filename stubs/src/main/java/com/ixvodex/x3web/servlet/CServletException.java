// Stand-in for the maker's web framework (com.ixvodex.x3web.servlet): the error of a servlet page, shown by genDocError.
package com.ixvodex.x3web.servlet;

public class CServletException extends Exception {

	private static final long serialVersionUID = 1L;

	public CServletException(String aMessage) {
		super(aMessage);
	}
}
