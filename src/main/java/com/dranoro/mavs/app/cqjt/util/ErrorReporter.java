/*
 * Writes server error answers to logcat at error level as "source: error" under the ErrorReporter
 * tag; nothing is shown on screen.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.util.Log;

/**
 * Reports an error answer of the server for the named part of a screen.
 */
public class ErrorReporter {
	private static final String TAG = "ErrorReporter";

	public static void report(String source, String error) {
		Log.e(TAG, source + ": " + error);
	}
}
