/*
 * Binds MapPointInfo items to rows of a shared list-item layout, showing each point's name and
 * county address.
 */
package com.dranoro.mavs.app.cqjt.routePlanning.misc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.util.List;

public class LocationListAdapter extends SimpleObjectAdapter<MapPointInfo> {

	static int layoutId = R.layout.common_location_list_item;

	public LocationListAdapter(Context context, List<MapPointInfo> data) {
		super(context, data, layoutId);
	}

	public LocationListAdapter(Context context) {
		super(context, layoutId);
	}

	@Override
	public void mappingData(View v, MapPointInfo item, int position,
			ViewGroup parent, Object preparedObject) {
		setText(v, R.id.text1, item.getName());
		setText(v, R.id.text2, item.getCountyAddress());
		// Even positions (0, 2, 4…) get a translucent white background and odd ones get none,
		// which stripes the list.
		v.setBackgroundColor(position % 2 == 0 ? 0x50FFFFFF : 0);
	}
}
