/*
 * Opens a vtol transaction. It puts store, terminal, transaction type and transaction mode into
 * the shared Context, runs the initialize operation, then finishes with a ticket built from the
 * context's "transaction" entry. initializeWithPayment maps the request's text type to a
 * BaseConstants code and hands off to initialize.
 */
package com.norvimex.vtol.direct.activities.impl;

import com.norvimex.bridge.bcore.business.exceptions.BcBusinessExceptionFactory;
import com.norvimex.bridge.bcore.core.AbstractActivity;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Operations;
import com.norvimex.vtol.direct.BaseConstants;
import com.norvimex.vtol.direct.ContextKeysVtolDirect;
import com.norvimex.vtol.direct.OperationIdsVtolDirect;
import com.norvimex.vtol.direct.activities.InitializeTransactionActivity;
import com.norvimex.vtol.direct.entities.EmvkitErrorCodes;
import com.norvimex.vtol.direct.entities.IVtolRequestMessage;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;
import com.norvimex.vtol.direct.representations.TicketDataRepresentation;

import org.apache.log4j.Logger;

public class InitializeTransactionActivityImpl extends AbstractActivity implements InitializeTransactionActivity
{

    private Logger logger = Logger.getLogger(getClass());

    @Override
    public void initialize(Integer storeCode, Integer terminalCode, Integer trxType, boolean binMode)
    {
        logger.debug("InitializeTransactionActivityImpl initialize - store:" + storeCode + " terminal:"
                             + terminalCode + " trxType:" + trxType);

        Context context = getContext();
        context.put("storeCode", storeCode);
        context.put("terminalCode", terminalCode);
        context.put("trxType", trxType);
        // binMode is stored under TRANSACTION_MODE so that the initialize operation can read it.
        context.put(ContextKeysVtolDirect.TRANSACTION_MODE, binMode);
        Operations.doit(OperationIdsVtolDirect.INITIALIZE_TRANSACTION, getContext());

        // The ticket is read from the "transaction" entry after the operation has run; a value of
        // another type there makes the cast throw.
        finish("success" , new TicketDataRepresentation((TicketVtolDirect) context.get("transaction")));
    }

    @Override
    public void initializeWithPayment(IVtolRequestMessage requestMessage, boolean transactionMode)
    {
        Integer trxType;

        // The match is exact and case-sensitive. "Sale" maps to VENTA, "Refund" to DEVOLUCION, and
        // "PTPromotionQuery" and "PointsLookup" to their own codes. Any other value, such as
        // "sale", raises the invalid-transaction-type business error before the context is
        // touched. A null type throws NullPointerException here.
        if ( requestMessage.getTrxType().equals("Sale") )
        {
            trxType = BaseConstants.TransactionType.VENTA;
        }
        else if ( requestMessage.getTrxType().equals("Refund") )
        {
            trxType = BaseConstants.TransactionType.DEVOLUCION;
        }
        else if ( requestMessage.getTrxType().equals("PTPromotionQuery") )
        {
            trxType = BaseConstants.TransactionType.CARD_PT_PROMO_QUERY;
        }
        else if ( requestMessage.getTrxType().equals("PointsLookup") )
        {
            trxType = BaseConstants.TransactionType.POINTS_LOOKUP;
        }
        else
        {
            // Unknown transaction type
            throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_INVALID_TRANSACTION_TYPE);
        }

        initialize(Integer.valueOf(requestMessage.getStore()), Integer.valueOf(requestMessage.getNode()), trxType,
                transactionMode);
    }
}
