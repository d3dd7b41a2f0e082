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

	public void setAuthorization(String authorization) { this.authorization = authorization; }
	public void setCode(String code) { this.code = code; }
	public void setChipTokens(String chipTokens) { this.chipTokens = chipTokens; }
	public void setEmvFullGradeIcc(String emvFullGradeIcc) { this.emvFullGradeIcc = emvFullGradeIcc; }
	public void setTrxId(String trxId) { this.trxId = trxId; }
	public boolean isPointsLookup() { return pointsLookup; }
	public void setPointsLookup(boolean pointsLookup) { this.pointsLookup = pointsLookup; }
}
