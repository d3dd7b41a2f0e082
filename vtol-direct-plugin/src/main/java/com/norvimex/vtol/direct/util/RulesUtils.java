package com.norvimex.vtol.direct.util;

import com.norvimex.bridge.bcore.business.exceptions.BcBusinessExceptionFactory;
import com.norvimex.bridge.bcore.core.exceptions.BcException;
import com.norvimex.pinpadConnector.dto.PinpadReadCardDTO;
import com.norvimex.vtol.direct.entities.EmvkitErrorCodes;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;
import com.norvimex.vtol.direct.entities.VtolDirectConfigurator;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class.
 *
 */
public class RulesUtils {

    /**
     * Throws pinpadRequest exception.
     *
     * @param session vtolSession
     * @param dateTime transaction date and time
     * @param readBin if we have to read the card bin
     * @param validatedAmount validated amount
     * @param ticket ticket to process
     * @param validatedCashBackAmount validated cash back amount, if have
     * @param onlyRead if this transaction is only a read operation
     * @param mobilePayment mobilePayment or not
     * @param originalDate the original date
     * @param cardConf the card configuration
     */
	public static void throwPinpadReadCardDTOException(final SessionVtolDirect session, final String dateTime,
			final boolean readBin, final String validatedAmount, final TicketVtolDirect ticket,
			final String validatedCashBackAmount, final boolean onlyRead, final boolean mobilePayment,
			final String originalDate, CardConfigurationDTO cardConf) {

        // Build the PinpadReadCardDTO to send to the pinpad
        final PinpadReadCardDTO pinpadRequestDto = new PinpadReadCardDTO();

        pinpadRequestDto.setAmount(validatedAmount);
        pinpadRequestDto.setTransactionType(ticket.getTransactionType());
        pinpadRequestDto.setReadBin(readBin);
        pinpadRequestDto.setCashBackAmount(validatedCashBackAmount);
        pinpadRequestDto.setMobilePayment(mobilePayment);
        pinpadRequestDto.setOriginalDate(originalDate);

		// The CVV parameter is sent only when the configuration is valid and CVV is enabled.
		// Otherwise no additional parameters are set on the request.
		if (cardConf != null && cardConf.isValid()) {

			final boolean isCvvEnabled = VtolDirectConfigurator.getConfigurator()
					.getBoolean("vtol.rsvtol.cvv.enabled");

			if (isCvvEnabled) {

				final Map<String, String> additionalParams = new HashMap<String, String>();
				additionalParams.put("pinpad.cvv", cardConf.getValidatesCvv());

				pinpadRequestDto.setAdditionalParams(additionalParams);

			}
		}

        // Carefully, this exceptions is expected, not a real exception
        BcException bcEx;
        // onlyRead picks the read-only code, and every other call gets the full card-read code.
        if (onlyRead) {
            bcEx = BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_PINPAD_ONLY_READ_CARD);
        } else {
            bcEx = BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_PINPAD_READ_CARD);
        }

        // The pinpad request travels inside the exception under "pinpadRequestDto". The method
        // never returns normally.
        bcEx.addAddtionalData("pinpadRequestDto", pinpadRequestDto);

        // End of the transaction process.
        throw bcEx;
    }
}
