/*
 * Stand-in del host Bridge Core (no publicado): clave de un proveedor de operaciones.
 */
package com.norvimex.bridge.bcore.core.config.util;

public enum OperationsProviderKey {
	DEFAULT
}
