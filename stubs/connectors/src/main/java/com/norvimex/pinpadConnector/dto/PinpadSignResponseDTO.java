/*
 * Stand-in del conector de pinpad (no publicado): la firma capturada por el pinpad.
 */
package com.norvimex.pinpadConnector.dto;

public class PinpadSignResponseDTO {

	private final byte[] signByteArray;

	public PinpadSignResponseDTO(byte[] signByteArray) {
		this.signByteArray = signByteArray;
	}

	public byte[] getSignByteArray() { return signByteArray; }
}
