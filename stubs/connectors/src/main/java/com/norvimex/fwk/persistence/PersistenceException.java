/*
 * Stand-in del framework de persistencia (no publicado): error de persistencia, no verificado.
 */
package com.norvimex.fwk.persistence;

public class PersistenceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PersistenceException(String message) {
		super(message);
	}
}
