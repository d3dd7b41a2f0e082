package com.norvimex.vtol.direct.util;

public class SignUtil {

	/**
	 * definir el directorio de donde se cargaran los certificados publicos para la transacción
	 * 
	 * @param configDirectory directorio de configuracion global de certificados publicos
	 * @param filePath directorio de donde se localiza el archivo se la transaccion
	 * 
	 * @return directorio
	 */
	public static String getSignDirectory(String configDirectory, String filePath){
		String directory = configDirectory;
		if (directory == null)
			directory = filePath;

		// Only a configured path starting with "./" is resolved against filePath: "./firmas/" with
		// "/cfg/" gives "/cfg/./firmas/".
		if (configDirectory != null && directory.startsWith("./"))
			directory = filePath + directory;
		
		return directory;
	}
	
}
