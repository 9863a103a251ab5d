// Stand-in for the Baidu Map SDK v2 for Android (2013, not served on Maven Central): com.baidu.mapapi.search.MKLine.
package com.baidu.mapapi.search;

/**
 * Both getters always return null in this stub.
 */
public class MKLine {
	private MKPoiInfo getOnStop;
	private String tip;

	public MKPoiInfo getGetOnStop() {
		return getOnStop;
	}

	public String getTip() {
		return tip;
	}
}
