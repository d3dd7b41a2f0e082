/*
 * Stand-in del host Bridge Core (no publicado): excepcion de negocio.
 */
package com.norvimex.bridge.bcore.operations.exceptions;

import com.norvimex.bridge.bcore.core.exceptions.BcException;

public class BcBusinessException extends BcException {

	private static final long serialVersionUID = 1L;

	public BcBusinessException(int code, String message) {
		super(code, message);
	}
}
