/*
 * Stand-in del host Bridge Core (no publicado): crea las excepciones de negocio por codigo.
 */
package com.norvimex.bridge.bcore.business.exceptions;

import com.norvimex.bridge.bcore.operations.exceptions.BcBusinessException;

public class BcBusinessExceptionFactory {

	public static BcBusinessException create(int code) {
		return new BcBusinessException(code, "Error de negocio");
	}
}
