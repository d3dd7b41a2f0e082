/*
 * Stand-in del host Bridge Core (no publicado): contexto de una llamada, un mapa de valores.
 */
package com.norvimex.bridge.bcore.core;

import java.util.HashMap;
import java.util.Map;

public class Context {

	private final Map values = new HashMap();

	/** Guarda el valor; un valor nulo quita la clave. */
	public void put(String key, Object value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public Object get(String key) {
		return values.get(key);
	}

	public String getString(String key) {
		return (String) values.get(key);
	}

	public boolean getBool(String key, boolean defaultValue) {
		return getBoolean(key, Boolean.valueOf(defaultValue)).booleanValue();
	}

	public Boolean getBoolean(String key, Boolean defaultValue) {
		Object value = values.get(key);
		return value == null ? defaultValue : (Boolean) value;
	}
}
