package com.norvimex.vtol.direct.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.jusb.UsbDeviceImp;
import com.norvimex.stubs.pinpad.PinpadStandIn;
import com.norvimex.vtol.direct.adapter.usb4690.USB;

import java.io.File;
import java.io.StringWriter;
import java.util.List;
import java.util.Properties;

import javax.usb.UsbDevice;
import javax.usb.UsbHostManager;
import javax.usb.UsbInterface;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Los adaptadores del pinpad sobre un par de pty (socat) con el pinpad stand-in en un
 * extremo, y sobre el bus USB stand-in.
 */
public class PinpadAdaptersTest {

	private static final byte[] ACK = { PinpadStandIn.ACK };
	private static final byte[] NAK = { PinpadStandIn.NAK };
	private static final String PINPAD_END = new File("target/vtol-pinpad").getAbsolutePath();
	private static final String POS_END = new File("target/vtol-pos").getAbsolutePath();

	private static Process socat;

	@BeforeClass
	public static void startPinpadOnAPty() throws Exception {
		// RXTX only lists the ports named in this property, and the pty link is not a standard
		// device name, so the property is set before any port lookup.
		System.setProperty("gnu.io.rxtx.SerialPorts", POS_END);
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + PINPAD_END, "pty,raw,echo=0,link=" + POS_END)
				.inheritIO().start();
		// Polls up to 50 times at 100 ms, about 5 s, for both links to appear; it does not fail on
		// timeout, so a missing socat surfaces later as failed opens.
		for (int i = 0; i < 50 && !(new File(PINPAD_END).exists() && new File(POS_END).exists()); i++) {
			Thread.sleep(100);
		}
		// Daemon thread, so its blocking read on the pty never keeps the JVM alive; once socat is
		// destroyed the read ends or throws and the thread stops.
		Thread pinpad = new Thread() {
			public void run() {
				try {
					PinpadStandIn.main(new String[] { PINPAD_END });
				} catch (Exception e) {
					// el pty se cerro
				}
			}
		};
		pinpad.setDaemon(true);
		pinpad.start();
	}

	@AfterClass
	public static void stopPinpad() throws Exception {
		// Destroying socat closes both ptys; waitFor keeps the process from outliving the test
		// class.
		socat.destroy();
		socat.waitFor();
	}

	@After
	public void releaseTheUsbPinpad() throws Exception {
		// Interface 0 of the first device on the root hub is the pinpad, because any device a test
		// puts ahead of it is removed in that test's finally block before this runs.
		UsbDevice pinpad = (UsbDevice) UsbHostManager.getUsbServices().getRootUsbHub().getAttachedUsbDevices().get(0);
		((UsbInterface) pinpad.getActiveUsbConfiguration().getUsbInterfaces().get(0)).release();
	}

	private static byte[] badLrc() {
		byte[] frame = PinpadStandIn.frame("HOLA");
		frame[frame.length - 1] ^= 0x01;
		return frame;
	}

	/**
	 * Takes key, value pairs; an odd number of arguments throws ArrayIndexOutOfBoundsException on
	 * the last key.
	 */
	private static Properties properties(String... keyValues) {
		Properties properties = new Properties();
		for (int i = 0; i < keyValues.length; i += 2) {
			properties.put(keyValues[i], keyValues[i + 1]);
		}
		return properties;
	}

	/** Intercambia una trama buena y una mala; los datos no quedan en el registro de nivel INFO. */
	private static void assertExchanges(IPOSSerial adapter) throws Exception {
		// The appender is added to the root logger at INFO, so it captures INFO and above, and it
		// is removed in finally so a failed assertion does not leave it attached to later tests.
		StringWriter info = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), info);
		appender.setThreshold(Level.INFO);
		Logger.getRootLogger().addAppender(appender);
		try {
			assertTrue(adapter.openSerial());
			// The reply must be exactly one ACK byte; an echo or any extra byte fails the
			// comparison.
			assertArrayEquals(ACK, adapter.synchronousWriteData(PinpadStandIn.frame("HOLA")));
			assertArrayEquals(NAK, adapter.synchronousWriteData(badLrc()));
			adapter.closeSerial();
		} finally {
			Logger.getRootLogger().removeAppender(appender);
		}
		// Checked after the appender is removed; indexOf gives -1 only if "HOLA" appeared in no
		// captured message.
		assertEquals(-1, info.toString().indexOf("HOLA"));
	}

	/**
	 * Only the data bits vary: 8 gives a working port, and 9 is the value the parameter-failure
	 * test expects openSerial to reject.
	 */
	private static Properties rxtx(String dataBits) {
		return properties("pinpad.rxtx.type", "serial", "pinpad.rxtx.serialPort", POS_END, "pinpad.rxtx.baultRate",
				"9600", "pinpad.rxtx.parity", "N", "pinpad.rxtx.dataBits", dataBits, "pinpad.rxtx.stopBits", "1");
	}

	/**
	 * Same parameters for the 4690 adapter; these keys end in 1, the index the tests pass to its
	 * constructor.
	 */
	private static Properties serial4690(String dataBits) {
		return properties("pinpad.type", "serial", "pinpad.baultRate1", "9600", "pinpad.parity1", "N",
				"pinpad.dataBits1", dataBits, "pinpad.stopBits1", "1", "pinpad.serialPort1", POS_END);
	}

	@Test
	public void rxtxAdapterExchangesFramesWithThePinpad() throws Exception {
		IPOSSerial adapter = new POSSerialAdapterRXTX(rxtx("8"));
		assertExchanges(adapter);
		assertFalse(adapter.isOpen());
	}

	@Test
	public void serial4690AdapterExchangesFramesWithThePinpad() throws Exception {
		// Uses the named configuration "default" instead of explicit line parameters.
		IPOSSerial adapter = new POSSerialAdapter4690(properties("pinpad.type", "serial", "pinpad.configuration1",
				"default", "pinpad.serialPort1", POS_END), "1", "pinpad");
		assertExchanges(adapter);
		assertFalse(adapter.isOpen());
	}

	/**
	 * After each rejected open, the same pty must still open with 8 data bits for both adapters,
	 * which shows the failed attempt did not leave the port held.
	 */
	@Test
	public void serialAdaptersReleaseThePortWhenItsParametersFail() throws Exception {
		IPOSSerial rxtx = new POSSerialAdapterRXTX(rxtx("9"));
		assertFalse(rxtx.openSerial());
		assertFalse(rxtx.isOpen());
		IPOSSerial serial = new POSSerialAdapter4690(serial4690("9"), "1", "pinpad");
		assertFalse(serial.openSerial());
		assertFalse(serial.isOpen());
		assertExchanges(new POSSerialAdapterRXTX(rxtx("8")));
		assertExchanges(new POSSerialAdapter4690(serial4690("8"), "1", "pinpad"));
	}

	@Test
	public void usbAdapterFindsThePinpadByVendorAndProduct() throws Exception {
		assertExchanges(new POSUsbAdapter4690(properties("pinpad.vendor1", "0b00", "pinpad.product1", "0071"), "1",
				"pinpad"));
	}

	@Test
	public void usb2AdapterFindsThePinpadByName() throws Exception {
		assertExchanges(new USB(properties("pinpad.name1", "VTOL Pinpad"), "1", "pinpad"));
	}

	@Test
	public void usbAdaptersSkipADeviceThatDoesNotGiveItsName() throws Exception {
		List devices = UsbHostManager.getUsbServices().getRootUsbHub().getAttachedUsbDevices();
		// A device placed at index 0, ahead of the pinpad, whose getProductString throws; both USB
		// adapters must still reach the pinpad.
		devices.add(0, new UsbDeviceImp((short) 1, (short) 1, null, null) {
			public String getProductString() {
				throw new SecurityException("acceso denegado");
			}
		});
		try {
			assertExchanges(new POSUsbAdapter4690(properties("pinpad.vendor1", "0b00", "pinpad.product1", "0071"), "1",
					"pinpad"));
			assertExchanges(new USB(properties("pinpad.name1", "VTOL Pinpad"), "1", "pinpad"));
		} finally {
			// Removed in finally so the after-each hook again finds the pinpad at index 0.
			devices.remove(0);
		}
	}

	@Test
	public void adaptersDoNotOpenWhatDoesNotExist() {
		// One unreachable target per adapter: a device path that does not exist, an unknown
		// vendor, and a name no device has.
		assertFalse(new POSSerialAdapterRXTX(properties("pinpad.rxtx.type", "serial", "pinpad.rxtx.serialPort",
				"/dev/ttyNOEXISTE", "pinpad.rxtx.configuration", "default")).openSerial());
		assertFalse(new POSSerialAdapter4690(properties("pinpad.type", "serial", "pinpad.configuration1", "default",
				"pinpad.serialPort1", "/dev/ttyNOEXISTE"), "1", "pinpad").openSerial());
		assertFalse(new POSUsbAdapter4690(properties("pinpad.vendor1", "ffff", "pinpad.product1", "0071"), "1",
				"pinpad").openSerial());
		assertFalse(new USB(properties("pinpad.name1", "Otro"), "1", "pinpad").openSerial());
	}

	@Test
	public void managerUsesTheFirstAdapterThatOpensWithCts() throws Exception {
		// Entry 1 is the serial pty and entry 2 the USB pinpad, both with numbered keys; the test
		// expects CTS and an ACK through whichever adapter opened.
		POSAdapterManager4690 manager = new POSAdapterManager4690(properties("pinpad.type", "pinpad",
				"pinpad.adapterType1", "Serial", "pinpad.configuration1", "default", "pinpad.serialPort1", POS_END,
				"pinpad.adapterType2", "USB", "pinpad.vendor2", "0b00", "pinpad.product2", "0071"), "pinpad");
		assertTrue(manager.openSerial());
		assertTrue(manager.isCts());
		assertArrayEquals(ACK, manager.synchronousWriteData(PinpadStandIn.frame("HOLA")));
		manager.closeSerial();

		// Both entries point at nothing, so openSerial must fail and a later write must throw
		// instead of sending.
		POSAdapterManager4690 none = new POSAdapterManager4690(properties("pinpad.type", "pinpad",
				"pinpad.adapterType1", "Serial", "pinpad.configuration1", "default", "pinpad.serialPort1",
				"/dev/ttyNOEXISTE", "pinpad.adapterType2", "USB", "pinpad.vendor2", "ffff", "pinpad.product2", "0071"),
				"pinpad");
		assertFalse(none.openSerial());
		try {
			none.synchronousWriteData(PinpadStandIn.frame("HOLA"));
			fail("escribio sin adaptador");
		} catch (Exception e) {
			// sin adaptador abierto
		}
	}
}
