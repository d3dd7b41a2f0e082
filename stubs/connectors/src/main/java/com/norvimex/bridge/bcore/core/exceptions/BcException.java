/*
 * Stand-in del host Bridge Core (no publicado): excepcion con codigo y datos adicionales para el POS.
 */
package com.norvimex.bridge.bcore.core.exceptions;

import java.util.HashMap;
import java.util.Map;

public class BcException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int code;
	private final Map additionalData = new HashMap();

	public BcException(int code, String message) {
		super("[" + code + "] " + message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public void addAddtionalData(String key, Object value) {
		additionalData.put(key, value);
	}

	public Object getAdditionalData(String key) {
		return additionalData.get(key);
	}
}
