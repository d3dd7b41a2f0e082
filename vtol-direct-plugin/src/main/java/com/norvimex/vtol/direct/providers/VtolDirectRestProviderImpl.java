package com.norvimex.vtol.direct.providers;

import com.norvimex.bridge.bcore.core.config.BridgeCoreConfiguration;
import com.norvimex.bridge.bcore.core.config.util.BridgeCoreProviderKey;

/**
 * Keeps the parent provider behaviour but contributes no operations and no flows.
 */
public class VtolDirectRestProviderImpl extends VtolDirectProviderImpl {
	
	@Override
	protected void registerOperationsProviders() {
		// Empty since there are no operations in this provider.
	}

	@Override
	public BridgeCoreConfiguration createConfiguration(BridgeCoreProviderKey key) {
		//No flows are included in this provider.
		return new BridgeCoreConfiguration(key, null);
	}

}
