/*
 * Stand-in del host Bridge Core (no publicado): base de las actividades; el host le da un Context nuevo
 * en cada llamada y, tras finish, sigue la transicion declarada para (metodo, resultado).
 */
package com.norvimex.bridge.bcore.core;

import com.norvimex.bridge.bcore.core.common.Representation;

public abstract class AbstractActivity extends AbstractService {

	private String outcome;
	private Representation representation;
	private boolean finished;

	protected void finish(String outcome, Representation representation) {
		this.outcome = outcome;
		this.representation = representation;
		this.finished = true;
	}

	void begin(Context context) {
		setContext(context);
		outcome = null;
		representation = null;
		finished = false;
	}

	boolean isFinished() {
		return finished;
	}

	String getOutcome() {
		return outcome;
	}

	Representation getRepresentation() {
		return representation;
	}
}
