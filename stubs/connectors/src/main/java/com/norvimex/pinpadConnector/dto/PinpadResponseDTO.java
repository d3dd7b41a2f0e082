/*
 * Stand-in del conector de pinpad (no publicado): lo que el POS junto del pinpad en una transaccion.
 */
package com.norvimex.pinpadConnector.dto;

public class PinpadResponseDTO {

	private PinpadReadCardDTO pinpadReadCardDTO;
	private PinpadReadCardResponseDTO pinpadReadCardResponseDTO;
	private PinpadConfirmDTO pinpadConfirmDTO;
	private PinpadConfirmResponseDTO pinpadConfirmResponseDTO;
	private PinpadSignDTO pinpadSignDTO;
	private PinpadSignResponseDTO pinpadSignResponseDTO;

	public PinpadReadCardDTO getPinpadReadCardDTO() { return pinpadReadCardDTO; }
	public void setPinpadReadCardDTO(PinpadReadCardDTO dto) { this.pinpadReadCardDTO = dto; }
	public PinpadReadCardResponseDTO getPinpadReadCardResponseDTO() { return pinpadReadCardResponseDTO; }
	public void setPinpadReadCardResponseDTO(PinpadReadCardResponseDTO dto) { this.pinpadReadCardResponseDTO = dto; }
	public PinpadConfirmDTO getPinpadConfirmDTO() { return pinpadConfirmDTO; }
	public void setPinpadConfirmDTO(PinpadConfirmDTO dto) { this.pinpadConfirmDTO = dto; }
	public PinpadConfirmResponseDTO getPinpadConfirmResponseDTO() { return pinpadConfirmResponseDTO; }
	public void setPinpadConfirmResponseDTO(PinpadConfirmResponseDTO dto) { this.pinpadConfirmResponseDTO = dto; }
	public PinpadSignDTO getPinpadSignDTO() { return pinpadSignDTO; }
	public void setPinpadSignDTO(PinpadSignDTO dto) { this.pinpadSignDTO = dto; }
	public PinpadSignResponseDTO getPinpadSignResponseDTO() { return pinpadSignResponseDTO; }
	public void setPinpadSignResponseDTO(PinpadSignResponseDTO dto) { this.pinpadSignResponseDTO = dto; }
}
