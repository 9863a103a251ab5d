// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.busline.BusStationItem.
package com.amap.api.services.busline;

import java.util.ArrayList;
import java.util.List;

public class BusStationItem {
	private final List<BusLineItem> busLineItems = new ArrayList<BusLineItem>();

	public List<BusLineItem> getBusLineItems() {
		return busLineItems;
	}
}
