/*
 * Mutable bean that carries a payment's amount, account, original ticket and date, cashback
 * bounds, point-payment flag, card configuration, pinpad response and representation between
 * callers; it only stores what its setters are given.
 */
package com.norvimex.vtol.direct.dto;

import com.norvimex.pinpadConnector.dto.PinpadResponseDTO;
import com.norvimex.vtol.direct.representations.VtolRepresentation;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;

public class PaymentDTO
{
	/**
	 * Held as text exactly as set; nothing here parses, formats or range-checks it.
	 */
	private String amount;

	private String account;
	
	private String originalTicket;
	
	private String originalDate;
	
	private CardConfigurationDTO cardConfigurationDTO;

	/**
	 * The upper and lower cashback bounds are separate strings, and nothing here checks that the
	 * minimum is below the maximum.
	 */
	private String maxCashbackAmount;

	private String minCashbackAmount;
	
	/**
	 * Defaults to false until setPointPayment is called.
	 */
	private boolean pointPayment;
	
	/**
	 * Stays null unless setPinpadResponseDTO has been called.
	 */
	private PinpadResponseDTO pinpadResponseDTO;

	private VtolRepresentation vtolRepresentation;
	
	public String getAmount()
	{
		return amount;
	}

	public void setAmount(String amount)
	{
		this.amount = amount;
	}

	public String getOriginalTicket()
	{
		return originalTicket;
	}

	public void setOriginalTicket(String originalTicket)
	{
		this.originalTicket = originalTicket;
	}

	public PinpadResponseDTO getPinpadResponseDTO()
	{
		return pinpadResponseDTO;
	}

	public void setPinpadResponseDTO(PinpadResponseDTO pinpadResponseDTO)
	{
		this.pinpadResponseDTO = pinpadResponseDTO;
	}

	public VtolRepresentation getVtolRepresentation()
	{
		return vtolRepresentation;
	}

	public void setVtolRepresentation(VtolRepresentation vtolRepresentation)
	{
		this.vtolRepresentation = vtolRepresentation;
	}

	public String getOriginalDate()
	{
		return originalDate;
	}

	public void setOriginalDate(String originalDate)
	{
		this.originalDate = originalDate;
	}

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public CardConfigurationDTO getCardConfigurationDTO()
	{
		return cardConfigurationDTO;
	}

	public void setCardConfigurationDTO(
			CardConfigurationDTO cardConfigurationDTO)
	{
		this.cardConfigurationDTO = cardConfigurationDTO;
	}

	public String getMaxCashbackAmount()
	{
		return maxCashbackAmount;
	}

	/**
	 * The parameter name differs, but the value is stored as maxCashbackAmount and read back by
	 * getMaxCashbackAmount.
	 */
	public void setMaxCashbackAmount(String cashbackLimit)
	{
		this.maxCashbackAmount = cashbackLimit;
	} 
	
	public boolean isPointPayment()
	{
		return pointPayment;
	}

	public void setPointPayment(boolean pointPayment)
	{
		this.pointPayment = pointPayment;
	}

	public String getMinCashbackAmount()
	{
		return minCashbackAmount;
	}

	public void setMinCashbackAmount(String minCashbackAmount)
	{
		this.minCashbackAmount = minCashbackAmount;
	}
}
