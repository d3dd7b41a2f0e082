/*
 * Base class for serial adapters. It reads port settings from a properties map and runs a
 * write-then-poll exchange over the in and out streams, which this class never assigns. Subclasses
 * supply initialize(). Each synchronousWriteData call drains stale input, pauses, writes, then
 * polls up to twice before one buffered read. An IOException during a write or read closes the
 * port and is rethrown wrapped in Exception.
 */
package com.norvimex.vtol.direct.adapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class POSSerialAdapter implements IPOSSerial {

	private static Logger logger = Logger.getLogger(POSSerialAdapter.class);
	/**
	 * Most bytes taken by one response read; cleanBuffer discards in chunks four times this size.
	 */
	private static final int BUFFER_SIZE = 247;
	// Arreglo con las propiedades de configuración. Irá variando segun la
	// aplicación
	protected Map properties = null;
	// Baulrate, Databits, y StopBits
	protected int baultRate;
	protected int parity;
	protected int dataBits;
	protected int stopBits;
	protected String serialPortName;
	protected String name;
	protected String deviceType;
	protected InputStream in = null;
	protected OutputStream out = null;
	/**
	 * Milliseconds. The read and write values are sleep lengths before polling and before writing.
	 */
	protected int timeoutMilisecondsOpen = 1000;
	protected int timeoutMilisecondsRead = 200;
	protected int timeoutMilisecondsWrite = 200;
	/**
	 * Concatenated directly before the device name in every key with no separator added, so any
	 * dot must be part of the prefix itself.
	 */
	private String prefixDevice = "";

	/**
	 * @param config
	 *            propiedades de configuracion del dispositivo.
	 * 
	 * @param prefix
	 *            tiene el prefijo con el que los parametros de inicializacin
	 *            vienen en el objeto properties.
	 */
	public POSSerialAdapter(Map config, String prefix) {
		// With a null map, properties stays null and initialize(name, counter) returns false.
		if (config != null) {
			this.properties = config;
			this.prefixDevice = prefix;
		} else {
			logger.warn("No se han encontrado los parametros de inicialización para el dispositivo");
		}
	}

	protected abstract boolean initialize();

	/**
	 * Keys are prefix + name + suffix + counter. For example, prefix "dev.", name "pinpad" and
	 * counter "1" give dev.pinpad.baultRate1, while dev.pinpad.type and dev.pinpad.name carry no
	 * counter.
	 */
	protected boolean initialize(String name, String counter) {
		boolean result = true;
		if (this.properties == null) {
			return false;
		}
		this.deviceType = (String) this.properties.get(this.prefixDevice + name
				+ ".type");
		if (this.deviceType == null) {
			logger.warn("El dispositivo " + this.name
					+ " no se pudo configurar, verifique que el puerto esta habilitado.");
			return false;
		}
		this.name = (String) this.properties.get(this.prefixDevice + name
				+ ".name");
		if (this.name == null) {
			// A counter-specific name found further down overrides both this fallback and the base
			// name.
			this.name = "PPAdapter";
		}

		logger.debug("Inicializando Serial... [" + name + "|" + counter + "]");

		String configuration = (String) this.properties.get(this.prefixDevice
				+ name + ".configuration" + counter);

		// This profile ignores the numbered baultRate, parity, dataBits and stopBits keys
		// entirely.
		if ("default".equals(configuration)) {
			// Default Serial configuration: 2400 baud, parity EVEN, 7 data bits, 1 stop bit.
			// Change if needed.
			this.baultRate = 2400;
			this.parity = 2;
			this.dataBits = 7;
			this.stopBits = 1;
			logger.debug("Valores por Defecto:\t" + "bBultRate: "
					+ this.baultRate + "\tParity: " + this.parity
					+ "\tDataBits: " + this.dataBits + "\tStopBits: "
					+ this.stopBits);

		} else {

			String strBaultRate = (String) this.properties.get(this.prefixDevice
					+ name + ".baultRate" + counter);
			String strParity = (String) this.properties.get(this.prefixDevice
					+ name + ".parity" + counter);
			String strDataBits = (String) this.properties.get(this.prefixDevice
					+ name + ".dataBits" + counter);
			String strStopBits = (String) this.properties.get(this.prefixDevice
					+ name + ".stopBits" + counter);

			// A missing or non-numeric value throws NumberFormatException, and a missing parity
			// key throws NullPointerException; neither is caught in this method.
			this.baultRate = Integer.valueOf(strBaultRate).intValue();

			// Paridad
			if (strParity.equals("N")) // NONE
				this.parity = 0;
			// A letter other than N, E, M, O or S matches no test and leaves parity at its
			// previous value, which is 0 on a fresh object.
			if (strParity.equals("E")) // EVEN
				this.parity = 2;
			if (strParity.equals("M")) // MARK
				this.parity = 3;
			if (strParity.equals("O")) // ODD
				this.parity = 1;
			if (strParity.equals("S")) // SPACE
				this.parity = 4;

			this.dataBits = Integer.valueOf(strDataBits).intValue();
			this.stopBits = Integer.valueOf(strStopBits).intValue();

		}
		this.serialPortName = (String) this.properties.get(this.prefixDevice
				+ name + ".serialPort" + counter);

		if (this.properties.get(this.prefixDevice + name + ".name" + counter) != null)
			this.name = (String) this.properties.get(this.prefixDevice + name
					+ ".name" + counter);

		logger.info("El dispositivo " + this.name
				+ " ha iniciado normalmente");

		// Always true at this point; only the null-map and missing-type cases return false.
		return result;

	}

	public void writeData(byte[] data) throws Exception {
		try {
			// The write timeout is a pause before each write, not a limit on it; with the default,
			// every write waits 200 ms first.
			serialSleep(this.timeoutMilisecondsWrite);
			this.out.write(data);
		} catch (IOException e) {
			logger.error("error writeData - e:" + e, e);
			// The port is left shut, so the caller must reopen it before retrying.
			closeSerial();
			throw new Exception(e);
		}
	}

	private void cleanBuffer() {
		try {
			// Reads and discards pending bytes in chunks of up to 988 (247 * 4), so the next
			// response is not mixed with earlier leftovers. Read errors are only logged.
			while (this.in.available() > 0) {
				byte[] response = new byte[BUFFER_SIZE * 4];
				int dataInLenght = this.in.read(response);
				logger.debug("cleanBuffer: " + dataInLenght + " bytes");
			}
		} catch (IOException e) {
			logger.error("Error cleanBuffer " + e, e);
		}
	}

	/**
	 * With null data, nothing is drained or written; the method only polls for input already
	 * arriving.
	 */
	public byte[] synchronousWriteData(byte[] data) throws Exception {
		int dataAvailable = 0;
		int intento = 2;

		if (data != null) {
			cleanBuffer();
			logger.debug("SynchronousWriteData WRITE: ["
					+ logByte("", data) + "]");
			writeData(data);
		}

		// Checks at most twice, sleeping the read timeout before each check. With the default 200
		// ms, a silent device gets about 400 ms before null is returned.
		while (intento > 0 && dataAvailable <= 0) {
			try {

				serialSleep(this.timeoutMilisecondsRead);
				dataAvailable = this.in.available();

				intento--;

			} catch (IOException e) {
				logger
						.error("synchronousWriteData Serial Data available error - e:"
								+ e, e);
				closeSerial();
				throw new Exception(e);
			}
		}

		if (dataAvailable > 0) {
			try {
				byte[] response = new byte[BUFFER_SIZE];
				// A single read of up to 247 bytes, trimmed to the count actually read. A longer
				// answer, or bytes arriving later, stay in the stream until the next cleanBuffer
				// drains them.
				int dataInLenght = this.in.read(response);
				byte[] resp = new byte[dataInLenght];
				System.arraycopy(response, 0, resp, 0, dataInLenght);
				logger.debug("SynchronousWriteData READ: ["
						+ logByte("", resp) + "]");
				return resp;
			} catch (IOException e) {
				logger.error("Serial read IOException - e:" + e, e);
				closeSerial();
				throw new Exception(e);
			}
		}
		// Null means no reply arrived within the polling window, not an error.
		return null;
	}

	private void serialSleep(int seg) {
		try {
			Thread.currentThread().sleep(seg);
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag that the caught exception cleared, so callers can still
			// see it; the sleep itself ends early.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Sets open, read and write to one shared value.
	 */
	public void setTimeoutMiliseconds(int timeoutMiliseconds) {
		logger.debug("timeoutMilisecondsOpen = timeoutMilisecondsRead = timeoutMilisecondsWrite = " + timeoutMiliseconds);
		this.timeoutMilisecondsOpen = timeoutMiliseconds;
		this.timeoutMilisecondsRead = timeoutMiliseconds;
		this.timeoutMilisecondsWrite = timeoutMiliseconds;
	}

	public void setTimeoutMiliseconds(int timeOpen, int timeRead, int timeWrite) {
		logger.debug("timeoutMilisecondsOpen = "+ timeOpen +
				     " timeoutMilisecondsRead = " + timeRead +
				     " timeoutMilisecondsWrite = "+ timeWrite);
		this.timeoutMilisecondsOpen = timeOpen;
		this.timeoutMilisecondsRead = timeRead;
		this.timeoutMilisecondsWrite = timeWrite;
	}

	public static String logByte(String header, int lenght, byte[] buffer) {

		// Copies only the first lenght bytes; a lenght beyond buffer.length throws
		// ArrayIndexOutOfBoundsException.
		byte[] aux = new byte[lenght];
		for (int i = 0; i < lenght; i++) {
			aux[i] = buffer[i];
		}
		return logByte(header, aux);
	}

	/**
	 * @param buffer
	 * @return
	 */
	public static String logByte(String header, byte[] buffer) {

		String response = header;

		// The bytes appear first as text decoded with the platform default charset, then each one
		// as two upper-case hex digits.
		String data = new String(buffer);
		response = response.concat(data);
		response = response.concat(" Hex:");
		for (int i = 0; i < buffer.length; i++) {
			// toHexString sign-extends negative bytes: -100 gives ffffff9c, trimmed to 9C, while 5
			// gives 5, padded to 05.
			String byteString = Integer.toHexString(buffer[i]);
			if (byteString.length() > 2) {
				byteString = byteString.substring(byteString.length() - 2);
			}
			if (byteString.length() == 1) {
				byteString = "0".concat(byteString);
			}
			response = response.concat(" " + byteString.toUpperCase());
		}
		return response;

	}

}
