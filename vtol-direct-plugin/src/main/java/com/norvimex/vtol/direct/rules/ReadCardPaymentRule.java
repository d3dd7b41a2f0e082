/*
 * Checks that the pinpad has already read the card before a payment continues. When
 * pinpadResponseDto is absent, or the card data has neither a bin nor an account number, it calls
 * RulesUtils.throwPinpadReadCardDTOException with the session, date, amount and flags. A pinpad
 * response without any read-card result raises TRX_PINPAD_ERROR instead.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.exceptions.BcBusinessExceptionFactory;
import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.pinpadConnector.dto.PinpadReadCardResponseDTO;
import com.norvimex.pinpadConnector.dto.PinpadResponseDTO;
import com.norvimex.vtol.direct.BaseConstants;
import com.norvimex.vtol.direct.entities.EmvkitErrorCodes;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;
import com.norvimex.vtol.direct.util.RulesUtils;

import org.apache.log4j.Logger;

public class ReadCardPaymentRule implements Rule {

	Logger logger = Logger.getLogger(this.getClass());

	@Override
	public String execute(Context context) {
		new ContextAssertions(context)
			.mandatory("session", SessionVtolDirect.class)
			.mandatory("dateTime", String.class)
			.mandatory("binCommand", Boolean.class)
			.mandatory("validAmount", String.class);

		SessionVtolDirect session = (SessionVtolDirect)context.get("session");
		String dateTime = (String)context.get("dateTime");
		boolean binCommand = context.getBool("binCommand", false);
		String validAmount = context.getString("validAmount");
		// paymentMobile and originalDate are read without assertions, and paymentMobile defaults
		// to false.
		boolean mobilePayment = context.getBool("paymentMobile", false);
		String originalDate = context.getString("originalDate");
		
		TicketVtolDirect ticket = session.getTicket();
		
		boolean isPointsLookup = ticket.getTransactionType().equals(BaseConstants.TransactionType.POINTS_LOOKUP);
		// A points lookup never passes the bin command flag on, whatever the context says.
		if(isPointsLookup) {
			binCommand = false;
		}

		// Any exception from this assertion, not only a missing key, leads to the read-card
		// request. Its arguments match the second call further down.
		try {
			new ContextAssertions(context).mandatory("pinpadResponseDto", PinpadResponseDTO.class);
		}catch(Exception e) {
			RulesUtils.throwPinpadReadCardDTOException(session, dateTime,
					binCommand, validAmount, ticket, null, false,
					mobilePayment, originalDate, null);
		}

		PinpadResponseDTO pinpadResponseDTO = (PinpadResponseDTO)context.get("pinpadResponseDto");
		PinpadReadCardResponseDTO readCardResponseDTO = pinpadResponseDTO.getPinpadReadCardResponseDTO();

		// A response wrapper without a read-card result is treated as a pinpad error rather than
		// as a request to read the card again.
		if(readCardResponseDTO == null) {
			logger.error("En este punto no debería estar la respuesta nula.");
			throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_PINPAD_ERROR);
		}

		if(readCardResponseDTO.getBin() == null && readCardResponseDTO.getAccountNumber() == null) { //No vino ni el bin ni el numero de cuenta
			RulesUtils.throwPinpadReadCardDTOException(session, dateTime,
					binCommand, validAmount, ticket, null, false,
					mobilePayment, originalDate, null);
		}

		return null;
	}

}
