// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.poisearch.PoiSearch; searchPOI() answers an empty result.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

public class PoiSearch {
	private final Query query;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setBound(SearchBound bound) {
	}

	public PoiResult searchPOI() throws AMapException {
		return new PoiResult(query);
	}

	public static class Query {
		public Query(String keyword, String type, String city) {
		}
	}

	public static class SearchBound {
		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
		}
	}
}
