/*
 * Adds a payment to the session's ticket by running injected rules against one shared context, and
 * the ticket's transaction type decides which rules run. Points lookups read the card, fetch its
 * configuration, send and confirm, but never record a payment or save the session. Other types
 * validate the payment data first. Returns that carry a reference number skip card reading and
 * confirmation. Promo queries stop after the remote call without recording anything.
 */
package com.norvimex.vtol.direct.operation;

import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Operation;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.vtol.direct.BaseConstants;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;

//NOSONAR
public class AddPaymentOperation extends Operation {

	protected Rule loadSessionRule;
	protected Rule validatePaymentDataRule;
	protected Rule readCardPaymentRule;
	protected Rule getCardConfigurationRule;
	protected Rule validateCardConfigurationRule;
	protected Rule validateAfterReadCardPaymentRule;
	protected Rule vtolPaymentRule;
	protected Rule confirmPaymentRule;
	protected Rule createPaymentRule;
	protected Rule addPaymentRule;
	protected Rule saveSessionRule;
	protected Rule calculateTotals;
	protected Rule validatePointsLookup;

	public Object doit(Context context) {

		loadSessionRule.execute(context);

		// loadSessionRule must have put a SessionVtolDirect under "session", and the ticket's
		// transaction type must be non-null, since equals is called on it.
		SessionVtolDirect session = (SessionVtolDirect) context.get("session");
		TicketVtolDirect ticket = session.getTicket();
		
		boolean isPointsLookup = ticket.getTransactionType().equals(BaseConstants.TransactionType.POINTS_LOOKUP);
		// A return counts as referenced only when the request carries a "referenceNumber"; a
		// return without one goes through the full card path.
		boolean isDevolWithRefnum = ticket.getTransactionType().equals(BaseConstants.TransactionType.DEVOLUCION) && (context.getString("referenceNumber") != null);
		boolean isQueryMessage = ticket.getTransactionType().equals(BaseConstants.TransactionType.CARD_PT_PROMO_QUERY);
		
		if(isPointsLookup){
			
			context.put("binCommand", Boolean.TRUE);
			context.put("validAmount", "0");
			readCardPaymentRule.execute(context);
			getCardConfigurationRule.execute(context);
			vtolPaymentRule.execute(context);
			confirmPaymentRule.execute(context);
			
		}else{
			
			validatePaymentDataRule.execute(context);
			
			// If is devolution with refnum, the card data is not needed
			if(!isDevolWithRefnum){
				readCardPaymentRule.execute(context);
				getCardConfigurationRule.execute(context);
				validateCardConfigurationRule.execute(context);
				validateAfterReadCardPaymentRule.execute(context);
			}
			vtolPaymentRule.execute(context);
			// If is devolution with refnum, there is no need to confirm payment (no card data)
			if(!isDevolWithRefnum){
				confirmPaymentRule.execute(context);
			}

			if (!isQueryMessage){
				createPaymentRule.execute(context);

				addPaymentRule.execute(context);

				calculateTotals.execute(context);

				saveSessionRule.execute(context);
			}
		}
		
		return null;
	}
}
