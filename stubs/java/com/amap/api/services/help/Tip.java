// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.help.Tip.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
	private String name;
	private LatLonPoint point;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public LatLonPoint getPoint() {
		return point;
	}

	public void setPostion(LatLonPoint point) {
		this.point = point;
	}

	/**
	 * These setters keep nothing here; AMap's Tip stores each value for its matching getter.
	 */
	public void setID(String id) {
	}

	public void setAdcode(String adcode) {
	}

	public void setAddress(String address) {
	}

	public void setDistrict(String district) {
	}
}
