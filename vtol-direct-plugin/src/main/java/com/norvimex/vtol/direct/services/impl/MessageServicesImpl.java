/*
 * Stores the request message and card configuration in the service context under fixed keys, then
 * runs the generic message operation with that context. Subclasses can add context entries before
 * calling this execute.
 */
package com.norvimex.vtol.direct.services.impl;

import ar.com.synthesis.vtol.client.Message;

import com.norvimex.bridge.bcore.core.AbstractService;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Operations;
import com.norvimex.vtol.direct.services.MessageService;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;

import org.apache.log4j.Logger;

public class MessageServicesImpl extends AbstractService implements MessageService {

	/**
	 * Uses getClass(), so the logger is named after the runtime subclass.
	 */
	Logger logger = Logger.getLogger(this.getClass());

	public MessageServicesImpl() {
	}

	@Override
	public void execute(Message request, CardConfigurationDTO vtolConfiguration) {
		logger.debug("CashAdvanceServiceImpl addPayment");

		Context context = this.getContext();
		// Both entries must be in place before the operation runs, because it receives only the
		// context, not the arguments.
		context.put("MessageVtolRequest", request);
		context.put("vtolConfiguration", vtolConfiguration);
		Operations.doit("genericMessageOperation", this.getContext());

	}

}
