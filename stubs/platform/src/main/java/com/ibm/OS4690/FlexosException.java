/*
 * Stand-in de la API de IBM 4690 OS (no publicada): error del sistema operativo FlexOS.
 */
package com.ibm.OS4690;

public class FlexosException extends Exception {

	private static final long serialVersionUID = 1L;

	public FlexosException(String message) {
		super(message);
	}
}
