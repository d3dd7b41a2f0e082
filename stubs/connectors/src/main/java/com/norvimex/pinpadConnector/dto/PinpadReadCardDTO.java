/*
 * Stand-in del conector de pinpad (no publicado): pedido de lectura de tarjeta.
 */
package com.norvimex.pinpadConnector.dto;

import java.util.Map;

public class PinpadReadCardDTO {

	private String amount;
	private Integer transactionType;
	private boolean readBin;
	private String cashBackAmount;
	private boolean mobilePayment;
	private String originalDate;
	private Map<String, String> additionalParams;

	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public void setTransactionType(Integer transactionType) { this.transactionType = transactionType; }
	public boolean isReadBin() { return readBin; }
	public void setReadBin(boolean readBin) { this.readBin = readBin; }
	public String getCashBackAmount() { return cashBackAmount; }
	public void setCashBackAmount(String cashBackAmount) { this.cashBackAmount = cashBackAmount; }
	public void setMobilePayment(boolean mobilePayment) { this.mobilePayment = mobilePayment; }
	public void setOriginalDate(String originalDate) { this.originalDate = originalDate; }
	public Map<String, String> getAdditionalParams() { return additionalParams; }
	public void setAdditionalParams(Map<String, String> additionalParams) { this.additionalParams = additionalParams; }
}
