package com.jalranix.util;

/**
 * Half-width to full-width characters, as the map data writes line names.
 */
public class FullCharConverter {

	/**
	 * Printable ASCII becomes its full-width form and a space the ideographic space, e.g. "K12"
	 * gives "Ｋ１２".
	 */
	public static String ToSBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > ' ' && c[i] < '\u007f') {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
}
