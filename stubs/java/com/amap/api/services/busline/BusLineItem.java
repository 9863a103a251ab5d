// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.busline.BusLineItem.
package com.amap.api.services.busline;

public class BusLineItem {
	private String busLineName;

	public String getBusLineName() {
		return busLineName;
	}
}
