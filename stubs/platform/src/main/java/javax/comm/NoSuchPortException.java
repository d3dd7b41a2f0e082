/*
 * Stand-in de javax.comm (Java Communications API, no publicada): hace de puente hacia gnu.io (NRJavaSerial).
 */
package javax.comm;

public class NoSuchPortException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoSuchPortException(String message) {
		super(message);
	}
}
