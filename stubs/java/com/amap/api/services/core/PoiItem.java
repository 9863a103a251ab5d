// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.core.PoiItem, a place that
// PoiSearch found: its title (also its toString, as the SDK's), type code, point and distance in metres from the search's centre.
package com.amap.api.services.core;

public class PoiItem {
	private String typeCode;
	private String title;
	private final LatLonPoint point;
	private final int distance;

	public PoiItem(String title, String typeCode, LatLonPoint point, int distance) {
		this.title = title;
		this.typeCode = typeCode;
		this.point = point;
		this.distance = distance;
	}

	public String getTitle() {
		return title;
	}

	public String getTypeCode() {
		return typeCode;
	}

	@Override
	public String toString() {
		return title;
	}
}
