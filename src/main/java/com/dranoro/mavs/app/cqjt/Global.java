/*
 * Static helpers for hex formatting, joining strings and empty checks; none keep state.
 */
package com.dranoro.mavs.app.cqjt;

import java.util.ArrayList;

/**
 * Small string helpers shared by the screens.
 */
public class Global {

	/**
	 * Two lower-case hex digits per byte, e.g. {0x0f, 0xa0} gives "0fa0".
	 */
	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking gives 0 to 255, so a byte of -96 is formatted as 160, that is a0.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/**
	 * Joins the items with the glue, e.g. ("," , [1, 2]) gives "1,2".
	 */
	public static String implode(String glue, ArrayList<String> items) {
		StringBuilder sb = new StringBuilder();
		// An empty list gives an empty string; the glue goes only between items.
		for (int i = 0; i < items.size(); i++) {
			if (i > 0) {
				sb.append(glue);
			}
			sb.append(items.get(i));
		}
		return sb.toString();
	}

	/**
	 * True for null and for text of length 0.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
