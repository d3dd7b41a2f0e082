/*
 * Stand-in del host Bridge Core (no publicado): actividades de un proveedor y sus transiciones
 * (metodo, resultado) -> siguiente actividad. La primera actividad agregada es la inicial.
 */
package com.norvimex.bridge.bcore.core.config;

import com.norvimex.bridge.bcore.core.config.util.BridgeCoreProviderKey;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BridgeCoreWorkflow {

	private final Map activities = new LinkedHashMap();

	public BridgeCoreWorkflow(BridgeCoreProviderKey key) {
	}

	public ActivityDefinition addActivity(Class activity, Class implementation) {
		ActivityDefinition definition = new ActivityDefinition(implementation);
		activities.put(activity, definition);
		return definition;
	}

	public Class getFirstActivity() {
		return activities.isEmpty() ? null : (Class) activities.keySet().iterator().next();
	}

	public Class getImplementation(Class activity) {
		return ((ActivityDefinition) activities.get(activity)).implementation;
	}

	/** Siguiente actividad para (metodo, resultado), o null si no hay transicion declarada. */
	public Class getNext(Class activity, String method, String outcome) {
		return (Class) ((ActivityDefinition) activities.get(activity)).transitions.get(method + "/" + outcome);
	}

	public static class ActivityDefinition {

		private final Class implementation;
		private final Map transitions = new HashMap();

		ActivityDefinition(Class implementation) {
			this.implementation = implementation;
		}

		public ActivityDefinition addTransition(String method, String outcome, Class next) {
			transitions.put(method + "/" + outcome, next);
			return this;
		}
	}
}
