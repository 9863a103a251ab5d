/*
 * Binds StartEndLocation items to rows of a list layout, filling one text view with the start
 * point's name and another with the end point's name.
 */
package com.dranoro.mavs.app.cqjt.routePlanning.misc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.util.List;

public class StartEndLocationListAdapter extends
		SimpleObjectAdapter<StartEndLocation> {

	static int layoutId = R.layout.route_plan_location_list_item;

	public StartEndLocationListAdapter(Context context,
			List<StartEndLocation> data) {
		super(context, data, layoutId);
	}

	public StartEndLocationListAdapter(Context context) {
		super(context, layoutId);
	}

	@Override
	public void mappingData(View v, StartEndLocation item, int position,
			ViewGroup parent, Object preparedObject) {
		// Both ends are dereferenced, so every item must have a non-null start and end when its
		// row is bound.
		MapPointInfo s = item.getStart();
		MapPointInfo e = item.getEnd();
		setText(v, R.id.start_text, s.getName());
		setText(v, R.id.end_text, e.getName());
	}
}
