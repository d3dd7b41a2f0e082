package com.norvimex.vtol.direct.representations;

import com.norvimex.bridge.bcore.core.common.Representation;

/**
 * A representation holding the logged-in user.
 */
public class LoginRepresentation extends Representation {
	
	/**
	 * Package-visible and without an accessor. It is set only by the constructor.
	 */
	String user;

	public LoginRepresentation(String user) {
		this.user = user;
	}
}
