/*
 * Holds the values of a web-service request header context: user code, password, language code,
 * pool id, pool alias and request configuration. These are public fields with matching getters and
 * setters. The two describers write the same five entries in the same order to a StringBuilder or
 * to a trace buffer. They report only whether a password is set, not its text, and they leave
 * requestConfig out.
 */
package com.ixvodex.x3web.pelnovo.services;

import com.ixvodex.tracecli.CTraceBuffer;
import com.ixvodex.util.CStringFacilities;

public class CAdxSoapHeaderCtx implements IAdxHeaderCtx {

	private static final String	LIB_PASS		= "password";
	private static final String	LIB_POOLALIAS	= "poolAlias";
	private static final String	LIB_LANG		= "codeLang";
	private static final String	LIB_POOLID		= "poolId";
	private static final String	LIB_USER		= "codeUser";

	/**
	 * All fields start null and, being public, can be filled either through the setters or by
	 * direct assignment.
	 */
	public String				codeLang;
	public String				codeUser;
	public String				password;
	public String				poolAlias;
	public String				poolId;
	public String				requestConfig;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#addDescrInSB(java.lang.StringBuilder)
	 */
	@Override
	public StringBuilder addDescrInSB(StringBuilder aSB) {
		// The order is user, password flag, language, pool id and pool alias, and the trace-buffer
		// describer keeps the same order.
		CStringFacilities.addInStringDescr(aSB, LIB_USER, getCodeUser());
		// Writes true or false from hasPassword(), so the password text never reaches the
		// description.
		CStringFacilities.addInStringDescr(aSB, LIB_PASS, hasPassword());
		CStringFacilities.addInStringDescr(aSB, LIB_LANG, getCodeLang());
		CStringFacilities.addInStringDescr(aSB, LIB_POOLID, getPoolId());
		CStringFacilities.addInStringDescr(aSB, LIB_POOLALIAS, getPoolAlias());
		return aSB;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#addDescrInTB(com.ixvodex.tracecli.CTraceBuffer)
	 */
	@Override
	public CTraceBuffer addDescrInTB(CTraceBuffer aTB) {
		// Text values go in through the String[] overload of appendDescr as one-element arrays,
		// while the password flag goes in as a boolean.
		aTB.appendDescr(LIB_USER, new String[] { getCodeUser() });
		aTB.appendDescr(LIB_PASS, hasPassword());
		aTB.appendDescr(LIB_LANG, new String[] { getCodeLang() });
		aTB.appendDescr(LIB_POOLID, new String[] { getPoolId() });
		aTB.appendDescr(LIB_POOLALIAS, new String[] { getPoolAlias() });
		return aTB;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#getCodeLang()
	 */
	@Override
	public String getCodeLang() {
		// The accessors return fields exactly as stored with no defaulting, so a header without a
		// language yields null.
		return codeLang;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#getCodeUser()
	 */
	public String getCodeUser() {
		return codeUser;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#getPassword()
	 */
	public String getPassword() {
		return password;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#getPoolAlias()
	 */
	@Override
	public String getPoolAlias() {
		return poolAlias;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#getPoolId()
	 */
	@Override
	public String getPoolId() {
		return poolId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#getRequestConfig()
	 */
	@Override
	public String getRequestConfig() {
		return requestConfig;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#hasPassword()
	 */
	public boolean hasPassword() {
		// A null or empty password counts as absent, while a single space counts as set.
		return password != null && password.length() > 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#setCodeLang(java.lang.String)
	 */
	@Override
	public void setCodeLang(String codeLang) {
		this.codeLang = codeLang;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#setCodeUser(java.lang.String)
	 */
	public void setCodeUser(String codeUser) {
		this.codeUser = codeUser;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#setPassword(java.lang.String)
	 */
	public void setPassword(String password) {
		// Stored as given; hasPassword() is the only check applied to it here.
		this.password = password;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#setPoolAlias(java.lang.String)
	 */
	@Override
	public void setPoolAlias(String poolAlias) {
		this.poolAlias = poolAlias;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#setPoolId(java.lang.String)
	 */
	@Override
	public void setPoolId(String aId) {
		poolId = aId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#setRequestConfig(java.lang.String)
	 */
	@Override
	public void setRequestConfig(String requestConfig) {
		this.requestConfig = requestConfig;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvodex.x3web.pelnovo.services.IAdxHeaderCtx#toStringDescr()
	 */
	@Override
	public String toStringDescr() {
		// 128 is only the initial capacity; the builder grows if the description is longer.
		return addDescrInSB(new StringBuilder(128)).toString();
	}
}
