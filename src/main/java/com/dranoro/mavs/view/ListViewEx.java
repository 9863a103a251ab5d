package com.dranoro.mavs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that reports its size changes to a listener, e.g. to fit the item height to the
 * list's height.
 */
public class ListViewEx extends ListView {

	public interface OnSizeChangedListener {
		void onSizeChanged(ListViewEx view, int w, int h, int oldw, int oldh);
	}

	OnSizeChangedListener onSizeChangedListener;

	public ListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListener(OnSizeChangedListener l) {
		onSizeChangedListener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (onSizeChangedListener != null) {
			onSizeChangedListener.onSizeChanged(this, w, h, oldw, oldh);
		}
	}
}
