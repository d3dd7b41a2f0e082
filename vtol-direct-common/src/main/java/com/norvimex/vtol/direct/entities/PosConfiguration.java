package com.norvimex.vtol.direct.entities;

/**
 * Base de la configuracion del POS.
 */
public class PosConfiguration {

	/** Directorio del archivo de configuracion, terminado en separador. */
	private String filePath;

	public String getFilePath() {
		return filePath;
	}

	/**
	 * The setter adds no separator. Pass the value already terminated.
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
