/*
 * Stand-in del host Bridge Core (no publicado): valida los valores del contexto que una regla necesita.
 * Un valor obligatorio ausente, o un valor de otro tipo, es una BcBusinessException.
 */
package com.norvimex.bridge.bcore.business.rules;

import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.exceptions.BcBusinessException;

public class ContextAssertions {

	/** Codigo de un parametro obligatorio ausente o incorrecto. */
	public static final int INVALID_PARAM = 10037;

	private final Context context;

	public ContextAssertions(Context context) {
		this.context = context;
	}

	public ContextAssertions mandatory(String key, Class type) {
		if (context.get(key) == null) {
			throw new BcBusinessException(INVALID_PARAM, "Parametro obligatorio ausente: " + key);
		}
		return optional(key, type);
	}

	public ContextAssertions optional(String key, Class type) {
		Object value = context.get(key);
		if (value != null && !type.isInstance(value)) {
			throw new BcBusinessException(INVALID_PARAM, "Parametro " + key + " no es " + type.getName());
		}
		return this;
	}
}
