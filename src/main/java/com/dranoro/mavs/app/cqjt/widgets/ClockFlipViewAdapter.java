/*
 * Supplies the ten digit views for one flipping clock position. The item, its id and the text at a
 * position are all the position itself, drawn as a centred 24sp digit in a single colour fixed at
 * construction.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The ten digits 0 to 9 of one clock position, so the position of a digit is its value; each is a
 * centred text in the given colour.
 */
public class ClockFlipViewAdapter extends BaseAdapter {
	private final int color;

	public ClockFlipViewAdapter(int color) {
		this.color = color;
	}

	@Override
	public int getCount() {
		// Always ten items, so positions run from 0 to 9.
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView only when it is a TextView. Every property is set again, so a reused
		// view never keeps another digit.
		TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		v.setGravity(Gravity.CENTER);
		v.setTextColor(color);
		v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		v.setText(String.valueOf(position));
		return v;
	}
}
