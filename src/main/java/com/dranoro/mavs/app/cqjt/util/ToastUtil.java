/*
 * Shows toasts; show uses Toast.LENGTH_SHORT and showWithDuration takes any Toast length.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void show(Context context, String message) {
		showWithDuration(context, message, Toast.LENGTH_SHORT);
	}

	public static void showWithDuration(Context context, String message, int duration) {
		// Has to run on a thread with a Looper, normally the main thread.
		Toast.makeText(context, message, duration).show();
	}
}
