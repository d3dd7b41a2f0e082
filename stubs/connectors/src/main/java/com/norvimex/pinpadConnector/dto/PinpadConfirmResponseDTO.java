/*
 * Stand-in del conector de pinpad (no publicado): respuesta del pinpad a la confirmacion.
 */
package com.norvimex.pinpadConnector.dto;

public class PinpadConfirmResponseDTO {

	private String code;

	public PinpadConfirmResponseDTO(String code) {
		this.code = code;
	}

	public String getCode() { return code; }
}
