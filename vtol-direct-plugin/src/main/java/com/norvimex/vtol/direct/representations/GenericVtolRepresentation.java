/*
 * Carries a VTOL response back to the caller: the response message object, its response code and
 * an error flag. Bean tools see the flag as the property "error" through isError and setError.
 */
package com.norvimex.vtol.direct.representations;

import com.norvimex.bridge.bcore.core.common.Representation;
import com.norvimex.vtolConnector.dto.IVtolResponseMessage;

public class GenericVtolRepresentation extends Representation {

	private IVtolResponseMessage response;
	private String responseCode;
	private boolean isError;

	public String getResponseCode() {
		return responseCode ;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public boolean isError() {
		return isError;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	public IVtolResponseMessage getResponse() {
		return response;
	}

	public void setResponse(IVtolResponseMessage response) {
		this.response = response;
	}
}
