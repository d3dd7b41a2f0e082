/*
 * Detects from JVM system properties whether the code runs on 4690 OS, in enhanced mode, or under
 * a Java 1.4 JVM; each check is a stateless read, so calls can come in any order.
 */
package com.norvimex.vtol.direct.util;

import org.apache.log4j.Logger;

public class Utils4690 {

	// ----------------------------------------------------------------------------
	// static variables
	// ----------------------------------------------------------------------------

	// logging
	static Logger logger = Logger.getLogger(Utils4690.class);

	// ----------------------------------------------------------------------------
	// 4690-oriented utile methods
	// ----------------------------------------------------------------------------

	public static boolean runsInOS4690() {
		String os = System.getProperty("os.name");
		if (os.indexOf("4690") >= 0) {
			return true;
		}

		// Check anyway for special system property
		String os4690version = System
				.getProperty("com.ibm.OS4690.os.version");
		// Any value of this property, even an empty one, counts as 4690.
		if (os4690version != null) {
			return true;
		}

		return false;
	}

	public static boolean isOS4690EnhancedMode() {
		// Only the exact string "1" means enhanced mode; a missing property gives false.
		return "1".equals(System.getProperty("com.ibm.OS4690.os.mode"));
	}

	/**
	 * @return true if the JVM version is Java 4
	 */
	public static boolean isOS4690Java4() {
		// For example, "1.4.2" gives true, while "1.5.0" gives false.
		return System.getProperty("java.version").startsWith("1.4");
	}

}
