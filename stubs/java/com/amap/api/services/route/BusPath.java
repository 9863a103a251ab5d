// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.route.BusPath.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusPath {
	private final List<BusStep> steps = new ArrayList<BusStep>();

	public List<BusStep> getSteps() {
		return steps;
	}
}
