/*
 * Holds a pinpad response DTO as response data, set at construction and replaceable through the
 * setter; the class adds no other data.
 */
package com.norvimex.vtol.direct.representations;

import com.norvimex.bridge.bcore.core.common.Representation;
import com.norvimex.pinpadConnector.dto.PinpadResponseDTO;

public class GetPaymentDataRepresentation extends Representation {
	private PinpadResponseDTO pinpadResponseDTO;

	public GetPaymentDataRepresentation(PinpadResponseDTO pinpadResponseDTO) {
		this.pinpadResponseDTO = pinpadResponseDTO;
	}

	public PinpadResponseDTO getPinpadResponseDTO() {
		return pinpadResponseDTO;
	}

	public void setPinpadResponseDTO(PinpadResponseDTO pinpadResponseDTO) {
		this.pinpadResponseDTO = pinpadResponseDTO;
	}
}
