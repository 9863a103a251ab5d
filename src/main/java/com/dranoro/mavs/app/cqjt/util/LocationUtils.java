/*
 * A second set of readers for an AMapLocation fix. It also gives a name for the place and a
 * bus-line search that forwards to LocationFormatter.searchBusLines, using the fix as the centre.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.core.PoiItem;

import java.util.List;
import java.util.Map;

public class LocationUtils {

	public static double getLatitude(AMapLocation location) {
		return location.getLatitude();
	}

	public static double getLongitude(AMapLocation location) {
		return location.getLongitude();
	}

	public static String getCity(AMapLocation location) {
		return location.getCity();
	}

	/** The place's name: its POI, else its area, else its street address. */
	public static String getLocationName(AMapLocation location) {
		// TextUtils.isEmpty treats null and "" alike, so each step falls through on either; the
		// address in the last step is returned unchecked.
		if (!TextUtils.isEmpty(location.getPoiName())) {
			return location.getPoiName();
		}
		if (!TextUtils.isEmpty(location.getAoiName())) {
			return location.getAoiName();
		}
		return location.getAddress();
	}

	/**
	 * Bus lines of the stops within radius metres of the location in the given city, as
	 * LocationFormatter.searchBusLines finds them.
	 */
	public static List<Map<BusLineItem, PoiItem>> searchBusLines(Context context, AMapLocation location, int radius,
			String city) {
		// The city argument goes to the POI search, while the station search still uses the fix's
		// own city code. Like the search it forwards to, this call blocks.
		return LocationFormatter.searchBusLines(context, city, location.getCityCode(),
				LocationFormatter.toLatLonPoint(location), radius);
	}
}
