/*
 * Stand-in del conector de pinpad (no publicado): respuesta del pinpad a la confirmacion.
 */
package com.norvimex.pinpadConnector.dto;

public class PinpadConfirmResponseDTO {
}
