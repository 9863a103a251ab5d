/*
 * A BaseAdapter that reports zero rows, so a list using it shows nothing and never asks it for a
 * row view.
 */
package com.dranoro.mavs.app.cqjt.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rows of the points list. The screen hands it no records, so the list stays empty.
 */
public class IntegeralAdpater extends BaseAdapter{

	private Context mContext=null;

	public IntegeralAdpater(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns whatever recycled view it is given; with getCount at 0, the list never calls it.
		return convertView;
	}
}
