/*
 * Appends the payment that an earlier rule left under PAYMENT_DTO to the ticket of the current
 * session. The context assertions fail the rule if either object is absent or of the wrong type.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.vtol.direct.entities.Payment;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;

public class AddPaymentRule implements Rule {

	@Override
	public String execute(Context context) {
		new ContextAssertions(context).
			mandatory("session", SessionVtolDirect.class).
			mandatory("PAYMENT_DTO", Payment.class);

		SessionVtolDirect session = (SessionVtolDirect) context.get("session");
		Payment payment = (Payment) context.get("PAYMENT_DTO");

		TicketVtolDirect ticket = session.getTicket();
		// Nothing here writes the session back to storage; SaveSessionRule is the rule in this
		// package that does.
		ticket.addPayment(payment);

		return null;
	}

}
