// Stand-in for the Baidu Map SDK v2 for Android (2013, not served on Maven Central): com.baidu.mapapi.map.LocationData.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
