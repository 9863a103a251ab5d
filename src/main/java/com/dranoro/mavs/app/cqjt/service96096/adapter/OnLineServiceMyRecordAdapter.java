/*
 * Adapter for the records list that always reports zero rows.
 */
package com.dranoro.mavs.app.cqjt.service96096.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter of the "my records" screen. The screen hands it no records (a user who is not
 * logged in is sent to the query dialog instead), so the list has no rows.
 */
public class OnLineServiceMyRecordAdapter extends BaseAdapter {

	/**
	 * The context is not kept.
	 */
	public OnLineServiceMyRecordAdapter(Context context) {
	}

	@Override
	public int getCount() {
		// With a count of zero, a ListView never calls getItem or getView, so what they return is
		// never used.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
