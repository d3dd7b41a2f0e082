/*
 * Checks that FileConfiguratorVtolDirect loads a properties file and that its parsed lookups
 * behave as expected. The file is written into a temporary folder, so the expected file path is
 * derived from that folder. Separate cases cover malformed entries, absent keys and values that
 * are not numbers, plus the exception thrown when the file does not exist.
 */
package com.norvimex.vtol.direct.configurator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Carga de la configuracion y sus consultas. */
public class ConfigurationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void configurationFileIsLoadedWithItsLookups() throws Exception {
		File file = folder.newFile("configurator.properties");
		FileOutputStream out = new FileOutputStream(file);
		out.write(("vtol.direct.initialPort=3000\nurls=1=http://a,2=http://b,roto\nsingle=http://c\n"
				+ "modes=1-2-5\nretries=12\nflag=true\n").getBytes());
		out.close();
		PosConfiguratorVtolDirect configuration = new FileConfiguratorVtolDirect(file.getPath()).getConfiguration();

		// The path is the file's directory, made absolute and ending in the separator, not the
		// file itself.
		assertEquals(folder.getRoot().getAbsolutePath() + File.separator, configuration.getFilePath());
		assertEquals(Integer.valueOf(3000), configuration.getInitialPort());

		Map urls = configuration.getMap("urls");
		assertEquals(2, urls.size());
		assertEquals("http://b", configuration.getMapParamOrDefault(urls, "2"));
		assertNull(configuration.getMapParamOrDefault(urls, "9"));
		Map single = configuration.getMap("single");
		// A value without key=value pairs is returned for any key asked, here "7".
		assertEquals("http://c", configuration.getMapParamOrDefault(single, "7"));
		// An absent key gives an empty map, not null.
		assertTrue(configuration.getMap("missing").isEmpty());

		// Values are split on '-'; an absent key gives an empty array.
		assertArrayEquals(new String[] { "1", "2", "5" }, configuration.getArray("modes"));
		assertEquals(0, configuration.getArray("missing").length);
		assertEquals(12, configuration.getInt("retries", 5));
		// "true" is not a number, so the default 5 is returned.
		assertEquals(5, configuration.getInt("flag", 5));
		assertTrue(configuration.getBoolean("flag"));
		assertFalse(configuration.getBoolean("missing"));
	}

	/**
	 * The constructor itself reports the missing file.
	 */
	@Test(expected = FileNotFoundException.class)
	public void missingFileIsReported() throws Exception {
		new FileConfiguratorVtolDirect(new File(folder.getRoot(), "nada.properties").getPath());
	}
}
