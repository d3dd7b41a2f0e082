package com.norvimex.vtol.direct.activities;

import com.norvimex.bridge.bcore.core.activity.Activity;
import com.norvimex.pinpadConnector.dto.PinpadResponseDTO;
import com.norvimex.vtol.direct.entities.IVtolRequestMessage;
import com.norvimex.vtol.direct.representations.VtolRepresentation;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;

/**
 * Both methods take an IVtolRequestMessage. addPayment takes a second one for additional data of
 * the same type, so swapping the two arguments still compiles.
 */
public interface AddPaymentActivity extends Activity
{

    /**
     * Add Additional Data and add payment
     * 
     * @param requestMessage
     * @param pinpadResponseDTO
     * @param additionalDataRequestMessage
     * @param vtolRepresentation
     * @param cardConfiguration
     */
    void addPayment( IVtolRequestMessage requestMessage, PinpadResponseDTO pinpadResponseDTO,
            IVtolRequestMessage additionalDataRequestMessage,
            VtolRepresentation vtolRepresentation , CardConfigurationDTO cardConfiguration);
    

    /**
     * 
     * @param requestMessage vtol message
     * @param cancelTrx
     */
    void finishTransaction( IVtolRequestMessage requestMessage, boolean cancelTrx );

}
