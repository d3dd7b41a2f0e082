/*
 * Stand-in del host Bridge Core (no publicado): una regla de negocio de una operacion.
 */
package com.norvimex.bridge.bcore.operations.base;

import com.norvimex.bridge.bcore.core.Context;

public interface Rule {

	String execute(Context context);
}
