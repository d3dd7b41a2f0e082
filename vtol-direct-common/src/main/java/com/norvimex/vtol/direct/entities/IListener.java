/*
 * Callback through which a ResponseMessage is handed to whoever registered it.
 */
package com.norvimex.vtol.direct.entities;

public interface IListener {

	public void processResponse(ResponseMessage message);

}
