/*
 * Renders BusStation objects into bus_station_list_item rows through SimpleObjectAdapter's per-row
 * mapping hook.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.BusStation;

/**
 * 公交站点列表适配
 */
class BusStationListAdapter extends SimpleObjectAdapter<BusStation> {

	public BusStationListAdapter(Context context) {
		super(context, R.layout.bus_station_list_item);
	}

	@Override
	public void mappingData(View v, BusStation item, int position, ViewGroup parent, Object preparedObject) {
		// Only the station name is bound to the row.
		setText(v, R.id.txt_station_name, item.getName());
	}
}
