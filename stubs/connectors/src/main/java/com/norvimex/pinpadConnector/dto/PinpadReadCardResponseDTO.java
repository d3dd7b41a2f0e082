/*
 * Stand-in del conector de pinpad (no publicado): lo que el pinpad leyo de la tarjeta.
 */
package com.norvimex.pinpadConnector.dto;

public class PinpadReadCardResponseDTO {

	private boolean binResponse;
	private String bin;
	private String accountNumber;
	private Integer input;
	private String track1;
	private String track2;
	private String expirationDate;
	private String cardSequenceNumber;
	private String emvFullGradeIcc;
	private String chipTokens;
	private String cvv;
	private String emvEncryptedData;
	private Boolean firmaElectronica;
	private Boolean sinFirma;
	private String pinpadName;
	private String criptograma;
	private String applicationID;

	public boolean isBinResponse() { return binResponse; }
	public void setBinResponse(boolean binResponse) { this.binResponse = binResponse; }
	public String getBin() { return bin; }
	public void setBin(String bin) { this.bin = bin; }
	public String getAccountNumber() { return accountNumber; }
	public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }
	public Integer getInput() { return input; }
	public void setInput(Integer input) { this.input = input; }
	public String getTrack1() { return track1; }
	public void setTrack1(String track1) { this.track1 = track1; }
	public String getTrack2() { return track2; }
	public void setTrack2(String track2) { this.track2 = track2; }
	public String getExpirationDate() { return expirationDate; }
	public void setExpirationDate(String expirationDate) { this.expirationDate = expirationDate; }
	public String getCardSequenceNumber() { return cardSequenceNumber; }
	public void setCardSequenceNumber(String cardSequenceNumber) { this.cardSequenceNumber = cardSequenceNumber; }
	public String getEmvFullGradeIcc() { return emvFullGradeIcc; }
	public void setEmvFullGradeIcc(String emvFullGradeIcc) { this.emvFullGradeIcc = emvFullGradeIcc; }
	public String getChipTokens() { return chipTokens; }
	public void setChipTokens(String chipTokens) { this.chipTokens = chipTokens; }
	public String getCvv() { return cvv; }
	public void setCvv(String cvv) { this.cvv = cvv; }
	public String getEmvEncryptedData() { return emvEncryptedData; }
	public void setEmvEncryptedData(String emvEncryptedData) { this.emvEncryptedData = emvEncryptedData; }
	public Boolean getFirmaElectronica() { return firmaElectronica; }
	public void setFirmaElectronica(Boolean firmaElectronica) { this.firmaElectronica = firmaElectronica; }
	public Boolean getSinFirma() { return sinFirma; }
	public void setSinFirma(Boolean sinFirma) { this.sinFirma = sinFirma; }
	public String getPinpadName() { return pinpadName; }
	public void setPinpadName(String pinpadName) { this.pinpadName = pinpadName; }
	public String getCriptograma() { return criptograma; }
	public void setCriptograma(String criptograma) { this.criptograma = criptograma; }
	public String getApplicationID() { return applicationID; }
	public void setApplicationID(String applicationID) { this.applicationID = applicationID; }
}
