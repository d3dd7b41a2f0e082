package com.norvimex.vtol.direct.entities;

/**
 * Session state for one store and terminal pair. The ticket stays null until setTicket is called.
 */
public class SessionVtolDirect
{
	private Integer storeId;
	
	private Integer terminalId;
	
	private TicketVtolDirect ticket;

	/**
	 * Instance a new session with the given TerminalId and StoreId.
	 */
	public SessionVtolDirect (Integer storeId, Integer terminalId) 
	{
		this.storeId = storeId;
		this.terminalId = terminalId;
	}

	/**
	 * The actual ticket for the session
	 */
	public TicketVtolDirect getTicket()
	{
		return ticket;
	}

	public void setTicket(TicketVtolDirect ticket)
	{
		this.ticket = ticket;
	}

	public Integer getTerminalId()
	{
		return this.terminalId;
	}
	
	public void setTerminalId(Integer terminalId)
	{
		this.terminalId = terminalId;
	}
	
	public Integer getStoreId()
	{
		return this.storeId;
	}
	
	public void setStoreId(Integer storeId)
	{
		this.storeId = storeId;
	}
	
}
