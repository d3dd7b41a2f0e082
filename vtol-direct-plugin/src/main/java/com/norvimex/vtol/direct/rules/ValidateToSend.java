/*
 * Looks for files waiting to be sent by FTP. The ftpFileConfig context value selects the send
 * directory and file extension keys in the configurator, and the directory is resolved through
 * SignUtil against the configuration file path before matching files are listed. It returns "true"
 * and puts the array in ftpFilesList only when at least one file is found, otherwise "false".
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.vtol.direct.entities.VtolDirectConfigurator;
import com.norvimex.vtol.direct.util.FilesUtil;
import com.norvimex.vtol.direct.util.SignUtil;

import java.io.File;

import org.apache.log4j.Logger;

public class ValidateToSend implements Rule {

	private static Logger logger = Logger.getLogger(ValidateToSend.class);
	
	@Override
	public String execute(Context context) {

		//Lee la configuración de FTP a utilizar
		String fileconfig = context.getString("ftpFileConfig");
		String directory = VtolDirectConfigurator.getConfigurator().getString("vtolDirect.ftp.send.directory." + fileconfig);
		directory = SignUtil.getSignDirectory(directory, VtolDirectConfigurator.getConfigurator().getFilePath());

		String extension = VtolDirectConfigurator.getConfigurator().getString("vtolDirect.ftp.file.extension." + fileconfig);
		// A missing extension is replaced by an empty string before the listing.
		if (extension == null)
			extension = "";

		//Lista los archivos del directorio con la extensión configurada.
		File[] files = FilesUtil.listDirWithExtension(directory, extension);

		Boolean result = Boolean.FALSE;

		// A null array is logged as a configuration error, yet it returns the same "false" as an
		// empty directory, so the return value alone cannot tell the two cases apart.
		if(files == null) {
			logger.error("Error en la configuración del directorio [" + directory + "] extension [" + extension + "]");
		} else if(files.length == 0) {
			logger.debug("No existen archivos Sign para enviar por FTP.");
		} else {
			result = Boolean.TRUE;
			context.put("ftpFilesList", files);
		}
		return result.toString();
	}

}
