package com.zenvonor.x3.webservices;

import com.ixvodex.util.CException;

public class CX3WsException extends Exception {
	private static final long serialVersionUID = 1342494073956159826L;
	private EX3WsFaultType faultType;
	private String causeClass;
	private String causeMessage;
	private String causeWhere;
	private String detailClass;
	private String detailMessage;
	private String detailWhere;

	public CX3WsException(String message, Throwable aCause) {
		super(message);
		setFaultType(EX3WsFaultType.fromString(this.getClass().getSimpleName()));
		setCauseClass(aCause.getClass().getName());
		setCauseMessage(aCause.getMessage());
		setCauseWhere(CException.firstIxvodexLineOfStackInString(aCause));
		if (aCause.getCause() != null) {
			Throwable wDetail = aCause.getCause();
			setDetailClass(wDetail.getClass().getName());
			setDetailMessage(wDetail.getMessage());
			setDetailWhere(CException.firstIxvodexLineOfStackInString(wDetail));
		}
	}

	/**
	 * @return the causeClass
	 */
	public String getCauseClass() {
		return causeClass;
	}

	/**
	 * @return the causeMessage
	 */
	public String getCauseMessage() {
		return causeMessage;
	}

	/**
	 * @return the causeWhere
	 */
	public String getCauseWhere() {
		return causeWhere;
	}

	/**
	 * @return the detailClass
	 */
	public String getDetailClass() {
		return detailClass;
	}

	/**
	 * @return the detailMessage
	 */
	public String getDetailMessage() {
		return detailMessage;
	}

	/**
	 * @return the detailWhere
	 */
	public String getDetailWhere() {
		return detailWhere;
	}

	/**
	 * @return the faultType
	 */
	public EX3WsFaultType getFaultType() {
		return faultType;
	}

	/**
	 * @param causeClass
	 *            the causeClass to set
	 */
	public void setCauseClass(String causeClass) {
		this.causeClass = causeClass;
	}

	/**
	 * @param causeMessage
	 *            the causeMessage to set
	 */
	public void setCauseMessage(String causeMessage) {
		this.causeMessage = causeMessage;
	}

	/**
	 * @param causeWhere
	 *            the causeWhere to set
	 */
	public void setCauseWhere(String causeWhere) {
		this.causeWhere = causeWhere;
	}

	/**
	 * @param aDetailClass
	 *            the detailClass to set
	 */
	public void setDetailClass(String aDetailClass) {
		this.detailClass = aDetailClass;
	}

	/**
	 * @param aDetailMessage
	 *            the detailMessage to set
	 */
	public void setDetailMessage(String aDetailMessage) {
		this.detailMessage = aDetailMessage;
	}

	/**
	 * @param aDetailWhere
	 *            the detailWhere to set
	 */
	public void setDetailWhere(String aDetailWhere) {
		this.detailWhere = aDetailWhere;
	}

	/**
	 * @param faultType
	 *            the faultType to set
	 */
	public void setFaultType(EX3WsFaultType faultType) {
		this.faultType = faultType;
	}
}
