// Stand-in for the Baidu Map SDK v2 for Android (2013, not served on Maven Central): com.baidu.mapapi.search.MKSearch; no search service here, so every search answers its listener with error 100 (result not found) and no result.
package com.baidu.mapapi.search;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	/** Error code of the SDK for "no result found". */
	private static final int ERROR_RESULT_NOT_FOUND = 100;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int poiSearchInCity(String city, String key) {
		listener.onGetPoiResult(null, 0, ERROR_RESULT_NOT_FOUND);
		return 0;
	}

	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		listener.onGetPoiResult(null, 0, ERROR_RESULT_NOT_FOUND);
		return 0;
	}

	public int busLineSearch(String city, String uid) {
		listener.onGetBusDetailResult(null, ERROR_RESULT_NOT_FOUND);
		return 0;
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		listener.onGetTransitRouteResult(null, ERROR_RESULT_NOT_FOUND);
		return 0;
	}
}
