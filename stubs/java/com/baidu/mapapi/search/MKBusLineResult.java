// Stand-in for the Baidu Map SDK v2 for Android (2013, not served on Maven Central): com.baidu.mapapi.search.MKBusLineResult.
package com.baidu.mapapi.search;

public class MKBusLineResult {
	private MKRoute busRoute;

	/**
	 * Always null in this stub.
	 */
	public MKRoute getBusRoute() {
		return busRoute;
	}
}
