// Stand-in for TouchImageView (com.polites.android, not served on Maven Central): an ImageView zoomed by pinching, up to setMaxZoom, and panned by dragging while zoomed.
package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private ScaleType baseScaleType;
	private float maxZoom = 3f;
	private float scale = 1f;
	private float lastX, lastY;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float newScale = Math.max(1f, Math.min(maxZoom, scale * detector.getScaleFactor()));
				if (scale == 1f && newScale > 1f) {
					// Zooming starts from the picture as the scale type shows it.
					baseScaleType = getScaleType();
					matrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				float factor = newScale / scale;
				scale = newScale;
				if (scale == 1f) {
					setScaleType(baseScaleType);
				} else {
					matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
					applyMatrix();
				}
				return true;
			}
		});
	}

	public void setMaxZoom(float x) {
		maxZoom = x;
	}

	/** Keeps the zoomed picture covering the view, or centred where it is smaller. */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(r);
			matrix.postTranslate(fix(r.left, r.right, getWidth()), fix(r.top, r.bottom, getHeight()));
		}
		setImageMatrix(matrix);
	}

	private static float fix(float min, float max, float size) {
		if (max - min <= size) {
			return (size - (max - min)) / 2 - min;
		}
		return min > 0 ? -min : max < size ? size - max : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		int last = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP && ev.getActionIndex() == 0 ? 1 : 0;
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f && !scaleDetector.isInProgress()) {
			matrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
			applyMatrix();
		}
		lastX = ev.getX(last);
		lastY = ev.getY(last);
		return true;
	}
}
