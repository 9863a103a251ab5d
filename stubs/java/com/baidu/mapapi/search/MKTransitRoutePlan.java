// Stand-in for the Baidu Map SDK v2 for Android (2013, not served on Maven Central): com.baidu.mapapi.search.MKTransitRoutePlan, the bus lines and walking routes of one plan.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists always stay empty: every count is 0 and every get throws.
 */
public class MKTransitRoutePlan {
	private final List<MKLine> lines = new ArrayList<MKLine>();
	private final List<MKRoute> routes = new ArrayList<MKRoute>();

	public int getNumLines() {
		return lines.size();
	}

	public MKLine getLine(int index) {
		return lines.get(index);
	}

	public int getNumRoute() {
		return routes.size();
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}
}
