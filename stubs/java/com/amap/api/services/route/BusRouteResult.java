// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.route.BusRouteResult.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class BusRouteResult {
	private final LatLonPoint startPos;
	private final LatLonPoint targetPos;
	private final List<BusPath> paths = new ArrayList<BusPath>();

	BusRouteResult(RouteSearch.FromAndTo fromAndTo) {
		startPos = fromAndTo.from;
		targetPos = fromAndTo.to;
	}

	public List<BusPath> getPaths() {
		return paths;
	}

	public LatLonPoint getStartPos() {
		return startPos;
	}

	public LatLonPoint getTargetPos() {
		return targetPos;
	}
}
