/*
 * Extends Payment with one extra field, the loyalty data, which is read and written through its
 * own getter and setter.
 */
package com.norvimex.vtol.direct.entities;

import com.norvimex.vtolConnector.dto.ILoyaltyDataDTO;

public class PaymentVtolDirect extends Payment
{
	private ILoyaltyDataDTO loyaltyDataDTO;

	public ILoyaltyDataDTO getLoyaltyDataDTO()
	{
		return loyaltyDataDTO;
	}

	public void setLoyaltyDataDTO(ILoyaltyDataDTO loyaltyData)
	{
		this.loyaltyDataDTO = loyaltyData;
	}
}
