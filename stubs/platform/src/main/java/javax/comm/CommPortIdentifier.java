/*
 * Stand-in de javax.comm (Java Communications API, no publicada): hace de puente hacia gnu.io (NRJavaSerial).
 */
package javax.comm;

/**
 * Only lookup by name and open are given; javax.comm also lists all ports and reports current
 * ownership, which this stub lacks.
 */
public class CommPortIdentifier {

	public static final int PORT_SERIAL = gnu.io.CommPortIdentifier.PORT_SERIAL;

	private final gnu.io.CommPortIdentifier identifier;

	private CommPortIdentifier(gnu.io.CommPortIdentifier identifier) {
		this.identifier = identifier;
	}

	public static CommPortIdentifier getPortIdentifier(String name) throws NoSuchPortException {
		try {
			return new CommPortIdentifier(gnu.io.CommPortIdentifier.getPortIdentifier(name));
		} catch (gnu.io.NoSuchPortException e) {
			throw new NoSuchPortException(name);
		}
	}

	public String getName() {
		return identifier.getName();
	}

	public int getPortType() {
		return identifier.getPortType();
	}

	public CommPort open(String owner, int timeout) throws PortInUseException {
		try {
			gnu.io.CommPort port = identifier.open(owner, timeout);
			return port instanceof gnu.io.SerialPort ? new SerialPort((gnu.io.SerialPort) port) : new CommPort(port);
		} catch (gnu.io.PortInUseException e) {
			throw new PortInUseException(e.getMessage());
		}
	}
}
