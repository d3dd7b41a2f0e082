/*
 * Holds the POS configurator for the initialize response. The getter returns it as its
 * PosConfiguration supertype, while the constructor and setter accept only
 * PosConfiguratorVtolDirect, so readers see just the base type.
 */
package com.norvimex.vtol.direct.representations;

import com.norvimex.bridge.bcore.core.common.Representation;
import com.norvimex.vtol.direct.configurator.PosConfiguratorVtolDirect;
import com.norvimex.vtol.direct.entities.PosConfiguration;

public class InitializeRepresentation extends Representation {
	
	private PosConfiguratorVtolDirect posConfiguration;

	public InitializeRepresentation(PosConfiguratorVtolDirect posConfiguration) {
		super();
		this.posConfiguration = posConfiguration;
	}

	public PosConfiguration getPosConfiguration() {
		return posConfiguration;
	}

	public void setPosConfiguration(PosConfiguratorVtolDirect posConfiguration) {
		this.posConfiguration = posConfiguration;
	}	

}
