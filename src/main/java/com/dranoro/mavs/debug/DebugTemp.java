/*
 * Logs which named DisplayMetrics density constant a screen or bitmap density matches, through
 * Debug.d; both public entry points reduce to one lookup of an integer density.
 */
package com.dranoro.mavs.debug;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

public class DebugTemp {
	public static void printScreenDensity(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		printDensityInfo(" printScreenDensity  ", dm.densityDpi);
	}

	public static void printBitmapDensity(BitmapDrawable drawable) {
		printBitmapDensity(drawable.getBitmap());
	}

	public static void printBitmapDensity(Bitmap bmp) {
		// A bitmap density of Bitmap.DENSITY_NONE (0) matches no row, so nothing is logged.
		int d = bmp.getDensity();
		printDensityInfo(" printBitmapDensity  ", d);
	}

	private static void printDensityInfo(String tip, int d) {
		// Each row pairs a density constant with its printed name; a value matching no row logs
		// nothing.
		Object[][] array = { //
		{ DisplayMetrics.DENSITY_DEFAULT, "DisplayMetrics.DENSITY_DEFAULT" }, //
				{ DisplayMetrics.DENSITY_LOW, "DisplayMetrics.DENSITY_LOW" }, //
				{ DisplayMetrics.DENSITY_MEDIUM, "DisplayMetrics.DENSITY_MEDIUM" }, //
				{ DisplayMetrics.DENSITY_HIGH, "DisplayMetrics.DENSITY_HIGH" }, //
				{ DisplayMetrics.DENSITY_TV, "DisplayMetrics.DENSITY_TV" }, //
				{ DisplayMetrics.DENSITY_XHIGH, "DisplayMetrics.DENSITY_XHIGH" }, //
				{ DisplayMetrics.DENSITY_XXHIGH, "DisplayMetrics.DENSITY_XXHIGH" }//
		};

		// The scan stops at the first match, so 160, shared by DENSITY_DEFAULT and DENSITY_MEDIUM,
		// is always reported as DENSITY_DEFAULT.
		for (Object[] ar : array) {
			if (d == ((Integer) ar[0])) {
				Debug.d(tip + " : " + (String) ar[1]);
				break;
			}
		}
	}
}
