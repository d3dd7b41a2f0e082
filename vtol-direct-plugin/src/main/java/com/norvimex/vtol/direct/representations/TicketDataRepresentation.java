/*
 * Returns a TicketVtolDirect as response data; the ticket is passed in at construction and can be
 * swapped through the setter.
 */
package com.norvimex.vtol.direct.representations;

import com.norvimex.bridge.bcore.core.common.Representation;
import com.norvimex.vtol.direct.entities.TicketVtolDirect;

public class TicketDataRepresentation extends Representation {

	private TicketVtolDirect ticket;

	public TicketDataRepresentation(TicketVtolDirect ticket) {
		super();
		this.ticket = ticket;
	}

	public TicketVtolDirect getTicket() {
		return ticket;
	}

	public void setTicket(TicketVtolDirect ticket) {
		this.ticket = ticket;
	}

}
