/*
 * Runs a card payment step and the close of a vtol transaction through the bridge's shared
 * Context. addPayment copies the main request message, pinpad response, representation and card
 * configuration into the context. If there is an additional-data message, it lays that over the
 * context and runs the add-additional-data operation, then runs the add-payment operation.
 * finishTransaction sets store, terminal, date and the cancel flag and runs the finish operation.
 * Each method ends the activity with a TicketDataRepresentation built from whatever the operations
 * left under the "transaction" key.
 */
package com.norvimex.vtol.direct.activities.impl;

import com.norvimex.bridge.bcore.business.exceptions.BcBusinessExceptionFactory;
import com.norvimex.bridge.bcore.core.AbstractActivity;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Operations;
import com.norvimex.pinpadConnector.dto.PinpadResponseDTO;
import com.norvimex.vtol.direct.ContextKeysVtolDirect;
import com.norvimex.vtol.direct.OperationIdsVtolDirect;
import com.norvimex.vtol.direct.activities.AddPaymentActivity;
import com.norvimex.vtol.direct.entities.EmvkitErrorCodes;
import com.norvimex.vtol.direct.entities.IVtolRequestMessage;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;
import com.norvimex.vtol.direct.representations.TicketDataRepresentation;
import com.norvimex.vtol.direct.representations.VtolRepresentation;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;
import com.norvimex.vtolConnector.dto.VtolCrDbRequestMessage;

import org.apache.log4j.Logger;

public class AddPaymentActivityImpl extends AbstractActivity implements AddPaymentActivity
{

    Logger logger = Logger.getLogger(getClass());

    /**
     * Both request arguments must be VtolCrDbRequestMessage instances, or the casts throw
     * ClassCastException. The additional-data message may be null; then only the add-payment
     * operation runs. loadContext rejects a null main message before it writes any key.
     */
    @Override
    public void addPayment(IVtolRequestMessage baseRequestMessage, PinpadResponseDTO pinpadResponseDTO,
                            IVtolRequestMessage baseAdditionalDataRequestMessage, VtolRepresentation vtolRepresentation,
                            CardConfigurationDTO cardConfigurationDTO) {
        
        VtolCrDbRequestMessage requestMessage = (VtolCrDbRequestMessage) baseRequestMessage;
        VtolCrDbRequestMessage additionalDataRequestMessage = (VtolCrDbRequestMessage) baseAdditionalDataRequestMessage;
        
        logger.debug("AddPaymentActivityImpl addPayment");

        

        // Must run before the additional-data block, so that a non-null currency code from the
        // additional message can override the one loadContext wrote.
        loadContext(requestMessage, pinpadResponseDTO, vtolRepresentation, cardConfigurationDTO);

        Context context = getContext();
        if ( additionalDataRequestMessage != null )
        {
            context.put(ContextKeysVtolDirect.ADDITIONAL_DATA_DATE_TIME, additionalDataRequestMessage.getDateTime());
            context.put(ContextKeysVtolDirect.ADDITIONAL_DATA_PAYMENTS, additionalDataRequestMessage.getPayments());
            context.put(ContextKeysVtolDirect.ADDITIONAL_DATA_PLAN, additionalDataRequestMessage.getPlan());
            context.put(ContextKeysVtolDirect.ADDITIONAL_DATA_AUTHORIZATION, additionalDataRequestMessage.getAuthorizationCode());
            context.put(ContextKeysVtolDirect.ADDITIONAL_DATA_LAST_TRX_ID, additionalDataRequestMessage.getLastTransactionId());
            context.put(ContextKeysVtolDirect.ADDITIONAL_DATA_LAST_ACTION, additionalDataRequestMessage.getLastTransactionAction());
            context.put(ContextKeysVtolDirect.ADDITIONAL_DATA_POINTS_PAYMENT,
                    additionalDataRequestMessage.isLoyaltyPointsPayment());
            context.put(ContextKeysVtolDirect.ADDITIONAL_DATA_CASHBACK_AMOUNT, additionalDataRequestMessage.getAdditionalAmount());
            context.put(ContextKeysVtolDirect.ADDITIONAL_DATA_QPS, additionalDataRequestMessage.getQps());
            context.put(ContextKeysVtolDirect.ADDITIONAL_DATA_AUTHORIZATION_MODE, additionalDataRequestMessage.getAuthorizationMode());
            context.put(ContextKeysVtolDirect.ADDITIONAL_CONFIG_REQUEST, additionalDataRequestMessage.getConfigRequest());

            // Only a non-null code replaces the earlier value. If the main message had a code and
            // the additional message has none, the main message's code stays in the context.
            if (additionalDataRequestMessage.getCurrencyPosCode() != null) {
                context.put(ContextKeysVtolDirect.TRANSACTION_CURRENCY_POS_CODE,
                        additionalDataRequestMessage.getCurrencyPosCode());
            }

            // Called ahead of ADD_PAYMENT, so any change this operation makes to the context is
            // already in place when the payment operation runs.
            Operations.doit(OperationIdsVtolDirect.ADD_ADDITIONAL_DATA, getContext());
            
        }

        Operations.doit(OperationIdsVtolDirect.ADD_PAYMENT, getContext());

        // Ends the activity with a null outcome, while finishTransaction uses "success". The
        // ticket comes from the "transaction" entry, and a value of another type there makes the
        // cast throw.
        finish(null , new TicketDataRepresentation((TicketVtolDirect) context.get("transaction")));
    }

    @Override
    public void finishTransaction(IVtolRequestMessage requestMessage, boolean cancelTrx)
    {
        logger.debug("AddPaymentActivityImpl finishTransaction");

        Context context = getContext();
        // Uses the same "storeCode" and "terminalCode" keys as loadContext and initialize, stored
        // as Integer values converted from the message's store and node.
        context.put("storeCode", Integer.valueOf(requestMessage.getStore()));
        context.put("terminalCode", Integer.valueOf(requestMessage.getNode()));
        context.put("dateTime", requestMessage.getDateTime());
        context.put("cancelPayment", cancelTrx);
        Operations.doit(OperationIdsVtolDirect.FINISH_TRANSACTION, context);

        finish("success" ,  new TicketDataRepresentation((TicketVtolDirect) context.get("transaction"))  );
    }
    
    
    /**
     * Load vtol payment context for operation to do a payment
     * 
     * @param requestMessage
     * @param pinpadResponseDTO
     */
    private void loadContext(VtolCrDbRequestMessage requestMessage, PinpadResponseDTO pinpadResponseDTO,
            VtolRepresentation vtolRepresentation, CardConfigurationDTO vtolConfiguration)
    {

        Context context = getContext();

        // Throws the unknown-error business code when no request message is given, so no operation
        // runs without payment data.
        if ( requestMessage == null )
        {
            // their is not a vtol transaction in the context, error  10038
            throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_ERROR_DESCONOCIDO);
        }

        context.put("storeCode", Integer.valueOf(requestMessage.getStore()));
        context.put("terminalCode", Integer.valueOf(requestMessage.getNode()));
        context.put(ContextKeysVtolDirect.TRANSACTION_TRANSACTION_TYPE, requestMessage.getTrxType());
        context.put(ContextKeysVtolDirect.TRANSACTION_DATE_TIME, requestMessage.getDateTime());
        // The amount goes under the literal "paymentAmount", not under TRANSACTION_AMOUNT
        // ("amount").
        context.put("paymentAmount", requestMessage.getAmount());
        context.put(ContextKeysVtolDirect.TRANSACTION_ORIGINAL_DATE, requestMessage.getOriginalDate());
        context.put(ContextKeysVtolDirect.TRANSACTION_ORIGINAL_TICKET, requestMessage.getOriginalTrxTicketNr());
        context.put(ContextKeysVtolDirect.TRANSACTION_REFERENCE_NUMBER, requestMessage.getDevolReferenceNumber());
        context.put(ContextKeysVtolDirect.TRANSACTION_PAYMENTS, requestMessage.getPayments());
        context.put(ContextKeysVtolDirect.TRANSACTION_PLAN, requestMessage.getPlan());
        context.put(ContextKeysVtolDirect.TRANSACTION_LAST_TRX_ID, requestMessage.getLastTransactionId());
        context.put(ContextKeysVtolDirect.TRANSACTION_LAST_ACTION, requestMessage.getLastTransactionAction());
        context.put(ContextKeysVtolDirect.TRANSACTION_AUTHORIZATION_CODE, requestMessage.getAuthorizationCode());
        // Authentication factor
        context.put(ContextKeysVtolDirect.TRANSACTION_AUTH_METHOD, requestMessage.getQps());
        context.put(ContextKeysVtolDirect.TRANSACTION_ADDITIONAL_AMOUNT, requestMessage.getAdditionalAmount());
        context.put(ContextKeysVtolDirect.PINPAD_RESPONSE_DTO, pinpadResponseDTO);
        context.put(ContextKeysVtolDirect.VTOL_REPRESENTATION, vtolRepresentation);
        context.put(ContextKeysVtolDirect.VTOL_CARD_CONFIGURATION, vtolConfiguration);
        context.put(ContextKeysVtolDirect.TRANSACTION_CHECKPENDING, requestMessage.getCheckPendingString());
        context.put(ContextKeysVtolDirect.TRANSACTION_TAX_AMOUNT, requestMessage.getTaxAmount());
        context.put(ContextKeysVtolDirect.TRANSACTION_AUTHORIZATION_MODE,requestMessage.getAuthorizationMode());
        context.put(ContextKeysVtolDirect.TRANSACTION_CONFIG_REQUEST,requestMessage.getConfigRequest());

        context.put(ContextKeysVtolDirect.TRANSACTION_PAYMENT_MOBILE,requestMessage.isMobilePayment());

        // Written even when null; addPayment may overwrite it afterwards from the additional-data
        // message.
        context.put(ContextKeysVtolDirect.TRANSACTION_CURRENCY_POS_CODE,requestMessage.getCurrencyPosCode());

        context.put(ContextKeysVtolDirect.CUSTOMER_REF, requestMessage.getCustomerRef());
        context.put(ContextKeysVtolDirect.OTHER_PARAMS, requestMessage.getOtherParams());
    }
}
