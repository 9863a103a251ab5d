// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.busline.BusStationSearch; searchBusStation() asks
// the server replacement (/amap/bus/stationname on the system property cqjt.server, when set) for the stations of the query's name and their lines.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;

public class BusStationSearch {
	private final BusStationQuery query;

	public BusStationSearch(Context context, BusStationQuery query) {
		this.query = query;
	}

	public BusStationResult searchBusStation() throws AMapException {
		BusStationResult result = new BusStationResult();
		String server = System.getProperty("cqjt.server");
		// Without cqjt.server the search returns an empty result instead of failing, and each
		// station comes back with only its line names, while AMap also fills in the station's name
		// and position.
		if (server == null) return result;
		try {
			java.net.URL url = new java.net.URL("http://" + server + "/amap/bus/stationname?keywords=" + java.net.URLEncoder.encode(query.query, "UTF-8"));
			try (java.io.InputStream in = url.openStream()) {
				org.json.JSONArray stations = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("data");
				for (int i = 0; i < stations.length(); i++) {
					BusStationItem station = new BusStationItem();
					org.json.JSONArray lines = stations.getJSONObject(i).getJSONArray("lines");
					for (int j = 0; j < lines.length(); j++) {
						BusLineItem line = new BusLineItem();
						line.busLineName = lines.getString(j);
						station.getBusLineItems().add(line);
					}
					result.getBusStations().add(station);
				}
			}
		} catch (Exception e) {
			throw new AMapException();
		}
		return result;
	}
}
