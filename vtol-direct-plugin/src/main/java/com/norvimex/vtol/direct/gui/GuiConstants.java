/*
 * String names for GUI events, data keys and user actions; each value equals its constant's name.
 */
package com.norvimex.vtol.direct.gui;

public interface GuiConstants
{
	/**
	 * These compile-time constants are inlined into the classes that use them, so changing a value
	 * requires recompiling those classes.
	 */
	public static final String INIT_EVENT = "INIT_EVENT";
	public static final String SELECT_EVENT = "SELECT_EVENT";
	public static final String ONE_DATA_TEXT_EVENT = "ONE_DATA_TEXT_EVENT";
	public static final String THREE_DATA_TEXT_EVENT = "THREE_DATA_TEXT_EVENT";
	public static final String AVISO_EVENT = "AVISO_EVENT";
	public static final String ERROR_EVENT = "ERROR_EVENT";
	public static final String CONFIRMED_PAYMENT_EVENT = "CONFIRMED_PAYMENT_EVENT";
	public static final String YES_NO_QUESTION_EVENT = "YES_NO_QUESTION_EVENT";
	public static final String ACCEPT_INFORMATION_EVENT = "ACCEPT_INFORMATION_EVENT";
	/**
	 * Data keys, kept separate from the event names above and the action names below.
	 */
	public static final String DATA1 = "DATA1";
	public static final String DATA2 = "DATA2";
	public static final String DATA3 = "DATA3";
	
	/**
	 * Action names; compare them with equals, because strings built at run time are not the same
	 * instances.
	 */
	public static final String INTRO_ACTION = "INTRO_ACTION";
	public static final String CANCEL_ACTION = "CANCEL_ACTION";
	public static final String ADITIONAL_BUTTON_ACTION = "ADITIONAL_BUTTON_ACTION";
	public static final String YES_ACTION = "YES_ACTION";
	public static final String NO_ACTION = "NO_ACTION";
}
