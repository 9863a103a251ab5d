package com.dranoro.mavs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain view that reports its size changes to a listener.
 */
public class ViewEx extends View {

	public interface ViewExSizeChangedListener {
		void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	ViewExSizeChangedListener sizeChangedListener;

	public ViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSizeChangedListener(ViewExSizeChangedListener l) {
		sizeChangedListener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeChangedListener != null) {
			sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
