/*
 * Declares a service that processes one request message together with a card configuration in a
 * single execute call.
 */
package com.norvimex.vtol.direct.services;

import ar.com.synthesis.vtol.client.Message;

import com.norvimex.bridge.bcore.core.service.Service;
import com.norvimex.vtolConnector.dto.CardConfigurationDTO;

public interface MessageService extends Service {

	void execute(Message request, CardConfigurationDTO vtolConfiguration);
}
