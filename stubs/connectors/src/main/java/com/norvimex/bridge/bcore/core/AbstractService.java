/*
 * Stand-in del host Bridge Core (no publicado): base de los servicios; el host le da un Context nuevo en cada llamada.
 */
package com.norvimex.bridge.bcore.core;

public abstract class AbstractService {

	private Context context;

	protected Context getContext() {
		return context;
	}

	void setContext(Context context) {
		this.context = context;
	}
}
