/*
 * Stand-in del host Bridge Core (no publicado): numero decimal sobre BigDecimal, con escala de 2 decimales.
 */
package com.norvimex.bridge.bcore.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalNumber {

	public static final DecimalNumber ZERO = new DecimalNumber("0");
	public static final DecimalNumber HUNDRED = new DecimalNumber("100");

	private static final int SCALE = 2;

	private final BigDecimal value;

	public DecimalNumber(String value) {
		this(new BigDecimal(value));
	}

	private DecimalNumber(BigDecimal value) {
		this.value = value;
	}

	public DecimalNumber newScale() {
		return new DecimalNumber(value.setScale(SCALE, RoundingMode.HALF_UP));
	}

	public DecimalNumber add(DecimalNumber other) {
		return new DecimalNumber(value.add(other.value));
	}

	public DecimalNumber div(DecimalNumber other) {
		return new DecimalNumber(value.divide(other.value, value.scale(), RoundingMode.HALF_UP));
	}

	public String toString() {
		return value.toPlainString();
	}
}
