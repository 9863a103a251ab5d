/*
 * Converts dp to pixels through AndroidUtil and reads the display width from the context's
 * resources.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.content.Context;

public class SystemUtil {

	public static int dipToPx(Context context, int dip) {
		return AndroidUtil.dpToPx(context, dip);
	}

	/** Width of the display in pixels. */
	public static int getDisplayWidth(Context context) {
		// Follows the current orientation, so it changes when the device rotates.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
