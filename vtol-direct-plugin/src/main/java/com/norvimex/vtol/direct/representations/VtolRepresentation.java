/*
 * Extends the generic VTOL response with payment details: identifiers, authorization and lot data,
 * card and chip data, loyalty data, the request message and a free-form map of other parameters.
 * Every field is independent and starts unset, so the Integer ones return null until set. isQps is
 * the only method that computes anything rather than storing or returning a field.
 */
package com.norvimex.vtol.direct.representations;

import com.norvimex.vtolConnector.dto.ILoyaltyDataDTO;
import com.norvimex.vtolConnector.dto.VtolCrDbRequestMessage;

import java.util.Map;

public class VtolRepresentation extends GenericVtolRepresentation {
	
	/**
	 * Kept apart from vtolTransactionId; no code here links the two.
	 */
	private String trxId;
	private Integer paymentId;
	private String authorization;
	private Integer ticketNum;
	private Integer plan;
	private Integer installment;
	private String qps;
	private String afiliation;
	private String creditCardName;
	private String tags;
	private String vtolTransactionId;
	private ILoyaltyDataDTO loyaltyDataDTO;
	private String originalLoyaltyData;
	/**
	 * The request message object, held separately from the response object and response code in
	 * the superclass.
	 */
	private VtolCrDbRequestMessage requestMessage;
	private String authorizationMode;
	/**
	 * A plain-text message, unrelated to the response object inherited from
	 * GenericVtolRepresentation.
	 */
	private String responseMessage;
	private String serialNumber;
	private String lotNumber;
	private String hostName;
	private String lotDefinitionId;
	/**
	 * The field name is capitalized, but the accessors are getRrn and setRrn, so bean property
	 * access sees "rrn".
	 */
	private String Rrn;
	private String cardSequenceNumber;
	private String chipTokens;
	private String cardType;
	private String emvFullGradeIcc;
	private String comission;
	private String controlNumber;
	private String originalRRN;
	private String issuingBank;
	private String cardBrand;
	private String ticketMessage;
	/**
	 * A raw Map with no declared key or value types.
	 */
	private Map otherParams;
	
	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getLotNumber() {
		return lotNumber;
	}

	public void setLotNumber(String lotNumber) {
		this.lotNumber = lotNumber;
	}

	public Integer getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(Integer paymentId) {
		this.paymentId = paymentId;
	}

	public String getAuthorization() {
		return authorization;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	/**
	 * Boxed, so this returns null when the ticket number was never set, and unboxing that result
	 * to int without a check would throw.
	 */
	public Integer getTicketNum() {
		return ticketNum;
	}

	public void setTicketNum(Integer ticketNum) {
		this.ticketNum = ticketNum;
	}

	public Integer getPlan() {
		return plan;
	}

	public void setPlan(Integer plan) {
		this.plan = plan;
	}

	public Integer getInstallment() {
		return installment;
	}

	public void setInstallment(Integer installment) {
		this.installment = installment;
	}

	public String getAfiliation() {
		return afiliation;
	}

	public void setAfiliation(String afiliation) {
		this.afiliation = afiliation;
	}

	public String getCreditCardName() {
		return creditCardName;
	}

	public void setCreditCardName(String creditCardName) {
		this.creditCardName = creditCardName;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getVtolTransactionId() {
		return vtolTransactionId;
	}

	public void setVtolTransactionId(String vtolTransactionId) {
		this.vtolTransactionId = vtolTransactionId;
	}

	/**
	 * Loyalty data as a DTO; the original loyalty data is kept separately as a string in
	 * originalLoyaltyData.
	 */
	public ILoyaltyDataDTO getLoyaltyDataDTO() {
		return loyaltyDataDTO;
	}

	public void setLoyaltyDataDTO(ILoyaltyDataDTO loyaltyDataDTO) {
		this.loyaltyDataDTO = loyaltyDataDTO;
	}

	public VtolCrDbRequestMessage getRequestMessage() {
		return requestMessage;
	}

	public void setRequestMessage(VtolCrDbRequestMessage requestMessage) {
		this.requestMessage = requestMessage;
	}

	public String getAuthorizationMode() {
		return authorizationMode;
	}

	public void setAuthorizationMode(String authorizationMode) {
		this.authorizationMode = authorizationMode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getLotDefinitionId() {
		return lotDefinitionId;
	}

	public void setLotDefinitionId(String lotDefinitionId) {
		this.lotDefinitionId = lotDefinitionId;
	}

	public String getOriginalLoyaltyData() {
		return originalLoyaltyData;
	}

	public void setOriginalLoyaltyData(String originalLoyaltyData) {
		this.originalLoyaltyData = originalLoyaltyData;
	}

	public String getRrn() {
		return Rrn;
	}

	/**
	 * The parameter is lowercase, so this assignment needs no this qualifier.
	 */
	public void setRrn(String rrn) {
		Rrn = rrn;
	}

	public String getCardSequenceNumber() {
		return cardSequenceNumber;
	}

	public void setCardSequenceNumber(String cardSequenceNumber) {
		this.cardSequenceNumber = cardSequenceNumber;
	}

	public String getTrxId() {
		return trxId;
	}

	public void setTrxId(String trxId) {
		this.trxId = trxId;
	}

	public String getChipTokens() {
		return chipTokens;
	}

	public void setChipTokens(String chipTokens) {
		this.chipTokens = chipTokens;
	}

	public String getQps() {
		return qps;
	}

	public void setQps(String qps) {
		this.qps = qps;
	}
	
	/**
	 * A null-safe check of the stored qps string that is true only for exactly "5" or "9". For
	 * example, "9" gives true, while "09", " 5" and null give false, and null never reaches
	 * equals.
	 */
	public boolean isQps() {
		if (null == qps) {
			return false;
		} else {
			return qps.equals( "5" )
				|| qps.equals( "9" );
		}
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getEmvFullGradeIcc() {
		return emvFullGradeIcc;
	}

	public void setEmvFullGradeIcc(String emvFullGradeIcc) {
		this.emvFullGradeIcc = emvFullGradeIcc;
	}

	public String getComission() {
		return comission;
	}

	public void setComission(String comission) {
		this.comission = comission;
	}

	public String getControlNumber() {
		return controlNumber;
	}

	public void setControlNumber(String controlNumber) {
		this.controlNumber = controlNumber;
	}

	public String getOriginalRRN() {
		return originalRRN;
	}

	public void setOriginalRRN(String originalRRN) {
		this.originalRRN = originalRRN;
	}

	public String getIssuingBank() {
		return issuingBank;
	}

	public void setIssuingBank(String issuingBank) {
		this.issuingBank = issuingBank;
	}

	public String getCardBrand() {
		return cardBrand;
	}

	public void setCardBrand(String cardBrand) {
		this.cardBrand = cardBrand;
	}

	public String getTicketMessage() {
		return ticketMessage;
	}

	public void setTicketMessage(String ticketMessage) {
		this.ticketMessage = ticketMessage;
	}

	/**
	 * Returns the stored map itself, so a caller's changes to it show up in this representation.
	 */
	public Map getOtherParams() {
		return otherParams;
	}

	/**
	 * Keeps the caller's map reference, not a copy, so later changes by the caller are visible
	 * here.
	 */
	public void setOtherParams(Map otherParams) {
		this.otherParams = otherParams;
	}

}
