package com.zenvonor.x3.webservices;

public class CX3WsMessage {
	private String message;
	private EX3WsMessageType type;

	/**
	 * No Args
	 */
	public CX3WsMessage() {
		super();
	}

	public CX3WsMessage(EX3WsMessageType aType, String aMessage) {
		this();
		this.setType(aType);
		this.setMessage(aMessage);
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the type
	 */
	public EX3WsMessageType getType() {
		return type;
	}

	/**
	 * @param aMessage
	 *            the message to set
	 */
	public void setMessage(String aMessage) {
		this.message = aMessage;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(EX3WsMessageType type) {
		this.type = type;
	}
}
