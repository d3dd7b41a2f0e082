/*
 * Recomputes the total of the ticket stored under "transaction" by summing its payment amounts,
 * each divided by DecimalNumber.HUNDRED. The sum is written back with setTotal.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.bridge.bcore.util.DecimalNumber;
import com.norvimex.vtol.direct.entities.Payment;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;

public class CalculateTotals implements Rule {

	public String execute(Context context) {
		new ContextAssertions(context).mandatory("transaction", TicketVtolDirect.class);

		TicketVtolDirect ticket = (TicketVtolDirect)context.get("transaction");
		// Starting from a scaled zero means a ticket with no payments gets a total of zero rather
		// than keeping its previous value.
		DecimalNumber total = DecimalNumber.ZERO.newScale();

		for(Payment payment: ticket.getPayments()) {
			total = total.add(new DecimalNumber(payment.getAmount().toString()).newScale().div(DecimalNumber.HUNDRED));
		}

		ticket.setTotal(total);

		return null;
	}

}
