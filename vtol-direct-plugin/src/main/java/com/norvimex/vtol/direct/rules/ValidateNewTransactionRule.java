/*
 * Starts a new transaction by building a fresh ticket with the trxType transaction type, the
 * TRANSACTION_MODE flag (false when absent) and a zero total. It makes that ticket the session's
 * current ticket and publishes it in the context as transaction.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.bridge.bcore.util.DecimalNumber;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;

public class ValidateNewTransactionRule implements Rule {

    @Override
    public String execute(Context context) {
    	new ContextAssertions(context).mandatory("session", SessionVtolDirect.class).mandatory("trxType", Integer.class);
        Integer transactionType = (Integer)context.get("trxType");
        SessionVtolDirect session = (SessionVtolDirect)context.get("session");
        TicketVtolDirect ticket = createTicket();
        ticket.setTransactionType(transactionType);
        ticket.setTransactionMode(context.getBoolean("TRANSACTION_MODE", false));
        ticket.setTotal(DecimalNumber.ZERO);
        session.setTicket(ticket);
        context.put("transaction", ticket);
        return null;
    }

    /**
     * This is an overridable factory, so subclasses can supply a TicketVtolDirect subtype; execute
     * then configures whatever this returns.
     */
    protected TicketVtolDirect createTicket() {
    	return new TicketVtolDirect();
    }
}
