// Stand-in for the Baidu Map SDK v2 for Android (2013, not served on Maven Central): com.baidu.mapapi.search.MKRoute.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * getStart and getTip always return null in this stub.
 */
public class MKRoute {
	private GeoPoint start;
	private String tip;

	public GeoPoint getStart() {
		return start;
	}

	public String getTip() {
		return tip;
	}
}
