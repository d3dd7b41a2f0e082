/*
 * Holds the state of one sale session's ticket: transaction type and mode, the total, and the
 * payments added so far. Nothing is derived: the total is set on its own and is not computed from
 * the payments.
 */
package com.norvimex.vtol.direct.entities;

import com.norvimex.bridge.bcore.util.DecimalNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Ticket de la sesion: tipo y modo de la transaccion, pagos y total.
 */
public class TicketVtolDirect
{
	/**
	 * Null until set.
	 */
	private Integer transactionType;

	private boolean transactionMode;

	/**
	 * Null until set.
	 */
	private DecimalNumber total;

	/**
	 * Starts empty and is never null; getPayments returns this same list, so a caller that changes
	 * it changes the ticket.
	 */
	private List<Payment> payments = new ArrayList<Payment>();

	public Integer getTransactionType()
	{
		return transactionType;
	}

	public void setTransactionType(Integer transactionType)
	{
		this.transactionType = transactionType;
	}

	public boolean isTransactionMode()
	{
		return transactionMode;
	}

	public void setTransactionMode(boolean transactionMode)
	{
		this.transactionMode = transactionMode;
	}

	public DecimalNumber getTotal()
	{
		return total;
	}

	public void setTotal(DecimalNumber total)
	{
		this.total = total;
	}

	public List<Payment> getPayments()
	{
		return payments;
	}

	public void addPayment(Payment payment)
	{
		payments.add(payment);
	}
}
