/*
 * Adds or subtracts through BigDecimal, then rounds half up to two decimal places. For example,
 * add(0.1, 0.2) returns 0.3 rather than 0.30000000000000004.
 */
package com.ralmerex.api;

import java.math.BigDecimal;

/**
 * 精确到分的价格加减
 */
public class PriceUtils {

	public static double add(double a, double b) {
		return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static double sub(double a, double b) {
		return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
