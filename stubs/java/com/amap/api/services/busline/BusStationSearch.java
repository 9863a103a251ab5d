// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.busline.BusStationSearch; searchBusStation() answers an empty result.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;

public class BusStationSearch {

	public BusStationSearch(Context context, BusStationQuery query) {
	}

	public BusStationResult searchBusStation() throws AMapException {
		return new BusStationResult();
	}
}
