/*
 * Turns a duration in milliseconds into hours-and-minutes text with Chinese units.
 */
package com.dranoro.mavs.app.cqjt.util;

public class DurationFormatter {

	/** Milliseconds as text, e.g. "1小时5分钟" or "12分钟"; under a minute gives "1分钟". */
	public static String format(long millis) {
		// Rounds to the nearest minute, with a floor of 1. For example, 3,930,000 ms is 65.5
		// minutes, rounds to 66 and gives "1小时6分钟".
		long minutes = Math.max(1, Math.round(millis / 60000.0));
		long hours = minutes / 60;
		minutes = minutes % 60;
		if (hours == 0) {
			return minutes + "分钟";
		}
		return minutes == 0 ? hours + "小时" : hours + "小时" + minutes + "分钟";
	}
}
