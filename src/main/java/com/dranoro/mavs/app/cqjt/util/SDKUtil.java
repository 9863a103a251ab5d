/*
 * Sets a view's opacity directly through View.setAlpha, with no animation.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.view.View;

public class SDKUtil {

	/** 0 is fully transparent, 1 opaque. */
	public static void setAlpha(View v, float alpha) {
		v.setAlpha(alpha);
	}
}
