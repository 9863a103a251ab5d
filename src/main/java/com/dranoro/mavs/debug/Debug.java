/*
 * Wraps Android debug logging under one shared tag, can append the caller's class, method and line
 * read from the current thread's stack, and turns an exception into a short display message.
 */
package com.dranoro.mavs.debug;

import android.util.Log;

public class Debug {

	/**
	 * prefix of the log
	 */
	public static String TAG = ">>>>>> ";

	/**
	 * log debug message
	 * 
	 * @param msg
	 */
	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * log debug message and position
	 * 
	 * @param msg
	 */
	public static void ds(String msg) {
		// Frame 3 lies past the stack-trace call and ds itself, so it names the method that called
		// ds.
		StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
		String addr = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + "  line: "
				+ stackTraceElement.getLineNumber();
		Log.d(TAG, msg + "   @[" + addr + "]");
	}

	public static void ds() {
		StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
		String addr = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + "  line : "
				+ stackTraceElement.getLineNumber();
		Log.d(TAG, "" + addr);
	}

	public static String handleExceptionMessage(Exception e) {
		e.printStackTrace();
		String msg = e.getMessage();
		// Falls back from the exception's own message to its cause's message, then to the class's
		// simple name, so the result is never null; e.g. a bare NullPointerException with no cause
		// yields "NullPointerException".
		if (msg == null) {
			Throwable t = e.getCause();
			if (t != null) {
				msg = t.getMessage();
			}
		}
		if (msg == null) {
			msg = e.getClass().getSimpleName();
		}
		return msg;
	}
}
