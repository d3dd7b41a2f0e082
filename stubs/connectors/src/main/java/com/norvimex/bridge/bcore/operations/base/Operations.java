/*
 * Stand-in del host Bridge Core (no publicado): registro de proveedores de operaciones y ejecucion por id.
 */
package com.norvimex.bridge.bcore.operations.base;

import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.core.config.util.OperationsProviderKey;
import com.norvimex.bridge.bcore.operations.providers.DefaultOperationsProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Operations {

	private static final Map providers = new HashMap();

	public static void register(OperationsProviderKey key, DefaultOperationsProvider provider) {
		providers.put(key, provider);
	}

	public static Object doit(String operationId, Context context) {
		Iterator it = providers.values().iterator();
		while (it.hasNext()) {
			Operation operation = ((DefaultOperationsProvider) it.next()).getOperation(operationId);
			if (operation != null) {
				return operation.doit(context);
			}
		}
		throw new IllegalArgumentException("Operacion no registrada: " + operationId);
	}
}
