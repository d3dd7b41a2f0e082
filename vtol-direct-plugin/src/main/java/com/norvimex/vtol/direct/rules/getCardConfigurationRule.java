/*
 * Requires a card configuration in the context when the "vtol.rsvtol.enabled" setting is on,
 * raising 10130 with the card read attached if it is missing. It then stores under
 * "isLoyaltyAllowed" whether loyalty applies, which is the same key the payment rule reads. When
 * the setting is off, no configuration is read and loyalty falls back to the configured default.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.exceptions.BcBusinessExceptionFactory;
import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.core.exceptions.BcException;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.pinpadConnector.dto.PinpadReadCardResponseDTO;
import com.norvimex.pinpadConnector.dto.PinpadResponseDTO;
import com.norvimex.vtol.direct.BaseConstants.TransactionType;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;
import com.norvimex.vtol.direct.entities.VtolDirectConfigurator;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;

import org.apache.log4j.Logger;

public class getCardConfigurationRule implements Rule {

	Logger logger = Logger.getLogger(this.getClass());

	@Override
	public String execute(Context context) {

		// obtain pinpad response
		new ContextAssertions(context).mandatory("pinpadResponseDto", PinpadResponseDTO.class);

		PinpadResponseDTO pinpadResponseDTO = (PinpadResponseDTO) context.get("pinpadResponseDto");
		PinpadReadCardResponseDTO readCardResponseDTO = pinpadResponseDTO.getPinpadReadCardResponseDTO();

		CardConfigurationDTO cardConfigurationDTO = null;

		// With the setting off, cardConfigurationDTO stays null, so isLoyaltyAllowed uses the
		// default loyalty setting.
		boolean rsvtolEnabled = VtolDirectConfigurator.getConfigurator().getBoolean("vtol.rsvtol.enabled");
		if (rsvtolEnabled) {

			try {
				new ContextAssertions(context).mandatory("vtolConfiguration", CardConfigurationDTO.class);
				cardConfigurationDTO = (CardConfigurationDTO) context.get("vtolConfiguration");

			} catch (Exception ex) {
				BcException e = BcBusinessExceptionFactory.create(10130);
				e.addAddtionalData("pinpadRequestDto", readCardResponseDTO);
				throw e;
			}
		}

		context.put("isLoyaltyAllowed", isLoyaltyAllowed(context, cardConfigurationDTO));

		return null;
	}

	/**
	 * Refund tickets always get false. Otherwise, with no configuration the default setting
	 * decides, and with a configuration only the card's own flag counts, even when the default is
	 * true.
	 */
	private boolean isLoyaltyAllowed(Context context, CardConfigurationDTO cardConfigurationDTO) {

		// Disable loyalty for devolutions
		try {
			new ContextAssertions(context).mandatory("session", SessionVtolDirect.class);
			SessionVtolDirect session = (SessionVtolDirect) context.get("session");
			TicketVtolDirect ticket = session.getTicket();

			if (ticket.getTransactionType().equals(TransactionType.DEVOLUCION)) {
				return false;
			}
		} catch (Exception e) {
		}

		boolean defaultLoyalty = VtolDirectConfigurator.getConfigurator().getBoolean("vtolDirect.loyaltyFunction.default");
		if ((cardConfigurationDTO == null && defaultLoyalty)
				|| (cardConfigurationDTO != null && cardConfigurationDTO.isLoyaltyAllowed()))
			return true;
		logger.debug("La cuenta ingresada no admite Puntos Fidelia.");
		return false;

	}

}
