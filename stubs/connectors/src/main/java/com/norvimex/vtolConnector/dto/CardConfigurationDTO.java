/*
 * Stand-in del conector VTOL (no publicado): configuracion de una tarjeta segun el servidor VTOL (rsvtol).
 */
package com.norvimex.vtolConnector.dto;

public class CardConfigurationDTO {

	private boolean valid;
	private String cardType;
	private boolean cashBackAllowed;
	private boolean chipAllowed;
	private boolean loyaltyAllowed;
	private String validatesCvv;
	private String comissionCashAdvance;
	private String comissionCardPayment;

	public boolean isValid() { return valid; }
	public void setValid(boolean valid) { this.valid = valid; }
	public String getCardType() { return cardType; }
	public void setCardType(String cardType) { this.cardType = cardType; }
	public boolean isCashBackAllowed() { return cashBackAllowed; }
	public void setCashBackAllowed(boolean cashBackAllowed) { this.cashBackAllowed = cashBackAllowed; }
	public boolean isChipAllowed() { return chipAllowed; }
	public void setChipAllowed(boolean chipAllowed) { this.chipAllowed = chipAllowed; }
	public boolean isLoyaltyAllowed() { return loyaltyAllowed; }
	public void setLoyaltyAllowed(boolean loyaltyAllowed) { this.loyaltyAllowed = loyaltyAllowed; }
	public String getValidatesCvv() { return validatesCvv; }
	public void setValidatesCvv(String validatesCvv) { this.validatesCvv = validatesCvv; }
	public String getComissionCashAdvance() { return comissionCashAdvance; }
	public void setComissionCashAdvance(String comission) { this.comissionCashAdvance = comission; }
	public String getComissionCardPayment() { return comissionCardPayment; }
	public void setComissionCardPayment(String comission) { this.comissionCardPayment = comission; }
}
