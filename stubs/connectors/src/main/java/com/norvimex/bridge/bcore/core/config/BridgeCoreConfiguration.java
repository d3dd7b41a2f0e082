/*
 * Stand-in del host Bridge Core (no publicado): configuracion de un proveedor: su workflow y sus servicios.
 */
package com.norvimex.bridge.bcore.core.config;

import com.norvimex.bridge.bcore.core.config.util.BridgeCoreProviderKey;

import java.util.HashMap;
import java.util.Map;

public class BridgeCoreConfiguration {

	private final BridgeCoreWorkflow workflow;
	private final Map services = new HashMap();

	public BridgeCoreConfiguration(BridgeCoreProviderKey key, BridgeCoreWorkflow workflow) {
		this.workflow = workflow;
	}

	public void addService(Class service, Class implementation) {
		services.put(service, implementation);
	}

	public BridgeCoreWorkflow getWorkflow() {
		return workflow;
	}

	public Class getServiceImplementation(Class service) {
		return (Class) services.get(service);
	}
}
