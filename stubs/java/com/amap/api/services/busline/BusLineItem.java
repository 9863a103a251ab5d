// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.busline.BusLineItem.
package com.amap.api.services.busline;

public class BusLineItem {
	String busLineName;

	public String getBusLineName() {
		return busLineName;
	}
}
