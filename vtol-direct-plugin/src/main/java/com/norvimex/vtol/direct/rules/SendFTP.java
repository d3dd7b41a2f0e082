/*
 * Uploads the files listed in the context to an FTP or FTPS server, then moves each uploaded file
 * to a backup directory or deletes it. Every setting is looked up under a key ending in the
 * ftpFileConfig value. The wrapper is set up for the protocol type, then connects, logs in,
 * changes to the server directory and switches to passive binary mode before any upload. The
 * finally block attempts logout and disconnect after the try block, and the rule returns null on
 * every path.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.vtol.direct.entities.VtolDirectConfigurator;
import com.norvimex.vtol.direct.ftp.FtpWrapper;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class SendFTP implements Rule {

	private static Logger logger = Logger.getLogger(SendFTP.class);


	@Override
	public String execute(Context context) {

		// Both keys are checked for presence and type before any configuration is read.
		new ContextAssertions(context)
		.mandatory("ftpFilesList", File[].class)
		.mandatory("ftpFileConfig", String.class);

    	String fileconfig = context.getString("ftpFileConfig");
		// With ftpFileConfig "X", the protocol type is read from vtolDirect.ftp.protocol.type.X,
		// and the other settings follow the same pattern, so several FTP targets can be configured
		// side by side.
		String type = VtolDirectConfigurator.getConfigurator().getString("vtolDirect.ftp.protocol.type." + fileconfig);
		String serverIp = VtolDirectConfigurator.getConfigurator().getString("vtolDirect.ftp.server.ip." + fileconfig);
		String port = VtolDirectConfigurator.getConfigurator().getString("vtolDirect.ftp.server.port." + fileconfig);
		String user = VtolDirectConfigurator.getConfigurator().getString("vtolDirect.ftp.server.user." + fileconfig);
		String password = VtolDirectConfigurator.getConfigurator().getString("vtolDirect.ftp.server.pass." + fileconfig);
		String serverDir = VtolDirectConfigurator.getConfigurator().getString("vtolDirect.ftp.server.directory." + fileconfig);
		String  serverProtocol = VtolDirectConfigurator.getConfigurator().getString("vtolDirect.ftp.server.protocol." + fileconfig);
		String bkpDir= VtolDirectConfigurator.getConfigurator().getString("vtolDirect.ftp.backup.directory." + fileconfig);
		boolean isImplicit = VtolDirectConfigurator.getConfigurator().getBoolean("vtolDirect.ftp.server.isImplicit." + fileconfig);
		String  protectionLevel = VtolDirectConfigurator.getConfigurator().getString("vtolDirect.ftp.server.protectionLevel." + fileconfig);


		// Directorio donde se mueven los archivos enviados; si no existe, se borran
		File backupDirectory = null;
		// If the path is missing, empty or not present on disk, backupDirectory stays null, and
		// uploaded files are then deleted instead of kept.
		if(bkpDir != null && !bkpDir.equals("")){
			backupDirectory = new File(bkpDir);
			if(!backupDirectory.exists()){
				logger.error("No se encuentra directorio backup [" + bkpDir + "]");
				backupDirectory = null;
			}
		}


		FtpWrapper ftpWrapper = new FtpWrapper();
		// Only the exact string FTPS selects the secure client; any other value, including
		// lower-case ftps, falls back to plain FTP.
		if(type.equals("FTPS")){
			ftpWrapper.initializeFTPS(serverProtocol, isImplicit);
		}else{
			ftpWrapper.initializeFTP();
		}


		try {

			// If login fails, the rule returns null at once, and the finally block still logs out
			// and disconnects.
			boolean ftpConnection = ftpWrapper.connectAndLogin(serverIp, port, user, password);
			if (!ftpConnection) {
				logger.error("Not Connected to ftp server: [" + serverIp + ":" + port + "@" + user + "]");
				return null;
			}

			logger.debug("Connected to " + type + " server: [" + serverIp + ":" + port + "@" + user + "]");

			boolean dirFound = ftpWrapper.changeWorkingDirectory(serverDir);
			if (!dirFound) {
				logger.error("Not change to dir: [" + serverDir + "]");
				return null;
			}

			// Passive and binary mode are set once, after the directory change and before the
			// loop, so they apply to every upload.
			ftpWrapper.setPassiveMode(true);
			ftpWrapper.binary();

			// Protection level is set only for FTPS sessions, and only after login.
			if(type.equals("FTPS")){
				ftpWrapper.setProtectionLevel(protectionLevel);
			}

			File[] files = (File[]) context.get("ftpFilesList");
			// Each file is handled on its own: an exception during its upload is logged, the file
			// stays on disk and the loop moves to the next one.
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				boolean result = false;

				try {
					result = ftpWrapper.uploadFile(file, file.getName());
				} catch(Exception e) {
					logger.error( "Error enviando archivo [" + file.getName() + "] " + e,e);
					continue;
				}
				
				// A file is moved or deleted only after a successful upload, so a failed transfer
				// leaves it where it was.
				if (result) {
					logger.info( "Transferencia OK [" + file.getName() + "]" );
					if (backupDirectory != null) { //si se configuro
						File renameFile = new File(backupDirectory, file.getName());
						// The file keeps its name inside the backup directory; a failed rename is
						// only logged and the loop goes on.
						result = file.renameTo(renameFile);
						if (! result) {
							logger.error( "Error renombrando archivo [" + file.getName() + "]");
						}
					} else {
						result = file.delete();
						if (! result) {
							logger.error( "Error borrando archivo [" + file.getName() + "]");
						}
					}
				} else {
					// The reply code and string come from the server's last response to the
					// refused upload.
					logger.error( "Error Transfiriendo [" + file.getName() + "] ReplyCode:" + ftpWrapper.getReplyCode() + "[" + ftpWrapper.getReplyString() +"]");
				}	

			}
		} catch(Exception e) {
			// A connection-level exception ends the loop, so files not yet processed stay on disk.
			logger.error("Error conexion [" + serverIp + ":" + port + "@" + user + "] " + e,e);

		} finally {
			try{
				// Logout and disconnect share one try: if logout throws IOException, disconnect is
				// not reached and only the error is logged.
				ftpWrapper.logout();
				ftpWrapper.disconnect();
			} catch (IOException e){
				logger.error("Error logout o disconnect [" + serverIp + ":" + port + "@" + user + "] " + e,e);
			}
		}

		return null;
	}

	
	
}
