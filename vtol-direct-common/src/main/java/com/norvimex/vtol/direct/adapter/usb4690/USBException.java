package com.norvimex.vtol.direct.adapter.usb4690;

/**
 * Esta clase es la que encapsula las excepciones del adaptador USB.
 */
public class USBException extends Exception {
	
	private static final long serialVersionUID = 1L;
	/**
	 * El status de la excepción.
	 */
	private int status;
	
	/**
	 * Crea una excepción con mensaje y estado específicos.
	 * 
	 * @param msg El mensaje.
	 * @param status El estado.
	 */
	public USBException(String msg, int status){
		super(msg);
		this.status = status;
	}
	
	/**
	 * Crea una excepción con una causa específica.
	 * 
	 * @param e La causa.
	 */
	public USBException(Throwable e){
		// A wrapped cause always carries USB.STATUS_ERROR. Use the message constructor to report a
		// specific status.
		super(e);
		this.status=USB.STATUS_ERROR;
	}
		
	/**
	 * Obtiene el estado de la excepción.
	 * 
	 * @return El estado de la excepción.
	 */
	public int getStatus(){
		return this.status;
	}		
}
