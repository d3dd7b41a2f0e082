/*
 * Stand-in del host Bridge Core (no publicado): base de un proveedor (plug-in) que el host carga.
 */
package com.norvimex.bridge.bcore.business.providers;

import com.norvimex.bridge.bcore.core.config.BridgeCoreConfiguration;
import com.norvimex.bridge.bcore.core.config.util.BridgeCoreProviderKey;

public abstract class BridgeCoreProviderImpl {

	public abstract BridgeCoreConfiguration createConfiguration(BridgeCoreProviderKey key);

	protected abstract void registerSerializers();

	protected abstract void registerOperationsProviders();

	protected abstract void registerRemoteServiceProviders();

	/** Lo llama el host al cargar el proveedor: primero los registros, luego la configuracion. */
	public final BridgeCoreConfiguration start(BridgeCoreProviderKey key) {
		registerSerializers();
		registerOperationsProviders();
		registerRemoteServiceProviders();
		return createConfiguration(key);
	}
}
