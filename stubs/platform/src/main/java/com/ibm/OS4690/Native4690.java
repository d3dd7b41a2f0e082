/*
 * Stand-in de la API nativa de IBM 4690 OS (no publicada). Fuera de un 4690 no hay sistema que
 * atienda estas llamadas: todas fallan con FlexosException.
 */
package com.ibm.OS4690;

public class Native4690 {

	public static int open(String name, int mode) throws FlexosException {
		throw new FlexosException("No es un IBM 4690: open " + name);
	}

	public static void special(short function, int parameter, int fd, byte[] data, int dataLength,
			byte[] out, int outLength) throws FlexosException {
		throw new FlexosException("No es un IBM 4690: special " + function);
	}
}
