package com.zenvonor.x3.webservices;

public class CX3WsContext {
	public String codeLang;
	public String codeUser;
	public String password;
	public String poolAlias;
	public CX3WsRequestConfig requestConfig;

	/**
	 * @return the codeLang
	 */
	public String getCodeLang() {
		return codeLang;
	}

	/**
	 * @return the codeUser
	 */
	public String getCodeUser() {
		return codeUser;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @return the poolAlias
	 */
	public String getPoolAlias() {
		return poolAlias;
	}

	/**
	 * @return the requestConfig
	 */
	public CX3WsRequestConfig getRequestConfig() {
		return requestConfig;
	}

	/**
	 * @param codeLang
	 *            the codeLang to set
	 */
	public void setCodeLang(String codeLang) {
		this.codeLang = codeLang;
	}

	/**
	 * @param codeUser
	 *            the codeUser to set
	 */
	public void setCodeUser(String codeUser) {
		this.codeUser = codeUser;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @param poolAlias
	 *            the poolAlias to set
	 */
	public void setPoolAlias(String poolAlias) {
		this.poolAlias = poolAlias;
	}

	/**
	 * @param requestConfig
	 *            the requestConfig to set
	 */
	public void setRequestConfig(CX3WsRequestConfig requestConfig) {
		this.requestConfig = requestConfig;
	}
}
