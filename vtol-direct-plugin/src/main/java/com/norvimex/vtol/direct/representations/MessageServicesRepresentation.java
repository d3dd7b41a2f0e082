/*
 * Carries a VTOL client Message as response data, given at construction and replaceable through
 * the setter.
 */
package com.norvimex.vtol.direct.representations;

import ar.com.synthesis.vtol.client.Message;

import com.norvimex.bridge.bcore.core.common.Representation;

public class MessageServicesRepresentation extends Representation {
	
	private Message responseMessage;
	
	public MessageServicesRepresentation(Message responseMessage) {
		super();
		this.responseMessage = responseMessage;
	}

	public Message getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(Message responseMessage) {
		this.responseMessage = responseMessage;
	}	

}
