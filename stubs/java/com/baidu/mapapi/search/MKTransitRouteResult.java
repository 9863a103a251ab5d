// Stand-in for the Baidu Map SDK v2 for Android (2013, not served on Maven Central): com.baidu.mapapi.search.MKTransitRouteResult.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

/**
 * No plan is ever added, so getNumPlan is always 0.
 */
public class MKTransitRouteResult {
	private final List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();

	public int getNumPlan() {
		return plans.size();
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
