/*
 * Stand-in del conector de pinpad (no publicado): modos de ingreso de la tarjeta.
 */
package com.norvimex.pinpadConnector;

public interface PinpadConstant {

	public static final Integer PINPAD_MANUAL = new Integer(1);
	public static final Integer PINPAD_BAND = new Integer(2);
	public static final Integer SMART_CHIP = new Integer(3);
	public static final Integer FALLBACK_BAND = new Integer(4);
	public static final Integer CONTACTLESS = new Integer(5);
	public static final Integer MSR_CONTACTLESS = new Integer(6);
}
