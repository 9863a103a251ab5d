/*
 * Writes info and debug lines to logcat, either under the caller's tag or under the shared
 * "AppLog" tag with the command id in brackets. For example, logRequest(12, "x") gives "request
 * [12] x". The print and packet methods only forward to the others.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.util.Log;

/**
 * Logcat output of the socket version: plain messages, events and the packets sent and received
 * by command id.
 */
public class AppLog {
	private static final String TAG = "AppLog";

	public static void log(String tag, String message) {
		Log.i(tag, message);
	}

	/**
	 * Same output as log(tag, message), at info level.
	 */
	public static void print(String tag, String message) {
		log(tag, message);
	}

	public static void log(int commandId, String message) {
		Log.i(TAG, "[" + commandId + "] " + message);
	}

	/**
	 * This is the only command-id method that logs at debug level rather than info.
	 */
	public static void debug(int commandId, String message) {
		Log.d(TAG, "[" + commandId + "] " + message);
	}

	public static void logFormat(String format, Object... args) {
		Log.i(TAG, String.format(format, args));
	}

	public static void logEvent(String event, String message) {
		Log.i(TAG, event + ": " + message);
	}

	public static void logRequest(int commandId, String message) {
		Log.i(TAG, "request [" + commandId + "] " + message);
	}

	public static void logResponse(int commandId, String message) {
		Log.i(TAG, "response [" + commandId + "] " + message);
	}

	/**
	 * Uses the "response" prefix.
	 */
	public static void logPacket(int commandId, String message) {
		logResponse(commandId, message);
	}

	/**
	 * Uses the "request" prefix.
	 */
	public static void printPacket(int commandId, String message) {
		logRequest(commandId, message);
	}
}
