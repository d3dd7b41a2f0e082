/*
 * Stand-in del conector de pinpad (no publicado): pedido de confirmacion de la transaccion en el pinpad.
 */
package com.norvimex.pinpadConnector.dto;

public class PinpadConfirmDTO {

	private String authorization;
	private String code;
	private String chipTokens;
	private String emvFullGradeIcc;
	private String trxId;
	private boolean pointsLookup;

	public String getAuthorization() { return authorization; }
	public void setAuthorization(String authorization) { this.authorization = authorization; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getChipTokens() { return chipTokens; }
	public void setChipTokens(String chipTokens) { this.chipTokens = chipTokens; }
	public String getEmvFullGradeIcc() { return emvFullGradeIcc; }
	public void setEmvFullGradeIcc(String emvFullGradeIcc) { this.emvFullGradeIcc = emvFullGradeIcc; }
	public String getTrxId() { return trxId; }
	public void setTrxId(String trxId) { this.trxId = trxId; }
	public boolean isPointsLookup() { return pointsLookup; }
	public void setPointsLookup(boolean pointsLookup) { this.pointsLookup = pointsLookup; }
}
