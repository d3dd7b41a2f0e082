/*
 * Stand-in de javax.comm (Java Communications API, no publicada): hace de puente hacia gnu.io (NRJavaSerial).
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommPort {

	protected final gnu.io.CommPort port;

	CommPort(gnu.io.CommPort port) {
		this.port = port;
	}

	public InputStream getInputStream() throws IOException {
		return port.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return port.getOutputStream();
	}

	public void close() {
		port.close();
	}
}
