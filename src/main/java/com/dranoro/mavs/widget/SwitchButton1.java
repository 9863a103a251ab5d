/*
 * Two-option horizontal switch. The constructors read optional XML attributes, then build two
 * equal-width text items and install a click handler that flips a single boolean. When
 * selectedState is false the first item is highlighted; when it is true the second one is. Every
 * change goes through setSelectedState, so item colors and backgrounds follow the state. Click
 * listeners set by callers are wrapped so the toggle runs first and callers see the new state.
 */
package com.dranoro.mavs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;

public class SwitchButton1 extends LinearLayout {

	/**
	 * These are static and shared by every instance, so a change applies to any switch's next
	 * style update.
	 */
	protected static int backgroundResId = R.drawable.bg_illegal_textfield;

	protected static int itemBackgroundResId = R.drawable.btn_white_s_bg;

	protected static int colorSelected = 0xFF000000;
	protected static int colorUnselected = 0xFFBBBBBB;

	protected TextView textView1;
	protected TextView textView2;

	protected String text1;
	protected String text2;

	/**
	 * When false, the first item is shown as selected; when true, the second.
	 */
	protected boolean selectedState;

	public SwitchButton1(Context context) {
		super(context);

		init(null);

	}

	public SwitchButton1(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(attrs);

	}

	public SwitchButton1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(attrs);

	}

	private void init(AttributeSet attrs) {

		// This must run before the items are built, since it fills text1, text2 and selectedState,
		// which they use.
		initAttributeSet(attrs);

		setOrientation(HORIZONTAL);
		setClickable(true);

		setBackgroundResource(backgroundResId);

		// Bypass the overridden setter so the toggle wrapper is not wrapped twice
		super.setOnClickListener(new OnClickListenerWrapper());

		// The initial flags passed here are overwritten by updateSelectedStateUI below, which
		// applies the state read from the attributes.
		textView1 = addItemView(text1, true);
		textView2 = addItemView(text2, false);

		updateSelectedStateUI();

	}

	private TextView addItemView(String text, boolean selected) {

		Context ctx = getContext();

		TextView tv = new TextView(ctx);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(12);
		tv.setSingleLine();
		tv.setPadding(0, 0, 0, 0);
		tv.setText(text);
		updateItemSelectedStateUI(tv, selected);

		// A width of 0 with weight 1 gives the two items equal halves of the switch's width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1);
		tv.setLayoutParams(lp);

		this.addView(tv);

		return tv;
	}

	private void initAttributeSet(AttributeSet attrs) {
		if (attrs == null) {
			return;
		}

		Context ctx = getContext();

		int attr;
		TypedArray a = ctx.obtainStyledAttributes(attrs,
				R.styleable.SwitchButton1);
		int count = a.getIndexCount();
		// Only attributes present in the XML are visited, so absent ones keep their defaults (null
		// texts, false state). Index 0 maps to text1, 1 to text2 and 2 to selectedState.
		for (int i = 0; i < count; ++i) {
			attr = a.getIndex(i);
			switch (attr) {
			case 0:
				text1 = a.getString(attr);
				break;
			case 1:
				text2 = a.getString(attr);
				break;
			case 2:
				selectedState = a.getBoolean(attr, false);
				break;
			}
		}
		// The TypedArray must be recycled after reading and not used afterwards.
		a.recycle();
	}

	public boolean getSelectedState() {
		return selectedState;
	}

	public void setSelectedState(boolean selectedState) {
		this.selectedState = selectedState;
		updateSelectedStateUI();

	}

	/**
	 * Exactly one item is styled as selected at a time. For example, when selectedState is true,
	 * textView2 gets the item background and black text, while textView1 gets no background and
	 * grey text.
	 */
	private void updateSelectedStateUI() {

		if (selectedState) {
			updateItemSelectedStateUI(textView1, false);
			updateItemSelectedStateUI(textView2, true);
		} else {
			updateItemSelectedStateUI(textView1, true);
			updateItemSelectedStateUI(textView2, false);
		}

	}

	private static void updateItemSelectedStateUI(TextView view,
			boolean selected) {
		if (selected) {
			view.setBackgroundResource(itemBackgroundResId);
			view.setTextColor(colorSelected);
		} else {
			// A resource id of 0 clears the background.
			view.setBackgroundResource(0);
			view.setTextColor(colorUnselected);
		}

	}

	private void onClickImpl(View v) {

		setSelectedState(!selectedState);

	}

	public String getText1() {
		return text1;
	}

	public void setText1(String text) {
		text1 = text;
		// The null check covers calls made before init has created the item views.
		if (textView1 != null) {
			textView1.setText(text);
		}
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text) {
		text2 = text;
		if (textView2 != null) {
			textView2.setText(text);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Wrapping keeps the toggle working whenever a caller installs a listener. Passing null
		// still toggles, just without a callback.
		super.setOnClickListener(new OnClickListenerWrapper(l));
	}

	protected class OnClickListenerWrapper implements OnClickListener {

		OnClickListener wrappeedListener;

		public OnClickListenerWrapper() {
			this(null);
		}

		public OnClickListenerWrapper(OnClickListener l) {
			super();
			this.wrappeedListener = l;
		}

		public OnClickListener getWrappeedListener() {
			return wrappeedListener;
		}

		public void setWrappeedListener(OnClickListener wrappeedListener) {
			this.wrappeedListener = wrappeedListener;
		}

		@Override
		public void onClick(View v) {

			// The toggle runs first, so the wrapped listener reads the already-updated
			// getSelectedState.
			onClickImpl(v);

			if (wrappeedListener != null) {
				wrappeedListener.onClick(v);
			}
		}
	}
}
