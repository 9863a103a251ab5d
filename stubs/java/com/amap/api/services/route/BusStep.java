// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.route.BusStep.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusStep {
	private final List<RouteBusLineItem> busLines = new ArrayList<RouteBusLineItem>();

	public List<RouteBusLineItem> getBusLines() {
		return busLines;
	}
}
