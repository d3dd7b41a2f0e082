/*
 * Contract for a controller that takes a configuration, named commands and a response listener.
 */
package com.norvimex.vtol.direct.entities;

public interface IController {

	public Object initialize(Object configuration);
	
	public Object execute(String command, Object parameters);

	public void setListener(IListener listener);

}
