/*
 * Stand-in del host Bridge Core (no publicado): clave con la que el host identifica a un proveedor.
 */
package com.norvimex.bridge.bcore.core.config.util;

public class BridgeCoreProviderKey {

	private final String name;

	public BridgeCoreProviderKey(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
