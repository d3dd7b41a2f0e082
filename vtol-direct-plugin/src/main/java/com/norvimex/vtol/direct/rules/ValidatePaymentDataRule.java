package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.exceptions.BcBusinessExceptionFactory;
import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.bridge.bcore.operations.exceptions.BcBusinessException;
import com.norvimex.vtol.direct.BaseConstants;
import com.norvimex.vtol.direct.entities.EmvkitErrorCodes;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;
import com.norvimex.vtol.direct.entities.VtolDirectConfigurator;
import com.norvimex.vtol.direct.util.POSUtil;

import org.apache.log4j.Logger;

/**
 * Validates the payment and cash-back amounts against the configured switches. It publishes
 * binCommand, validAmount and validAmountCashBack for later rules.
 */
public class ValidatePaymentDataRule
        implements Rule {

    Logger logger = Logger.getLogger (this.getClass ());

    @Override
    public String execute (Context context) {

        new ContextAssertions (context).//
                mandatory ("session", SessionVtolDirect.class).//
                mandatory ("paymentAmount", String.class).//
                mandatory ("dateTime", String.class);

        SessionVtolDirect session = (SessionVtolDirect) context.get ("session");
        String amount = (String) context.get ("paymentAmount");
		// The ticket's transaction type must be non-null, because equals is called on it below.
		TicketVtolDirect ticket = session.getTicket();

		String amountCashBack = (String) context.get("additionalAmount"); //cashback

		//General amount validations rules
		boolean binCommand = VtolDirectConfigurator.getConfigurator().getBoolean("pinpad.read.bin"); //Si se habilita o no el comando de leer solo BIN
		boolean cashBackEnabled = VtolDirectConfigurator.getConfigurator().getBoolean("vtolDirect.cashback.enabled"); //Si se habilita o no el adelanto de efectivo
		boolean onlyCashBackEnabled = VtolDirectConfigurator.getConfigurator().getBoolean("vtolDirect.only.cashback.enabled"); //Si se habilita o no que la operación sea solo adelanto de efectivo

		//Con el adelanto de efectivo habilitado siempre se lee el BIN
		if (cashBackEnabled) {
			binCommand = true;
		}

		// Las devoluciones requieren el número de referencia, o la fecha y el ticket originales
		if (ticket.getTransactionType().equals(BaseConstants.TransactionType.DEVOLUCION)) {
			// A refund needs referenceNumber. Failing that, it needs both originalDate and
			// originalTrxTicketNr, and if either is missing the second assertion's exception
			// propagates.
			try {
				new ContextAssertions(context).mandatory("referenceNumber", String.class);
			} catch(BcBusinessException e) {
				new ContextAssertions(context).mandatory("originalDate", String.class).
						mandatory("originalTrxTicketNr", String.class);
			}
		}
		String validAmount = POSUtil.validarMonto(amount, 10, true);
		// additionalAmount is optional. A null result here is treated as no cash back below.
		String validAmountCashBack = POSUtil.validarMonto(amountCashBack, 10, true);

        // A cash-back amount of "0" counts as none and is allowed even when cash back is disabled.
        if (!cashBackEnabled && validAmountCashBack != null && !validAmountCashBack.equals("0")) {
        	throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_VTOL_INVALID_CASH_BACK); //Se informó un importe de adelanto de efectivo sin tenerlo habilitado
		}

        if (validAmount == null) {
			throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_INVALID_AMOUNT);
		}
		// Si el total de la operación es 0 y no se tiene habilitada la operación de solo adelanto de efectivo
        if (validAmount.equals("0") && !onlyCashBackEnabled) {
			throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_ONLY_CASH_BACK_NOT_ALLOWED);
		}
		// Si no se tiene habilitado el adelanto de efectivo, hay un importe 0 (y no habilitado el comando para consultar BIN)
		if (!binCommand &&
			validAmount.equals("0") &&
				(validAmountCashBack == null || validAmountCashBack.equals("0"))) {
			throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.TRX_COMMAND_NEEDS_AMOUNT);
		}

		//agregamos al contexto el "binCommand" para utilizarlo en otras operaciones
		context.put("binCommand",binCommand);

		//agregamos al contexto el "validAmount" para utilizarlo en otras operaciones
		context.put("validAmount", validAmount);

		//agregamos al contexto el "validAmountCashBack" para utilizarlo en otras operaciones
		context.put("validAmountCashBack", validAmountCashBack);

        return null;
    }
}
