// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.busline.BusStationResult.
package com.amap.api.services.busline;

import java.util.ArrayList;
import java.util.List;

public final class BusStationResult {
	private final List<BusStationItem> busStations = new ArrayList<BusStationItem>();

	BusStationResult() {
	}

	public List<BusStationItem> getBusStations() {
		return busStations;
	}
}
