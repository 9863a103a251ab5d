/*
 * Converts a map-layer LatLng into the LatLonPoint that AMap search queries take, copying latitude
 * and longitude.
 */
package com.dranoro.mavs.app.cqjt.util.amap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Map coordinates (LatLng) to search coordinates (LatLonPoint).
 */
public class LatLngConverter {

	public static LatLonPoint toLatLonPoint(LatLng latLng) {
		return new LatLonPoint(latLng.latitude, latLng.longitude);
	}
}
