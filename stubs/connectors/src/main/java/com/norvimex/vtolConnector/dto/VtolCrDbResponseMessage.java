/*
 * Stand-in del conector VTOL (no publicado): respuesta del servidor VTOL a un pedido credito/debito.
 */
package com.norvimex.vtolConnector.dto;

public class VtolCrDbResponseMessage implements IVtolResponseMessage {

	private final String responseCode;
	private final String authorization;
	private final String transactionId;
	private final String afiliation;
	private final String lotNumber;

	public VtolCrDbResponseMessage(String responseCode, String authorization, String transactionId,
			String afiliation, String lotNumber) {
		this.responseCode = responseCode;
		this.authorization = authorization;
		this.transactionId = transactionId;
		this.afiliation = afiliation;
		this.lotNumber = lotNumber;
	}

	public String getResponseCode() { return responseCode; }
	public String getAuthorization() { return authorization; }
	public String getTransactionId() { return transactionId; }
	public String getAfiliation() { return afiliation; }
	public String getLotNumber() { return lotNumber; }
}
