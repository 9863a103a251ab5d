/*
 * Reads values off an AMapLocation fix and finds bus lines near a point. The bus search runs two
 * kinds of blocking AMap search: a POI search for stops within the radius, then one bus-station
 * search per bus stop found. Lines are deduplicated by their name before the first "(", so names
 * that differ only after it count once. The result is a list of one-entry maps, each pairing a
 * line with the stop where it was first met, in the order the POI search gave the stops. A failed
 * search is printed and yields fewer or no results rather than an exception.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values and texts of a location fix, and the bus lines that stop near a point.
 */
public class LocationFormatter {

	public static double getLatitude(AMapLocation location) {
		return location.getLatitude();
	}

	public static double getLongitude(AMapLocation location) {
		return location.getLongitude();
	}

	/**
	 * Same value as getLatitude.
	 */
	public static double latitudeOf(AMapLocation location) {
		return location.getLatitude();
	}

	public static double longitudeOf(AMapLocation location) {
		return location.getLongitude();
	}

	public static String getCity(AMapLocation location) {
		return location.getCity();
	}

	public static String getCityCode(AMapLocation location) {
		return location.getCityCode();
	}

	/**
	 * Search queries take a LatLonPoint rather than the fix itself; latitude comes first.
	 */
	public static LatLonPoint toLatLonPoint(AMapLocation location) {
		return new LatLonPoint(location.getLatitude(), location.getLongitude());
	}

	/** The street address of the fix. */
	public static String formatAddress(AMapLocation location) {
		return location.getAddress();
	}

	/** One line for the log: coordinates, city and address. */
	public static String describe(AMapLocation location) {
		// A null field prints as "null".
		return location.getLatitude() + "," + location.getLongitude() + " " + location.getCity() + "("
				+ location.getCityCode() + "/" + location.getAdCode() + ") " + location.getAddress();
	}

	/**
	 * Bus lines of the bus stops within radius metres of the centre, nearest stops first; each
	 * line (its name before "(") is listed once, with the stop where it was first found. Runs
	 * blocking searches, so it is called off the main thread.
	 */
	public static List<Map<BusLineItem, PoiItem>> searchBusLines(Context context, AMapLocation location, int radius,
			LatLonPoint center) {
		// The package-private overload takes center before radius, which is the reverse of this
		// method's parameter order.
		return searchBusLines(context, location.getCity(), location.getCityCode(), center, radius);
	}

	static List<Map<BusLineItem, PoiItem>> searchBusLines(Context context, String city, String cityCode,
			LatLonPoint center, int radius) {
		List<Map<BusLineItem, PoiItem>> result = new ArrayList<Map<BusLineItem, PoiItem>>();
		// Searches for the keyword "公交站" within the "交通设施服务" category in the given city. Results
		// that are not bus stops are dropped by the type-code check below.
		PoiSearch poiSearch = new PoiSearch(context, new PoiSearch.Query("公交站", "交通设施服务", city));
		// The true flag sorts results by distance from the centre, which gives the nearest stops
		// first.
		poiSearch.setBound(new PoiSearch.SearchBound(center, radius, true));
		PoiResult poiResult;
		try {
			// Blocks on the network, and only the single result page that searchPOI returns is
			// read.
			poiResult = poiSearch.searchPOI();
		} catch (AMapException e) {
			e.printStackTrace();
			return result;
		}
		if (poiResult == null || poiResult.getPois() == null) {
			return result;
		}
		// Line names already taken. contains is a linear scan over them.
		List<String> names = new ArrayList<String>();
		for (PoiItem poi : poiResult.getPois()) {
			// Only bus stops (type code 150700) are looked up.
			if (!"150700".equals(poi.getTypeCode())) {
				continue;
			}
			try {
				BusStationSearch stationSearch = new BusStationSearch(context,
						new BusStationQuery(poi.getTitle(), cityCode));
				for (BusStationItem station : stationSearch.searchBusStation().getBusStations()) {
					for (BusLineItem line : station.getBusLineItems()) {
						String name = line.getBusLineName();
						if (name == null || TextUtils.isEmpty(name.trim())) {
							continue;
						}
						// "101路(A--B)" becomes "101路", and a name without "(" is kept whole.
						int i = name.indexOf("(");
						if (i >= 0) {
							name = name.substring(0, i);
						}
						// The first stop in search order keeps the line, and a later stop with the
						// same line name adds nothing.
						if (!names.contains(name)) {
							names.add(name);
							Map<BusLineItem, PoiItem> m = new HashMap<BusLineItem, PoiItem>();
							m.put(line, poi);
							result.add(m);
						}
					}
				}
			} catch (AMapException e) {
				// A failed lookup skips this stop only.
				e.printStackTrace();
			}
		}
		return result;
	}
}
