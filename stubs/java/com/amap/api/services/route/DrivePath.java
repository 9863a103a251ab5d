// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.route.DrivePath.
package com.amap.api.services.route;

public class DrivePath {
	float distance;
	long duration;

	public float getDistance() {
		return distance;
	}

	public long getDuration() {
		return duration;
	}
}
