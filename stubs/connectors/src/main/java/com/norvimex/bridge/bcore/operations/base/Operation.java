/*
 * Stand-in del host Bridge Core (no publicado): una operacion; sus campos Rule los fija el proveedor de operaciones.
 */
package com.norvimex.bridge.bcore.operations.base;

import com.norvimex.bridge.bcore.core.Context;

public abstract class Operation {

	public abstract Object doit(Context context);
}
