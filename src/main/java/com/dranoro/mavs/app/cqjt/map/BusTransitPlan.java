/*
 * Groups the bus transit interfaces: a search-result callback and a plan exposing paths, station
 * names and guide text.
 */
package com.dranoro.mavs.app.cqjt.map;

import java.util.List;

public class BusTransitPlan {
	
	public static interface IBusRouteSearch{
		public void onGetTransitRouteResult(List<IBusTransitPlan> list);
	}
	
	public static interface IBusTransitPlan{
    	public List<MapPathInfo> getPaths();
		public List<String> getLinesTransitStationName();
		public String getGuideInfo();
    }
}
