package com.norvimex.vtol.direct.adapter;

public interface IPOSSerial {
	/**
	 * Intenta abrir el puerto configurado. Devuelve true si pudo hacerlo.
	 * 
	 */
	public abstract boolean openSerial();

	/**
	 * Intenta cerrar el puerto configurado.
	 * 
	 */
	public abstract void closeSerial();

	/**
	 * 
	 * @param data
	 * @throws Exception
	 */
	public abstract void writeData(byte[] data) throws Exception;

	/**
	 * Intenta enviar un mensaje a travs del pueto serie y devuelve la
	 * respuesta.
	 */
	public abstract byte[] synchronousWriteData(byte[] data) throws Exception;

	public abstract void setTimeoutMiliseconds(int timeOpen, int timeRead,
			int timeWrite);

	public abstract boolean isOpen();

	/**
	 * True only while a port is open and reports CTS; the manager closes an adapter that opens
	 * without it.
	 */
	public abstract boolean isCts();

}
