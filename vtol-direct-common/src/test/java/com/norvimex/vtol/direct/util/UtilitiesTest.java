package com.norvimex.vtol.direct.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norvimex.vtol.direct.entities.Inactivity;
import com.norvimex.vtol.direct.entities.MessageQueue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Utilidades. */
public class UtilitiesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void amountsInTheUsFormat() {
		Locale.setDefault(Locale.US);
	}

	@Test
	public void tlvValuesAreFoundByTagAndLength() {
		byte[] tag = new byte[] { 0x5A };
		assertEquals("1234", POSUtil.getTLV(tag, "X\u0001AZ\u00041234"));
		assertEquals("", POSUtil.getTLV(new byte[] { 0x57 }, "Z\u00041234"));
		assertEquals("", POSUtil.getTLV(tag, "Z\u00091234"));
		assertEquals("", POSUtil.getTLV(new byte[] { 0x20 }, " \u00041234"));
		assertEquals("", POSUtil.getTLV(tag, "X\u0001AZ"));
	}

	@Test
	public void hexConvertsBothWays() {
		assertEquals("1FA0", POSUtil.getAscToHex(new byte[] { 0x1F, (byte) 0xA0 }));
		assertArrayEquals(new byte[] { 0x1F, (byte) 0xA0 }, POSUtil.getHexToAsc("1fa0"));
	}

	@Test
	public void amountsAreFormattedAndValidated() {
		assertEquals("1,234,567.89", POSUtil.formatAmount(123456789L, true));
		assertEquals("5.00 ", POSUtil.formatAmount(500L, false));
		assertEquals("5.00-", POSUtil.formatAmount(-500L, true));
		assertEquals("1234", POSUtil.validarMonto("12.34", 10));
		assertNull(POSUtil.validarMonto("0", 10));
		assertEquals("0", POSUtil.validarMonto("0", 10, true));
		assertEquals("0", POSUtil.validarMonto("0.00", 10, true));
		assertEquals("1234", POSUtil.validarMonto("000000000001234", 10));
		assertNull(POSUtil.validarMonto("-5", 10, true));
		assertEquals("-5", POSUtil.validarMonto("-5", 10, true, true));
		assertNull(POSUtil.validarMonto("12345678901", 10));
		assertNull(POSUtil.validarMonto("abc", 10));
	}

	@Test
	public void datesAreTransformedAndValidated() {
		assertEquals("101226153000", POSUtil.transformFecha("20261210153000", "yyyyMMddHHmmss", "ddMMyyHHmmss"));
		assertEquals("", POSUtil.transformFecha("20260230120000", "yyyyMMddHHmmss", "ddMMyyHHmmss"));
		assertTrue(POSUtil.validarFecha("20261231", "yyyyMMdd"));
		assertFalse(POSUtil.validarFecha("20260230", "yyyyMMdd"));
	}

	@Test
	public void accountsAreMaskedByLength() {
		assertEquals("******", POSUtil.enmascaraAccount("123456"));
		assertEquals("******7890", POSUtil.enmascaraAccount("1234567890"));
		assertEquals("454012******1234", POSUtil.enmascaraAccount("4540123412341234"));
		assertNull(POSUtil.enmascaraAccount(null));
	}

	@Test
	public void tracksGiveAccountExpirationAndHolder() {
		TrackUtil track = new TrackUtil("B4540123412341234^PEREZ/JUAN^2712101", "4540123412341234=2712101");
		assertEquals("4540123412341234", track.getAccount());
		assertEquals("2712", track.getExpirationDate());
		assertEquals("JUAN PEREZ ", track.getUser());
		assertEquals("JUAN PEREZ ", track.getTrack1Itunes());
		TrackUtil broken = new TrackUtil("B4540123412341234^PEREZ/JUAN", "4540123412341234D2712101");
		assertNull(broken.getUser());
		assertNull(broken.getTrack1Itunes());
		assertNull(broken.getAccount());
		assertNull(broken.getExpirationDate());
		assertNull(new TrackUtil(null, null).getAccount());
	}

	@Test
	public void encodingsKeepTheirCharacters() {
		assertArrayEquals(new byte[] { (byte) 0xF1 }, EncodingUtils.getBytesIso8859("\u00f1"));
		assertEquals("\u00f1", EncodingUtils.getStringIso8859(new byte[] { (byte) 0xF1 }));
		assertEquals("b", EncodingUtils.getStringIso8859("abc".getBytes(), 1, 1));
		assertArrayEquals(new byte[] { (byte) 0x80 }, EncodingUtils.getBytesCp1252("\u20ac"));
		assertEquals("\u20ac", EncodingUtils.getStringCp1252(new byte[] { (byte) 0x80 }));
	}

	@Test
	public void filesAreWrittenAndListedByExtension() throws Exception {
		File directory = folder.getRoot();
		FilesUtil.createLocalFile("a.sig", directory.getPath(), new byte[] { 7 });
		FilesUtil.createLocalFile("b.txt", directory.getPath(), new byte[] { 8 });
		File[] signs = FilesUtil.listDirWithExtension(directory.getPath(), "sig");
		assertEquals(1, signs.length);
		assertArrayEquals(new byte[] { 7 }, Files.readAllBytes(signs[0].toPath()));
		assertNull(FilesUtil.listDirWithExtension(new File(directory, "nada").getPath(), "sig"));
		try {
			FilesUtil.createLocalFile("c.sig", new File(directory, "nada").getPath(), new byte[] { 9 });
			fail("escribio en un directorio inexistente");
		} catch (RuntimeException e) {
			// directorio incorrecto
		}
	}

	@Test
	public void signDirectoryResolvesAgainstTheConfiguration() {
		assertEquals("/cfg/./firmas/", SignUtil.getSignDirectory("./firmas/", "/cfg/"));
		assertEquals("/cfg/", SignUtil.getSignDirectory(null, "/cfg/"));
		assertEquals("./cfg/", SignUtil.getSignDirectory(null, "./cfg/"));
		assertEquals("/abs/", SignUtil.getSignDirectory("/abs/", "/cfg/"));
	}

	@Test
	public void instancesAreCreatedByName() {
		assertTrue(InstanceUtil.getInstance("java.util.ArrayList") instanceof ArrayList);
		assertNull(InstanceUtil.getInstance("com.norvimex.NoExiste"));
		Map config = new HashMap();
		config.put("k", "v");
		assertEquals(config, InstanceUtil.getInstance("java.util.HashMap", config));
		assertNull(InstanceUtil.getInstance("java.lang.Object", config));
	}

	@Test
	public void propertiesAreReadFromResourceOrFileAndMerged() throws Exception {
		assertEquals("com.ibm.OS4690.jusb.Os4690UsbServices",
				new PropertiesConfigurator("javax.usb.properties").getProperties().getProperty("javax.usb.services"));
		File file = folder.newFile("device.properties");
		FileOutputStream out = new FileOutputStream(file);
		out.write("pinpad.name=Pinpad\n".getBytes());
		out.close();
		PropertiesConfigurator configurator = new PropertiesConfigurator(new FileInputStream(file));
		Map extra = new HashMap();
		extra.put("pinpad.type", "serial");
		Map merged = configurator.getMergeConfig(extra);
		assertEquals("Pinpad", merged.get("pinpad.name"));
		assertEquals("serial", configurator.getConfig().get("pinpad.type"));
		assertNull(configurator.getMergeConfig(null));
	}

	@Test
	public void messageQueueKeepsTheOrder() {
		MessageQueue queue = new MessageQueue();
		assertTrue(queue.isEmpty());
		queue.push("a");
		queue.push("b");
		queue.push("c");
		assertEquals("a", queue.pop());
		assertEquals("b", queue.pop());
		assertFalse(queue.isEmpty());
		assertEquals("c", queue.pop());
		assertTrue(queue.isEmpty());
		assertNull(queue.pop());
	}

	@Test
	public void inactivityIsIdleOncePerPeriod() throws Exception {
		assertFalse(new Inactivity(0).isIdle());
		assertFalse(new Inactivity(60000).isIdle());
		Inactivity inactivity = new Inactivity(5);
		Thread.sleep(20);
		assertTrue(inactivity.isIdle());
		assertFalse(inactivity.isIdle());
	}
}
