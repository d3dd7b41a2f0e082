/*
 * Wraps one commons-net client, plain FTP or FTPS, for uploading files. initializeFTP or
 * initializeFTPS must be called first, as every other method uses the client it creates. A typical
 * order is connect and login, then protection level (FTPS only), passive mode and binary type,
 * directory change, uploads, and logout before disconnect. Failures come back either as false
 * results, with details in getReplyCode and getReplyString, or as IOExceptions.
 */
package com.norvimex.vtol.direct.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.log4j.Logger;

/**
 * Cliente FTP / FTPS sobre commons-net.
 */
public class FtpWrapper {

	private static Logger logger = Logger.getLogger(FtpWrapper.class);

	private FTPClient client;

	public void initializeFTP() {
		client = new FTPClient();
	}

	/**
	 * isImplicit selects implicit TLS, where the session is encrypted from connect; protocol names
	 * the TLS protocol used.
	 */
	public void initializeFTPS(String protocol, boolean isImplicit) {
		client = new FTPSClient(protocol, isImplicit);
	}

	public boolean connectAndLogin(String host, String port, String user, String password) throws IOException {
		// A non-numeric port throws NumberFormatException before any connection is made.
		client.connect(host, Integer.parseInt(port));
		// connect does not throw on a negative greeting, so the reply code is checked; after a
		// rejection the socket stays connected until disconnect is called.
		if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
			logger.error("Conexion rechazada por el servidor: " + client.getReplyString());
			return false;
		}
		// False on rejected credentials, not an exception.
		return client.login(user, password);
	}

	public boolean changeWorkingDirectory(String directory) throws IOException {
		return client.changeWorkingDirectory(directory);
	}

	/**
	 * commons-net resets the client to active mode on connect, so this must be called after
	 * connectAndLogin to take effect.
	 */
	public void setPassiveMode(boolean passive) {
		if (passive) {
			client.enterLocalPassiveMode();
		} else {
			client.enterLocalActiveMode();
		}
	}

	/**
	 * Without binary type the default ASCII transfer can alter line endings in the uploaded bytes.
	 */
	public boolean binary() throws IOException {
		return client.setFileType(FTP.BINARY_FILE_TYPE);
	}

	/** Nivel de proteccion del canal de datos (C, S, E o P); solo FTPS. */
	public void setProtectionLevel(String protectionLevel) throws IOException {
		// Throws ClassCastException if the client was created with initializeFTP.
		FTPSClient ftpsClient = (FTPSClient) client;
		// RFC 4217 requires PBSZ before PROT; 0 is the buffer size used with TLS.
		ftpsClient.execPBSZ(0);
		ftpsClient.execPROT(protectionLevel);
	}

	public boolean uploadFile(File file, String remoteName) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			// False on a refused transfer, with the cause in the reply code; the local stream is
			// closed in finally either way.
			return client.storeFile(remoteName, in);
		} finally {
			in.close();
		}
	}

	public int getReplyCode() {
		return client.getReplyCode();
	}

	public String getReplyString() {
		return client.getReplyString();
	}

	public void logout() throws IOException {
		// Skips the command when not connected; a client that was never created still throws
		// NullPointerException.
		if (client.isConnected()) {
			client.logout();
		}
	}

	public void disconnect() throws IOException {
		if (client.isConnected()) {
			client.disconnect();
		}
	}
}
