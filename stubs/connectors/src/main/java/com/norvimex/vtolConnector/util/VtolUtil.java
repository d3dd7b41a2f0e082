/*
 * Stand-in del conector VTOL (no publicado): datos de tarjeta ficticios para los modos de ingreso sin ellos.
 */
package com.norvimex.vtolConnector.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VtolUtil {

	/** Vencimiento ficticio YYYYMM: el mes actual dentro de un año. */
	public static String buildDummyExpiration() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, 1);
		return new SimpleDateFormat("yyyyMM").format(calendar.getTime());
	}

	/** Track 2 ficticio: cuenta=YYMM, con el vencimiento ficticio. */
	public static String buildDummyTrack2(String account) {
		return account + "=" + buildDummyExpiration().substring(2);
	}
}
