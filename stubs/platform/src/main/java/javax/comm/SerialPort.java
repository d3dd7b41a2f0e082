/*
 * Stand-in de javax.comm (Java Communications API, no publicada): hace de puente hacia gnu.io (NRJavaSerial).
 */
package javax.comm;

import java.util.TooManyListenersException;

public class SerialPort extends CommPort {

	public static final int FLOWCONTROL_NONE = gnu.io.SerialPort.FLOWCONTROL_NONE;

	private final gnu.io.SerialPort serialPort;

	SerialPort(gnu.io.SerialPort serialPort) {
		super(serialPort);
		this.serialPort = serialPort;
	}

	public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
			throws UnsupportedCommOperationException {
		try {
			serialPort.setSerialPortParams(baudRate, dataBits, stopBits, parity);
		} catch (gnu.io.UnsupportedCommOperationException e) {
			throw new UnsupportedCommOperationException(e.getMessage());
		}
	}

	public void setFlowControlMode(int flowControl) throws UnsupportedCommOperationException {
		try {
			serialPort.setFlowControlMode(flowControl);
		} catch (gnu.io.UnsupportedCommOperationException e) {
			throw new UnsupportedCommOperationException(e.getMessage());
		}
	}

	public void enableReceiveTimeout(int timeout) throws UnsupportedCommOperationException {
		try {
			serialPort.enableReceiveTimeout(timeout);
		} catch (gnu.io.UnsupportedCommOperationException e) {
			throw new UnsupportedCommOperationException(e.getMessage());
		}
	}

	public void addEventListener(final SerialPortEventListener listener) throws TooManyListenersException {
		serialPort.addEventListener(new gnu.io.SerialPortEventListener() {
			public void serialEvent(gnu.io.SerialPortEvent event) {
				// Only the event type is passed on; javax.comm events also carry old and new
				// values, which this stub drops.
				listener.serialEvent(new SerialPortEvent(SerialPort.this, event.getEventType()));
			}
		});
	}

	public void notifyOnDataAvailable(boolean enable) {
		serialPort.notifyOnDataAvailable(enable);
	}

	public void notifyOnOutputEmpty(boolean enable) {
		serialPort.notifyOnOutputEmpty(enable);
	}

	public boolean isCTS() {
		return serialPort.isCTS();
	}
}
