/*
 * Handles a configuration-only request. When configurationRequest is set and validAmount (left by
 * ValidatePaymentDataRule) is missing or "0", it requires a valid card configuration, picks the
 * commission for the transaction type, and ends the flow by throwing a TRX_GENERATE_RESPONSE
 * exception that carries the result. Otherwise it returns null and the chain goes on.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.exceptions.BcBusinessExceptionFactory;
import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.core.exceptions.BcException;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.pinpadConnector.dto.PinpadResponseDTO;
import com.norvimex.vtol.direct.entities.EmvkitErrorCodes;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;

import java.util.ArrayList;
import java.util.List;

public class ValidateCardConfigurationRule implements Rule {

    @Override
    public String execute(Context context) {
        new ContextAssertions(context).optional("configurationRequest", Boolean.class).mandatory("pinpadResponseDto", PinpadResponseDTO.class);

        Boolean configRequest = context.getBoolean("configurationRequest", Boolean.FALSE);
        // getBoolean falls back to FALSE when the key is absent, so a flow that never set
        // configurationRequest leaves here.
        if (!configRequest) {
            return (null); //No pasa por acá
        }
        String validAmount = context.getString("validAmount");
        // A null validAmount is treated like "0", so the configuration path is taken only when no
        // positive amount was validated; for example, "1500" returns at once.
        if (validAmount != null && !validAmount.equals("0")) {
            return (null); //No pedir Configuración
        }

        PinpadResponseDTO pinpadResponseDTO = (PinpadResponseDTO) context.get("pinpadResponseDto");
        CardConfigurationDTO cardConfigurationDTO = (CardConfigurationDTO) context.get("vtolConfiguration");

        if ((cardConfigurationDTO == null) || (!cardConfigurationDTO.isValid())) {
            throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_ERROR_GET_CONFIGURATION);
        }
        String comission = cardConfigurationDTO.getComissionCashAdvance(); // Por defecto se usa la comisión de adelanto
        String trx = context.getString("trxType");
        if (trx != null && trx.equals("CardPayment")) {
            comission = cardConfigurationDTO.getComissionCardPayment();  // Tipo de operación para las que se necesita la comisión Pago 
        }
        List<Object> additionalDataParam = new ArrayList<Object>();
        additionalDataParam.add(pinpadResponseDTO.getPinpadReadCardResponseDTO());
        additionalDataParam.add(cardConfigurationDTO);
        additionalDataParam.add(comission);
        // The result is delivered as an exception rather than a return value, and its list is
        // built in a fixed order: card read data, configuration, commission.
        BcException e = BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_GENERATE_RESPONSE);
        e.addAddtionalData("addtionalParams", additionalDataParam);

        throw (e);
    }
}
