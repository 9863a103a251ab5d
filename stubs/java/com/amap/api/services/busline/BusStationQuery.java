// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.busline.BusStationQuery.
package com.amap.api.services.busline;

public class BusStationQuery {
	final String query;

	/**
	 * The city is ignored in this stub, unlike AMap, which limits the search to it.
	 */
	public BusStationQuery(String query, String city) {
		this.query = query;
	}
}
