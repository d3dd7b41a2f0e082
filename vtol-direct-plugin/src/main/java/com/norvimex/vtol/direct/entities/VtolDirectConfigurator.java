/*
 * Holds one configurator in a static field shared by every caller; it is null until
 * setConfigurator runs, and each call replaces it.
 */
package com.norvimex.vtol.direct.entities;

import com.norvimex.vtol.direct.configurator.PosConfiguratorVtolDirect;

public class VtolDirectConfigurator
{

	private static PosConfiguratorVtolDirect configurator;
	
	public static PosConfiguratorVtolDirect getConfigurator()
	{
		return configurator;
	}

	public static void setConfigurator(PosConfiguratorVtolDirect configurator)
	{
		VtolDirectConfigurator.configurator = configurator;
	}

}
