/*
 * Stand-in del conector VTOL (no publicado): pedido de autorizacion credito/debito al servidor VTOL.
 */
package com.norvimex.vtolConnector.dto;

import com.norvimex.vtol.direct.entities.IVtolRequestMessage;

import java.util.Map;

public class VtolCrDbRequestMessage implements IVtolRequestMessage {

	private static final long serialVersionUID = 1L;

	private String store;
	private String node;
	private String server;
	private String messageType;
	private String dateTime;
	private String checkPendingString;
	private String lastTransactionAction;
	private String lastTransactionId;
	private boolean thirdMessageSent;
	private String status;
	private String trxType;
	private String amount;
	private String additionalAmount;
	private String taxAmount;
	private String currencyPosCode;
	private String plan;
	private String payments;
	private String posInputMode;
	private String cardNumber;
	private String expiration;
	private String track1;
	private String track2;
	private String cardSequenceNumber;
	private String emvFullGradeIcc;
	private String chipTokens;
	private String cvc;
	private String emvEncryptedData;
	private String qps;
	private String terminalCapabilities;
	private String authorizationCode;
	private String authorizationMode;
	private String originalDate;
	private String originalTrxTicketNr;
	private String devolReferenceNumber;
	private String ptServiceId;
	private String customerRef;
	private Map otherParams;
	private boolean loyaltyAllowed;
	private boolean loyaltyEnabled;
	private Boolean loyaltyPointsPayment;
	private Boolean configRequest;
	private boolean mobilePayment;

	public String getStore() { return store; }
	public void setStore(String store) { this.store = store; }
	public String getNode() { return node; }
	public void setNode(String node) { this.node = node; }
	public String getServer() { return server; }
	public void setServer(String server) { this.server = server; }
	public String getMessageType() { return messageType; }
	public void setMessageType(String messageType) { this.messageType = messageType; }
	public String getDateTime() { return dateTime; }
	public void setDateTime(String dateTime) { this.dateTime = dateTime; }
	public String getCheckPendingString() { return checkPendingString; }
	public void setCheckPendingString(String checkPendingString) { this.checkPendingString = checkPendingString; }
	public String getLastTransactionAction() { return lastTransactionAction; }
	public void setLastTransactionAction(String lastTransactionAction) { this.lastTransactionAction = lastTransactionAction; }
	public String getLastTransactionId() { return lastTransactionId; }
	public void setLastTransactionId(String lastTransactionId) { this.lastTransactionId = lastTransactionId; }
	public boolean getThirdMessageSent() { return thirdMessageSent; }
	public void setThirdMessageSent(boolean thirdMessageSent) { this.thirdMessageSent = thirdMessageSent; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getTrxType() { return trxType; }
	public void setTrxType(String trxType) { this.trxType = trxType; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getAdditionalAmount() { return additionalAmount; }
	public void setAdditionalAmount(String additionalAmount) { this.additionalAmount = additionalAmount; }
	public String getTaxAmount() { return taxAmount; }
	public void setTaxAmount(String taxAmount) { this.taxAmount = taxAmount; }
	public String getCurrencyPosCode() { return currencyPosCode; }
	public void setCurrencyPosCode(String currencyPosCode) { this.currencyPosCode = currencyPosCode; }
	public String getPlan() { return plan; }
	public void setPlan(String plan) { this.plan = plan; }
	public String getPayments() { return payments; }
	public void setPayments(String payments) { this.payments = payments; }
	public String getPosInputMode() { return posInputMode; }
	public void setPosInputMode(String posInputMode) { this.posInputMode = posInputMode; }
	public String getCardNumber() { return cardNumber; }
	public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
	public String getExpiration() { return expiration; }
	public void setExpiration(String expiration) { this.expiration = expiration; }
	public void setTrack1(String track1) { this.track1 = track1; }
	public String getTrack2() { return track2; }
	public void setTrack2(String track2) { this.track2 = track2; }
	public void setCardSequenceNumber(String cardSequenceNumber) { this.cardSequenceNumber = cardSequenceNumber; }
	public void setEmvFullGradeIcc(String emvFullGradeIcc) { this.emvFullGradeIcc = emvFullGradeIcc; }
	public void setChipTokens(String chipTokens) { this.chipTokens = chipTokens; }
	public void setCvc(String cvc) { this.cvc = cvc; }
	public void setEmvEncryptedData(String emvEncryptedData) { this.emvEncryptedData = emvEncryptedData; }
	public String getQps() { return qps; }
	public void setQps(String qps) { this.qps = qps; }
	public String getTerminalCapabilities() { return terminalCapabilities; }
	public void setTerminalCapabilities(String terminalCapabilities) { this.terminalCapabilities = terminalCapabilities; }
	public String getAuthorizationCode() { return authorizationCode; }
	public void setAuthorizationCode(String authorizationCode) { this.authorizationCode = authorizationCode; }
	public String getAuthorizationMode() { return authorizationMode; }
	public void setAuthorizationMode(String authorizationMode) { this.authorizationMode = authorizationMode; }
	public String getOriginalDate() { return originalDate; }
	public void setOriginalDate(String originalDate) { this.originalDate = originalDate; }
	public String getOriginalTrxTicketNr() { return originalTrxTicketNr; }
	public void setOriginalTrxTicketNr(String originalTrxTicketNr) { this.originalTrxTicketNr = originalTrxTicketNr; }
	public String getDevolReferenceNumber() { return devolReferenceNumber; }
	public void setDevolReferenceNumber(String devolReferenceNumber) { this.devolReferenceNumber = devolReferenceNumber; }
	public String getPtServiceId() { return ptServiceId; }
	public void setPtServiceId(String ptServiceId) { this.ptServiceId = ptServiceId; }
	public String getCustomerRef() { return customerRef; }
	public void setCustomerRef(String customerRef) { this.customerRef = customerRef; }
	public Map getOtherParams() { return otherParams; }
	public void setOtherParams(Map otherParams) { this.otherParams = otherParams; }
	public boolean isLoyaltyAllowed() { return loyaltyAllowed; }
	public void setLoyaltyAllowed(boolean loyaltyAllowed) { this.loyaltyAllowed = loyaltyAllowed; }
	public void setLoyaltyEnabled(boolean loyaltyEnabled) { this.loyaltyEnabled = loyaltyEnabled; }
	/** Respuesta del POS a "pagar con puntos"; null si no la dio. */
	public Boolean isLoyaltyPointsPayment() { return loyaltyPointsPayment; }
	public void setLoyaltyPointsPayment(Boolean loyaltyPointsPayment) { this.loyaltyPointsPayment = loyaltyPointsPayment; }
	/** Pedido de configuracion de la tarjeta; null si no se dio. */
	public Boolean getConfigRequest() { return configRequest; }
	public void setConfigRequest(Boolean configRequest) { this.configRequest = configRequest; }
	public boolean isMobilePayment() { return mobilePayment; }
	public void setMobilePayment(boolean mobilePayment) { this.mobilePayment = mobilePayment; }
}
