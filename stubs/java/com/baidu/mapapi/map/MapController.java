// Stand-in for the Baidu Map SDK v2 for Android (2013, not served on Maven Central): com.baidu.mapapi.map.MapController.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Every method here is empty, so the map never moves, zooms or takes clicks, unlike the SDK
 * controller.
 */
public class MapController {
	MapController() {
	}

	public void enableClick(boolean enabled) {
	}

	public void setZoom(int zoom) {
	}

	public void setCenter(GeoPoint center) {
	}

	public void animateTo(GeoPoint point) {
	}
}
