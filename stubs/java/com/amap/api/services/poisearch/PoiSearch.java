// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.poisearch.PoiSearch; searchPOI() asks the
// server replacement (/amap/place/around on the system property cqjt.server, when set) for the places of the query within the bound, nearest first.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiSearch {
	private final Query query;
	private SearchBound bound;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public PoiResult searchPOI() throws AMapException {
		PoiResult result = new PoiResult(query);
		String server = System.getProperty("cqjt.server");
		// Without a bound this returns no places, unlike AMap, which then searches the query's
		// keyword across the whole city.
		if (server == null || bound == null) return result;
		try {
			java.net.URL url = new java.net.URL("http://" + server + "/amap/place/around?keywords=" + java.net.URLEncoder.encode(query.keyword, "UTF-8")
					+ "&types=" + java.net.URLEncoder.encode(query.type, "UTF-8") + "&city=" + java.net.URLEncoder.encode(query.city, "UTF-8")
					+ "&location=" + bound.center.getLongitude() + "," + bound.center.getLatitude() + "&radius=" + bound.radius);
			try (java.io.InputStream in = url.openStream()) {
				org.json.JSONArray places = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("data");
				for (int i = 0; i < places.length(); i++) {
					result.getPois().add(new PoiItem(places.getJSONObject(i).optString("name"), places.getJSONObject(i).optString("typecode")));
				}
			}
		} catch (Exception e) {
			throw new AMapException();
		}
		return result;
	}

	public static class Query {
		final String keyword;
		final String type;
		final String city;

		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.type = type;
			this.city = city;
		}
	}

	public static class SearchBound {
		final LatLonPoint center;
		final int radius;

		/**
		 * isDistanceSort is ignored here, so the order is whatever the server sends.
		 */
		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
			this.center = center;
			this.radius = radiusInMeters;
		}
	}
}
