// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.core.PoiItem, a place that
// PoiSearch found: its title (also its toString, as the SDK's) and type code.
package com.amap.api.services.core;

public class PoiItem {
	private String typeCode;
	private String title;

	/**
	 * Takes only a title and type code; AMap's PoiItem also carries an id, a position and a
	 * snippet.
	 */
	public PoiItem(String title, String typeCode) {
		this.title = title;
		this.typeCode = typeCode;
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
