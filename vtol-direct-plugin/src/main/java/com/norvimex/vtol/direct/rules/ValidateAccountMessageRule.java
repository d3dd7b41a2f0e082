/*
 * Extracts the card account number from the VTOL request message and stores it in a new pinpad
 * response DTO under pinpadResponseDto, shaped like a card read. The number comes from field 6,
 * or, if reading that field throws, from the part of field 9 before '='. If both attempts fail or
 * the result is null, the rule fails with an invalid-account error.
 */
package com.norvimex.vtol.direct.rules;

import ar.com.synthesis.vtol.client.Message;

import com.norvimex.bridge.bcore.business.exceptions.BcBusinessExceptionFactory;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.pinpadConnector.dto.PinpadReadCardResponseDTO;
import com.norvimex.pinpadConnector.dto.PinpadResponseDTO;
import com.norvimex.vtol.direct.entities.EmvkitErrorCodes;

import org.apache.log4j.Logger;

public class ValidateAccountMessageRule implements Rule {
	Logger logger = Logger.getLogger(getClass());
	@Override
	public String execute(Context context) {
		new ContextAssertions(context).mandatory("MessageVtolRequest", Message.class);

		Message message = (Message)context.get("MessageVtolRequest");

		String accountNumber = null;
		try {
			// Any exception here, such as an absent field, sends the rule to the field 9 fallback.
			accountNumber = message.getField(6).getValue();
		} catch (Exception e) {
			// Si no viene la cuenta, se obtiene del track 2
			try {
				accountNumber = getAccount(message.getField(9).getValue());
			} catch (Exception e2) {
				logger.error("Error obteniendo cuenta 1: " + e , e);
				logger.error("Error obteniendo cuenta 2: " + e2 , e2);
				throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_INVALID_ACCOUNT);
			}
		}

		if (accountNumber == null) {
			throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_INVALID_ACCOUNT);
		}

		PinpadResponseDTO pinpadResponseDTO = new PinpadResponseDTO();
		PinpadReadCardResponseDTO pinpadReadCardResponseDTO = new PinpadReadCardResponseDTO();
		pinpadReadCardResponseDTO.setAccountNumber(accountNumber);
		pinpadResponseDTO.setPinpadReadCardResponseDTO(pinpadReadCardResponseDTO);

		context.put("pinpadResponseDto", pinpadResponseDTO);

		return null;
	}

	private String getAccount(String track2) {
		// Returns everything before the first '=', so "1234=5678" gives "1234"; with no '=',
		// indexOf returns -1, substring throws, and the caller turns that into an invalid-account
		// error.
		return track2.substring(0, track2.indexOf('='));
	}

}
