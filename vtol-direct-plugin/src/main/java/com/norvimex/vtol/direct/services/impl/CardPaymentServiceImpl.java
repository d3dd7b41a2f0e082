/*
 * Tags the shared service context with a card payment transaction type, then hands the request and
 * configuration to the generic message service.
 */
package com.norvimex.vtol.direct.services.impl;

import ar.com.synthesis.vtol.client.Message;

import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;

public class CardPaymentServiceImpl extends MessageServicesImpl {

	@Override
	public void execute(Message request, CardConfigurationDTO vtolConfiguration) {

		Context context = this.getContext();

		// The type is put in the context before the parent runs its operation, so it is already
		// present when that operation starts.
		context.put("trxType", "CardPayment");
		super.execute(request, vtolConfiguration);

	}

}
