/*
 * Stand-in de javax.comm (Java Communications API, no publicada): hace de puente hacia gnu.io (NRJavaSerial).
 */
package javax.comm;

public class PortInUseException extends Exception {

	private static final long serialVersionUID = 1L;

	public PortInUseException(String message) {
		super(message);
	}
}
