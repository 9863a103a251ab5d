/*
 * Binds each MapPointInfo in a list to a row of the schematic route node layout by passing the row
 * view and the point to RouteHelper.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;

import java.util.List;

class RouteNodeInfoListAdapter extends SimpleObjectAdapter<MapPointInfo> {
	/**
	 * Kept because the row binding helper takes a FragmentActivity, while the base adapter only
	 * receives a Context.
	 */
	FragmentActivity act;

	public RouteNodeInfoListAdapter(FragmentActivity act, Context context, List<MapPointInfo> list) {
		super(context, list, R.layout.traffic_route_schematic_node_list_item);
		this.act = act;
	}

	@Override
	public void mappingData(View v, MapPointInfo item, int position, ViewGroup parent, Object preparedObject) {
		RouteHelper.mappingViewDataForSchematic(act, v, item);
	}

}
