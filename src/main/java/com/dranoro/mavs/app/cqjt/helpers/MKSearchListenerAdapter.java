/*
 * Implements every callback of the Baidu map search listener with an empty body, so a subclass
 * overrides only the results it waits for. A callback that is not overridden drops both its result
 * and its error code without any notice, so a missing override shows up only as a search that
 * never answers.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/**
 * Search listener that ignores every result; subclasses override the ones they need.
 */
public class MKSearchListenerAdapter implements MKSearchListener {

	public void onGetAddrResult(MKAddrInfo result, int iError) {
	}

	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
	}

	/**
	 * Only a type and an error code arrive here; nothing is read.
	 */
	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	public void onGetPoiResult(MKPoiResult result, int type, int iError) {
	}

	public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
	}

	public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
	}

	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
	}
}
