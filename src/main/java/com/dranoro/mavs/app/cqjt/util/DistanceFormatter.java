/*
 * Turns a distance in metres into display text with the 米 or 公里 unit.
 */
package com.dranoro.mavs.app.cqjt.util;

import java.util.Locale;

public class DistanceFormatter {

	/** Metres as text: below 1000 "850米", else kilometres with one decimal, e.g. "12.3公里". */
	public static String format(int meters) {
		if (meters < 1000) {
			return meters + "米";
		}
		// 1000 gives "1.0公里" and 12345 gives "12.3公里"; Locale.US keeps a dot as the decimal mark.
		return String.format(Locale.US, "%.1f公里", meters / 1000f);
	}
}
