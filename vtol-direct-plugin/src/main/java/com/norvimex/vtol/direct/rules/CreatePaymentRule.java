/*
 * Builds a PaymentVtolDirect from the VTOL response and leaves it under PAYMENT_DTO for
 * AddPaymentRule to attach to the ticket. When the pinpad took part, the payment is also filled
 * from the card read request and response. Without pinpadResponseDto only the amount and the VTOL
 * transaction id are set.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.pinpadConnector.dto.PinpadReadCardDTO;
import com.norvimex.pinpadConnector.dto.PinpadReadCardResponseDTO;
import com.norvimex.pinpadConnector.dto.PinpadResponseDTO;
import com.norvimex.vtol.direct.entities.PaymentVtolDirect;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;
import com.norvimex.vtol.direct.representations.VtolRepresentation;
import com.norvimex.vtol.direct.util.TrackUtil;

import java.math.BigInteger;

public class CreatePaymentRule implements Rule {

	public String execute(Context context) {
		new ContextAssertions(context).mandatory("session", SessionVtolDirect.class).
									   optional("pinpadResponseDto", PinpadResponseDTO.class).
									   mandatory("vtolRepresentation", VtolRepresentation.class);

		PinpadResponseDTO pinpadResponseDTO = (PinpadResponseDTO)context.get("pinpadResponseDto");
		VtolRepresentation vtolResponse = (VtolRepresentation)context.get("vtolRepresentation");

		String cardHolderName;
		PaymentVtolDirect payment = new PaymentVtolDirect();

		// The amount is parsed from the request message text with Long.valueOf, so a non-numeric
		// or empty amount throws NumberFormatException before any payment data is set.
		BigInteger amount = BigInteger.valueOf(Long.valueOf(vtolResponse.getRequestMessage().getAmount()) );
		payment.setAmount(amount); //se utiliza el monto del mensaje de request

		//si hay pinpadResponseDTO es porque hubo intervencion del pinpad en una transaccion
		if(pinpadResponseDTO != null) {
			PinpadReadCardDTO readCardDTO = pinpadResponseDTO.getPinpadReadCardDTO();
			PinpadReadCardResponseDTO readCardResponseDTO = pinpadResponseDTO.getPinpadReadCardResponseDTO();

			BigInteger cashbackAmount = new BigInteger("0");
			// A missing cashback amount becomes zero; a present one is parsed the same way as the
			// main amount.
			if(readCardDTO.getCashBackAmount() != null) {
				cashbackAmount = BigInteger.valueOf(Long.valueOf(readCardDTO.getCashBackAmount()));
			}

			boolean autografa = false;
			// A null Boolean flag from the pinpad counts as false; autografa takes the value of
			// getFirmaElectronica.
			if (readCardResponseDTO.getFirmaElectronica() != null) {
				autografa = readCardResponseDTO.getFirmaElectronica();
			}

			boolean sinFirma = false;
			if (readCardResponseDTO.getSinFirma() != null) {
				sinFirma = readCardResponseDTO.getSinFirma();
			}

			boolean firmaElectronica = false;
			if(sinFirma) {
				firmaElectronica = true;
			}

			cardHolderName = "";
			String track1 = readCardResponseDTO.getTrack1();
			// When track 1 was read, TrackUtil parses the holder name from it; otherwise the name
			// the pinpad reported is used.
			if(track1 != null) { //se leyo el track 1 desde el pinpad
				cardHolderName = new TrackUtil( readCardResponseDTO.getTrack1() , "").getUser();
			} else {
				cardHolderName = readCardResponseDTO.getPinpadName();
			}

			String account = readCardResponseDTO.getAccountNumber();
			Integer inputType = readCardResponseDTO.getInput();
			String arqc = readCardResponseDTO.getCriptograma();
			String aid = readCardResponseDTO.getApplicationID();

			payment.setAutografa(autografa);
			payment.setSinFirma(sinFirma);
			payment.setCardHolderName(cardHolderName);
			payment.setAccount(account);
			payment.setInputType(inputType);
			payment.setArqc(arqc);
			payment.setAid(aid);
			payment.setCashBackAmount(cashbackAmount);
		}

		//queda informado el VTOL TransId de la transaccion
		payment.setVtolTransactionId(vtolResponse.getVtolTransactionId());

		//El evento de agregar el pago esta en otra regla posterior que lee este ContextKey.
		context.put("PAYMENT_DTO", payment);

		return null;
	}

}
