/*
 * Tests the FTP upload service end to end against an embedded Apache FtpServer on localhost, with
 * an option for explicit TLS using a keystore that keytool generates. Before each test the static
 * configurator is loaded from a properties file written to a temporary folder. The tests then
 * change the map it exposes (port, protocol, password, backup directory) before calling execute,
 * so they rely on the service reading those values at run time. Signature files are written to a
 * local send folder. Afterwards the tests check the server's home directory, the send folder and
 * the backup folder.
 */
package com.norvimex.vtol.direct.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvimex.bridge.bcore.core.BridgeCoreHost;
import com.norvimex.vtol.direct.configurator.FileConfiguratorVtolDirect;
import com.norvimex.vtol.direct.entities.VtolDirectConfigurator;
import com.norvimex.vtol.direct.operation.FtpOperation;
import com.norvimex.vtol.direct.providers.VtolDirectProviderImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfiguration;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** El servicio FTP envia las firmas a un servidor FTP / FTPS real en loopback. */
public class FtpServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FtpServer server;
	private File remote;
	private File send;
	private File backup;
	private Map configuration;
	private FtpService ftpService;

	/**
	 * Port 0 lets the operating system pick a free port. The bound port is read from the listener
	 * after start and returned, so each test can store it as the port for server entry 1.
	 */
	private int startServer(boolean ftps) throws Exception {
		remote = folder.newFolder("servidor");
		new File(remote, "firmas").mkdir();
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("localhost");
		listenerFactory.setPort(0);
		if (ftps) {
			File keystore = new File(folder.getRoot(), "ftps.jks");
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keystore", keystore.getPath(), "-storepass", "secreto", "-keypass", "secreto", "-alias", "ftps",
					"-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2").inheritIO().start();
			// A non-zero keytool exit code fails the test here, instead of later when the missing
			// keystore cannot be read.
			assertEquals(0, keytool.waitFor());
			SslConfigurationFactory sslFactory = new SslConfigurationFactory();
			sslFactory.setKeystoreFile(keystore);
			sslFactory.setKeystorePassword("secreto");
			SslConfiguration ssl = sslFactory.createSslConfiguration();
			listenerFactory.setSslConfiguration(ssl);
			DataConnectionConfigurationFactory dataFactory = new DataConnectionConfigurationFactory();
			// The same SSL configuration goes to data connections, so file transfers can run over
			// TLS as well as the control channel.
			dataFactory.setSslConfiguration(ssl);
			listenerFactory.setDataConnectionConfiguration(dataFactory.createDataConnectionConfiguration());
		}
		serverFactory.addListener("default", listenerFactory.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("vtol");
		user.setPassword("clave");
		user.setHomeDirectory(remote.getPath());
		// Without WritePermission the user could log in but not store files. Because the home
		// directory is the server root, the configured directory firmas resolves to remote/firmas.
		user.setAuthorities(Arrays.asList(new Authority[] { new WritePermission() }));
		users.save(user);
		serverFactory.setUserManager(users);
		server = serverFactory.createServer();
		server.start();
		return serverFactory.getListener("default").getPort();
	}

	@Before
	public void configure() throws Exception {
		// deleteTimes is static state in FtpOperation. Clearing it makes every test start as a
		// first run, which theSecondRunPurgesOldBackups depends on.
		Field deleteTimes = FtpOperation.class.getDeclaredField("deleteTimes");
		deleteTimes.setAccessible(true);
		deleteTimes.set(null, null);
		send = folder.newFolder("firmas");
		backup = folder.newFolder("backup");
		File file = folder.newFile("configurator.properties");
		FileOutputStream out = new FileOutputStream(file);
		// Every key ends in 1, so the file describes a single server entry. No port is set here;
		// each test adds it once startServer returns the real one.
		out.write(("vtolDirect.ftp.protocol.type.1=FTP\nvtolDirect.ftp.server.ip.1=localhost\n"
				+ "vtolDirect.ftp.server.user.1=vtol\nvtolDirect.ftp.server.pass.1=clave\n"
				+ "vtolDirect.ftp.server.directory.1=firmas\nvtolDirect.ftp.server.protocol.1=TLS\n"
				+ "vtolDirect.ftp.server.isImplicit.1=false\nvtolDirect.ftp.server.protectionLevel.1=P\n"
				+ "vtolDirect.ftp.send.directory.1=./firmas/\nvtolDirect.ftp.file.extension.1=sig\n"
				+ "vtolDirect.ftp.backup.directory.1=" + backup.getPath() + "\nvtolDirect.ftp.max.backup.days.1=30\n")
				.getBytes());
		out.close();
		VtolDirectConfigurator.setConfigurator(new FileConfiguratorVtolDirect(file.getPath()).getConfiguration());
		// This map is kept so tests can change settings after the service has already been built.
		configuration = VtolDirectConfigurator.getConfigurator().getOriginalMap();
		ftpService = new BridgeCoreHost(new VtolDirectProviderImpl(), "vtolDirect").getService(FtpService.class);
	}

	@After
	public void stopServer() {
		// server is still null when a test fails before startServer runs, because JUnit creates a
		// fresh instance for each test.
		if (server != null) {
			server.stop();
		}
	}

	private File signature(String name, byte[] data) throws Exception {
		File file = new File(send, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		return file;
	}

	private byte[] remoteFile(String name) throws Exception {
		return Files.readAllBytes(new File(new File(remote, "firmas"), name).toPath());
	}

	@Test
	public void signaturesAreUploadedAndMovedToTheBackup() throws Exception {
		configuration.put("vtolDirect.ftp.server.port.1", String.valueOf(startServer(false)));
		signature("uno.sig", new byte[] { 1, 2 });
		signature("dos.sig", new byte[] { 3 });
		// otro.txt lacks the sig extension, so it is neither uploaded nor moved and must be the
		// only file left in the send folder.
		signature("otro.txt", new byte[] { 4 });
		ftpService.execute();
		assertArrayEquals(new byte[] { 1, 2 }, remoteFile("uno.sig"));
		assertArrayEquals(new byte[] { 3 }, remoteFile("dos.sig"));
		assertTrue(new File(backup, "uno.sig").exists());
		assertTrue(new File(backup, "dos.sig").exists());
		assertEquals(Arrays.asList(new String[] { "otro.txt" }), Arrays.asList(send.list()));
	}

	@Test
	public void ftpsUploadsAndWithoutBackupDeletes() throws Exception {
		configuration.put("vtolDirect.ftp.server.port.1", String.valueOf(startServer(true)));
		configuration.put("vtolDirect.ftp.protocol.type.1", "FTPS");
		// With an empty backup directory, uploaded files are deleted instead of moved, as the
		// assertions below check.
		configuration.put("vtolDirect.ftp.backup.directory.1", "");
		signature("uno.sig", new byte[] { 5 });
		ftpService.execute();
		assertArrayEquals(new byte[] { 5 }, remoteFile("uno.sig"));
		assertEquals(0, send.list().length);
		assertEquals(0, backup.list().length);
	}

	@Test
	public void aFailedLoginKeepsTheFiles() throws Exception {
		configuration.put("vtolDirect.ftp.server.port.1", String.valueOf(startServer(false)));
		// With the wrong password the login fails, the file stays in the send folder and nothing
		// reaches the server.
		configuration.put("vtolDirect.ftp.server.pass.1", "otra");
		signature("uno.sig", new byte[] { 6 });
		ftpService.execute();
		assertTrue(new File(send, "uno.sig").exists());
		assertEquals(0, new File(remote, "firmas").list().length);
	}

	@Test
	public void theSecondRunPurgesOldBackups() throws Exception {
		configuration.put("vtolDirect.ftp.server.port.1", String.valueOf(startServer(false)));
		File old = new File(backup, "vieja.sig");
		old.createNewFile();
		// 40L keeps the product in long: 40*24*3600*1000 is 3,456,000,000, which is past the int
		// maximum of 2,147,483,647. Forty days is older than max.backup.days of 30, while
		// nueva.sig keeps the current time.
		old.setLastModified(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
		File recent = new File(backup, "nueva.sig");
		recent.createNewFile();
		ftpService.execute();
		// The first run does not purge yet. Only the second run, with deleteTimes already set,
		// removes the old backup and keeps the recent one.
		assertTrue(old.exists());
		ftpService.execute();
		assertFalse(old.exists());
		assertTrue(recent.exists());
	}
}
