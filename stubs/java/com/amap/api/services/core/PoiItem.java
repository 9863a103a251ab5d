// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.core.PoiItem.
package com.amap.api.services.core;

public class PoiItem {
	private String typeCode;
	private String title;

	public String getTitle() {
		return title;
	}

	public String getTypeCode() {
		return typeCode;
	}
}
