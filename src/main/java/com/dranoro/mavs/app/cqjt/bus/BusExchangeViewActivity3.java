/*
 * Shows one transfer plan on a map. The plan comes from BusExchangeDetailActivity2 during
 * creation, the Intent's index only sets the title, and once the base map is ready each path of
 * the plan is added to it.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.os.Bundle;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.BaseMap;
import com.dranoro.mavs.app.cqjt.map.BusTransitPlan;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;

/**
 * Map view of one transfer plan (SuperMap). The plan is the one BusExchangeDetailActivity2 holds;
 * the Intent only carries its "RouteIndex".
 */
public class BusExchangeViewActivity3 extends BaseShortBusMapActivity {

	private BusTransitPlan.IBusTransitPlan mRoutePlan;
	private int mRouteIndex;

	public BusExchangeViewActivity3() {
		config.titleTextId = R.string.BSExchangeRouteTitle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both fields are set before super.onCreate, so they are already in place whatever the
		// base setup goes on to call.
		mRoutePlan = BusExchangeDetailActivity2.getRoutePlanObject();
		mRouteIndex = getIntent().getIntExtra("RouteIndex", 0);
		super.onCreate(savedInstanceState);
		// The index is zero-based: a missing extra gives 0 and a title ending in 1, and index 2
		// gives 3.
		setActionBarTitleText(getString(R.string.BSExchangeRoute) + (mRouteIndex + 1));
	}

	@Override
	public void onMapIintialized(BaseMap _map) {
		super.onMapIintialized(_map);
		// Without a plan the map stays as the base class left it.
		if (mRoutePlan == null) {
			return;
		}
		// Draws every walking and bus section of the plan; the map zooms to each in turn and so
		// ends on the last one.
		for (MapPathInfo path : mRoutePlan.getPaths()) {
			map.addPathMarker(path);
		}
	}
}
