/*
 * Toggle button that moves its compound drawable to the right side when checked and to the left
 * side when unchecked, using a listener that each constructor installs on the button itself.
 */
package com.dranoro.mavs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

public class ToggleButtonEx1 extends ToggleButton {

	public ToggleButtonEx1(Context context) {
		super(context);

		setOnCheckedChangeListener(listener);

	}

	public ToggleButtonEx1(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOnCheckedChangeListener(listener);
	}

	public ToggleButtonEx1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setOnCheckedChangeListener(listener);

	}

	/**
	 * Field initializers run before the constructor bodies, so this listener is non-null when
	 * installed. A later setOnCheckedChangeListener call would replace it and stop the swap.
	 */
	OnCheckedChangeListener listener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			ToggleButtonEx1.this.onCheckedChanged(buttonView, isChecked);
		}
	};

	private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Drawable[] arr = getCompoundDrawables();
		Drawable left = arr[0];
		Drawable right = arr[2];

		if (isChecked) {
			// When checked, the left drawable moves right and the left slot is emptied; when
			// unchecked, the reverse happens. Top and bottom drawables are dropped.
			right = left;
			left = null;
		} else {
			left = right;
			right = null;
		}
		setCompoundDrawables(left, null, right, null);

	}
}
