/*
 * Makes grey copies of bitmaps by drawing them through a zero-saturation colour filter.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class ImageUtil {

	/** A grey copy of the bitmap; the original is left as it is. */
	public static Bitmap toGrayscale(Bitmap bmp) {
		// ARGB_8888 keeps any transparency of the source, and the copy has the source's width and
		// height.
		Bitmap gray = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 turns each pixel into a grey of its weighted brightness.
		cm.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		new Canvas(gray).drawBitmap(bmp, 0, 0, paint);
		return gray;
	}
}
