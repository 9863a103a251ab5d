/*
 * Custom view that paints a three-color vertical gradient, fading from opaque at the left edge to
 * transparent toward the right. The picture is rendered once per size and color set into an
 * offscreen bitmap. It is kept in a static cache keyed by those values, so views with equal size
 * and colors share one bitmap. onSizeChanged and setGradientColors render into the cache, and
 * onDraw only looks the bitmap up and draws it. Entries are soft references, so a bitmap the
 * collector drops is not drawn until the next size or color change renders it again.
 */
package com.dranoro.mavs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * LinearGradientView for Android. 
 * Draws a cached offscreen gradient bitmap.
 */
public class LinearGradientView extends View {
	public static boolean DEBUG = false;
	/**
	 * All three stay 0, fully transparent, when no XML attributes are given.
	 */
	private int colorStart, colorCenter, colorEnd;
	private String cacheKey = null;
	/**
	 * Shared by every instance; maps a key from getCacheKey to a softly held bitmap.
	 */
	static Map<String, SoftReference<Bitmap>> bmpCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Counts live instances: the constructors raise it and finalize lowers it, clearing the cache
	 * when it reaches zero.
	 */
	static int instanceCount = 0;
	
	public LinearGradientView(Context context) {
		super(context);
		instanceCount++;
		init(context, null);
	}

	public LinearGradientView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instanceCount++;
		init(context, attrs);
	}

	public LinearGradientView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		instanceCount++;
		init(context, attrs);
	}
	
	@Override
	protected void finalize() throws Throwable {
		instanceCount--;
		if (instanceCount==0) {
			clearCache();
		}
		super.finalize();
	}

	private void init(Context context, AttributeSet attrs) {
		initAttributeSet(context, attrs);
	}

	private void initAttributeSet(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.LinearGradientView);
			// Reads the styleable's first three entries by index, so their order in
			// R.styleable.LinearGradientView decides which color is start, center and end.
			colorStart = a.getColor(0, 0);
			colorCenter = a.getColor(1, 0);
			colorEnd = a.getColor(2, 0);
			a.recycle();
		}
	}

	public void setGradientColors(int cs, int cc, int ce) {
		// Re-renders only when a color actually changes; the fields are updated either way.
		boolean redraw =colorStart!=cs || colorCenter!=cc || colorEnd!=ce;
		colorStart = cs;
		colorCenter = cc;
		colorEnd = ce;
		if (redraw) {
			drawOffscreenBitmap(this.getWidth(), this.getHeight());
			invalidate();
		}
	}
	
	public void setGradientColors(int [] colors) {
		setGradientColors(colors[0],colors[1],colors[2]);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		drawOffscreenBitmap(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Uses the key stored at the last render; before the first non-zero size it is null and
		// nothing is drawn.
		Bitmap bmp = getCacheOffscreenBitmap(cacheKey);
		if (bmp != null) {
			canvas.drawBitmap(bmp, 0, 0, null);
		}
		if (DEBUG) {
			Paint p = new Paint();
			canvas.drawText("DEBUG", 150, 30, p);
		}
	}

	private void drawOffscreenBitmap(int w, int h) {
		// A zero dimension, as before layout, skips rendering and leaves cacheKey unchanged;
		// Bitmap.createBitmap would reject such a size.
		if (w == 0 || h == 0) {
			return;
		}

		// Stored so onDraw finds the same entry; if another view with this size and these colors
		// already rendered it, the work below is skipped.
		cacheKey = getCacheKey(this);
		if (hasCache(cacheKey)) {
			return;
		}

		// vertical color gradient, then faded horizontally through a DST_IN alpha mask
		LinearGradient verticalGrad = new LinearGradient(0, 0, 0, h, new int[] {
				colorStart, colorCenter, colorEnd }, null, Shader.TileMode.CLAMP);

		// Six evenly spaced alpha stops: full at x=0, 0xC0 at w/5, 0x80 at 2w/5, 0x40 at 3w/5, and
		// zero from 4w/5 to the right edge; only the alpha is used.
		LinearGradient horizontalGrad = new LinearGradient(0, 0, w, 0,
				new int[] { 0xFF000000, 0xC0000000, 0x80000000, 0x40000000, 0, 0 },
				null, Shader.TileMode.CLAMP);

		Bitmap maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(maskBitmap);
		Paint paint = new Paint();
		paint.setXfermode(null);

		paint.setShader(verticalGrad);
		canvas.drawRect(0, 0, w, h, paint);

		// DST_IN keeps the colors already drawn and scales their alpha by the next draw's alpha,
		// so the vertical gradient must be drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		paint.setShader(horizontalGrad);
		canvas.drawRect(0, 0, w, h, paint);

		setCacheOffscreenBitmap(cacheKey, maskBitmap);
	}

	private static String getCacheKey(LinearGradientView lgv) {
		// Example: a 200x100 view with colors 0xFFFF0000, 0xFF00FF00 and 0xFF0000FF gives
		// 200,100:ffff0000,ff00ff00,ff0000ff.
		return lgv.getWidth() + "," + lgv.getHeight() + ":"
				+ Integer.toHexString(lgv.colorStart) + ","
				+ Integer.toHexString(lgv.colorCenter) + ","
				+ Integer.toHexString(lgv.colorEnd);
	}

	private static void clearCache() {
		for (SoftReference<?> s : bmpCache.values()) {
			s.clear();
		}
		bmpCache.clear();
	}

	private boolean hasCache(String cacheKey) {
		Bitmap bmp = getCacheOffscreenBitmap(cacheKey);
		return bmp != null;
	}

	private static void setCacheOffscreenBitmap(String cacheKey,
			Bitmap maskBitmap) {
		bmpCache.put(cacheKey, new SoftReference<Bitmap>(maskBitmap));
	}

	private static Bitmap getCacheOffscreenBitmap(String cacheKey) {
		if (cacheKey != null) {
			SoftReference<Bitmap> sr = bmpCache.get(cacheKey);
			if (sr != null) {
				// Null if the collector has cleared the reference, which callers treat as no
				// cached bitmap.
				Bitmap bmp = sr.get();
				return bmp;
			}
		}
		return null;
	}

}
