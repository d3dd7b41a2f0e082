/*
 * Stand-in del conector de pinpad (no publicado): pedido de firma electronica en el pinpad.
 */
package com.norvimex.pinpadConnector.dto;

public class PinpadSignDTO {

	private String[] args;

	public String[] getArgs() { return args; }
	public void setArgs(String[] args) { this.args = args; }
}
