package com.zenvonor.x3.webservices;

public class CX3WsKeyValue {
	private String key;
	private String value;

	public CX3WsKeyValue() {
		super();
	}

	public CX3WsKeyValue(String aKey, String aValue) {
		this();
		this.setKey(aKey);
		this.setValue(aValue);
	}

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param aKey
	 *            the key to set
	 */
	public void setKey(String aKey) {
		this.key = aKey;
	}

	/**
	 * @param aValue
	 *            the value to set
	 */
	public void setValue(String aValue) {
		this.value = aValue;
	}
}
