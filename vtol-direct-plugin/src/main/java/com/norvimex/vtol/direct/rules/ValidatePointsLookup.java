/*
 * Gates a loyalty points lookup and, while no VTOL representation is in the context, asks for one
 * by throwing business error 10121. That exception carries a points lookup request built from the
 * session's store and terminal and the card BIN. The lookup is refused with
 * TRX_INVALID_POINTS_LOOKUP when loyalty is not allowed but a valid card configuration is present.
 * Once vtolRepresentation exists, the rule returns null and the flow continues.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.exceptions.BcBusinessExceptionFactory;
import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.core.exceptions.BcException;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.pinpadConnector.dto.PinpadReadCardResponseDTO;
import com.norvimex.pinpadConnector.dto.PinpadResponseDTO;
import com.norvimex.vtol.direct.entities.EmvkitErrorCodes;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;
import com.norvimex.vtol.direct.entities.VtolDirectConfigurator;
import com.norvimex.vtol.direct.representations.VtolRepresentation;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;
import com.norvimex.vtolConnector.dto.VtolCrDbRequestMessage;

public class ValidatePointsLookup implements Rule {

	@Override
	public String execute(Context context) {
		new ContextAssertions(context)
				.mandatory("session", SessionVtolDirect.class)
				.mandatory("pinpadResponseDto", PinpadResponseDTO.class)
				.mandatory("binCommand", Boolean.class)
				.mandatory("dateTime", String.class)
				.mandatory("isLoyaltyAllowed",Boolean.class)
				.optional("vtolConfiguration",CardConfigurationDTO.class);

		SessionVtolDirect session = (SessionVtolDirect)context.get("session");
		PinpadResponseDTO pinpadResponseDTO = (PinpadResponseDTO)context.get("pinpadResponseDto");
		PinpadReadCardResponseDTO readCardResponseDTO = pinpadResponseDTO.getPinpadReadCardResponseDTO();
		CardConfigurationDTO cardConfigurationDTO = (CardConfigurationDTO) context.get("vtolConfiguration");

		boolean isValidCardConfig = true;
		// A missing configuration and one that reports itself invalid are treated alike.
		if ((cardConfigurationDTO == null) || (!cardConfigurationDTO.isValid())) {
			isValidCardConfig = false;
		}

		boolean isLoyaltyAllowed = context.getBool("isLoyaltyAllowed",false);
		// Rejection needs both conditions; for example, isLoyaltyAllowed false with a null
		// configuration still continues to the lookup.
		if((!isLoyaltyAllowed) && (isValidCardConfig)) {
			throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_INVALID_POINTS_LOOKUP);
		}
		boolean loyaltyEnabled = VtolDirectConfigurator.getConfigurator().getBoolean("vtolDirect.loyaltyFunction.enabled");
		try {
			// The assertion's failure selects the branch: any exception from it means no
			// representation is present yet and a request must be built.
			new ContextAssertions(context).mandatory("vtolRepresentation", VtolRepresentation.class);
		} catch (Exception ex) {

			VtolCrDbRequestMessage request = new VtolCrDbRequestMessage();

			request.setStore(session.getStoreId().toString());
			request.setNode(session.getTerminalId().toString());
			request.setPosInputMode("Manual");
			// Only the BIN read by the pinpad is sent as card number, with the entry mode fixed to
			// Manual and the loyalty flag taken from configuration.
			request.setCardNumber(readCardResponseDTO.getBin());
			request.setTrxType("PointsLookup");
			request.setLoyaltyEnabled(loyaltyEnabled);
			request.setCheckPendingString("False");

			BcException e = BcBusinessExceptionFactory.create(10121);
			e.addAddtionalData("vtolRequest", request);

			throw e;
		}
		
		return null;
	}
}
