/*
 * Stand-in del servidor de autorizacion VTOL (no disponible): aprueba cada pedido y numera sus
 * autorizaciones y transacciones.
 */
package com.norvimex.vtolConnector;

import com.norvimex.vtolConnector.dto.VtolCrDbRequestMessage;
import com.norvimex.vtolConnector.dto.VtolCrDbResponseMessage;

import org.apache.commons.lang.StringUtils;

public class VtolServerStandIn {

	public static final String APPROVED = "00";

	private final String afiliation;
	private final String lotNumber;
	private int authorizations;

	public VtolServerStandIn(String afiliation, String lotNumber) {
		this.afiliation = afiliation;
		this.lotNumber = lotNumber;
	}

	public synchronized VtolCrDbResponseMessage authorize(VtolCrDbRequestMessage request) {
		authorizations++;
		String number = StringUtils.leftPad(String.valueOf(authorizations), 6, '0');
		return new VtolCrDbResponseMessage(APPROVED, number, request.getStore() + request.getNode() + number,
				afiliation, lotNumber);
	}
}
