/*
 * Mutable bean for one payment's data: amounts as BigInteger, ticket, plan and installment numbers
 * as nullable Integer, and authorization, card and account details as text, plus three independent
 * boolean flags. It performs no validation or derivation; every getter returns exactly what its
 * setter stored, with unset object fields null and unset flags false.
 */
package com.norvimex.vtol.direct.entities;

import java.math.BigInteger;

public class Payment
{
	private Integer paymentId;
	
	/**
	 * BigInteger keeps amounts exact and unbounded; the unit or scale is whatever the caller
	 * stored, since nothing here converts it.
	 */
	private BigInteger amount;

	/**
	 * Held apart from amount; nothing here adds one to the other.
	 */
	private BigInteger cashBackAmount;
	
	private String authorization;
	
	/**
	 * Numeric here, whereas originalTicket below is a String, so copying between them needs an
	 * explicit conversion.
	 */
	private Integer ticketNum;

	private Integer plan;

	private Integer installment;

	private String cardHolderName;

	/**
	 * The three flags are independent; nothing stops autografa and sinFirma from both being true.
	 */
	private boolean qps;
	
	private boolean autografa;
	
	private boolean sinFirma;

	private String account;

	/**
	 * Any integer is accepted; no set of allowed values is enforced here.
	 */
	private Integer inputType;

	private String arqc;

	private String aid;

	private String afiliation;

	private String creditCardName;
	
	/**
	 * The field is spelled with ID, but the accessors use Id, so bean introspection names the
	 * property vtolTransactionId.
	 */
	private String vtolTransactionID;
	
	/**
	 * Stored as free text, with no date parsing or format check.
	 */
	private String originalDate;
	
	private String originalTicket;


	public Integer getPaymentId()
	{
		return paymentId;
	}

	public void setPaymentId(Integer paymentId)
	{
		this.paymentId = paymentId;
	}

	public BigInteger getAmount()
	{
		return amount;
	}

	public void setAmount(BigInteger amount)
	{
		this.amount = amount;
	}

	public String getAuthorization()
	{
		return authorization;
	}

	public void setAuthorization(String authorization)
	{
		this.authorization = authorization;
	}

	public Integer getTicketNum()
	{
		return ticketNum;
	}

	public void setTicketNum(Integer ticketNum)
	{
		this.ticketNum = ticketNum;
	}

	public Integer getPlan()
	{
		return plan;
	}

	public void setPlan(Integer plan)
	{
		this.plan = plan;
	}

	public Integer getInstallment()
	{
		return installment;
	}

	public void setInstallment(Integer installment)
	{
		this.installment = installment;
	}

	public String getCardHolderName()
	{
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName)
	{
		this.cardHolderName = cardHolderName;
	}

	public boolean isQps()
	{
		return qps;
	}

	public void setQps(boolean qps)
	{
		this.qps = qps;
	}

	public boolean isAutografa()
	{
		return autografa;
	}

	public void setAutografa(boolean autografa)
	{
		this.autografa = autografa;
	}

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public Integer getInputType()
	{
		return inputType;
	}

	public void setInputType(Integer inputType)
	{
		this.inputType = inputType;
	}

	public String getArqc()
	{
		return arqc;
	}

	public void setArqc(String arqc)
	{
		this.arqc = arqc;
	}

	public String getAfiliation()
	{
		return afiliation;
	}

	public void setAfiliation(String afiliation)
	{
		this.afiliation = afiliation;
	}

	public String getAid()
	{
		return aid;
	}

	public void setAid(String aid)
	{
		this.aid = aid;
	}

	public String getCreditCardName()
	{
		return creditCardName;
	}

	public void setCreditCardName(String creditCardName)
	{
		this.creditCardName = creditCardName;
	}
	
	public String getVtolTransactionId()
	{
		return vtolTransactionID;
	}

	public void setVtolTransactionId(String vtolTransactionId)
	{
		this.vtolTransactionID = vtolTransactionId;
	}

	public String getOriginalDate()
	{
		return originalDate;
	}

	public void setOriginalDate(String originalDate)
	{
		this.originalDate = originalDate;
	}

	public String getOriginalTicket()
	{
		return originalTicket;
	}

	public void setOriginalTicket(String originalTicket)
	{
		this.originalTicket = originalTicket;
	}

	public BigInteger getCashBackAmount()
	{
		return cashBackAmount;
	}

	public void setCashBackAmount(BigInteger cashBackAmount)
	{
		this.cashBackAmount = cashBackAmount;
	}

	public boolean isSinFirma()
	{
		return sinFirma;
	}

	public void setSinFirma(boolean sinFirma)
	{
		this.sinFirma = sinFirma;
	}
}
