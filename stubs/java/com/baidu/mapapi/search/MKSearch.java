// Stand-in for the Baidu Map SDK v2 for Android (2013, not served on Maven Central): com.baidu.mapapi.search.MKSearch; the place search in a city asks the server replacement (/baidu/place on the system property cqjt.server, when set) in the background and answers on the main thread; every other search answers its listener with error 100 (result not found) and no result.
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

	/**
	 * Unlike the SDK, this asks the host named by the system property cqjt.server, and gives error
	 * 100 when that property is unset, the request fails or no place comes back; lat and lon are
	 * scaled to micro-degrees, so 29.5 becomes 29500000.
	 */
	public int poiSearchInCity(final String city, final String key) {
		final String server = System.getProperty("cqjt.server");
		new Thread(() -> {
			MKPoiResult result = new MKPoiResult();
			try {
				if (server != null) {
					java.net.URL url = new java.net.URL("http://" + server + "/baidu/place?region="
							+ java.net.URLEncoder.encode(city, "UTF-8") + "&query=" + java.net.URLEncoder.encode(key, "UTF-8"));
					try (java.io.InputStream in = url.openStream()) {
						org.json.JSONArray places = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("data");
						for (int i = 0; i < places.length(); i++) {
							org.json.JSONObject p = places.getJSONObject(i);
							MKPoiInfo info = new MKPoiInfo();
							info.name = p.optString("name");
							info.address = p.optString("address");
							info.city = p.optString("city");
							info.pt = new GeoPoint((int) (p.getDouble("lat") * 1e6), (int) (p.getDouble("lon") * 1e6));
							result.getAllPoi().add(info);
						}
					}
				}
			} catch (Exception e) {
				result.getAllPoi().clear();
			}
			final boolean found = result.getNumPois() > 0;
			new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
					listener.onGetPoiResult(found ? result : null, 0, found ? 0 : ERROR_RESULT_NOT_FOUND));
		}).start();
		return 0;
	}

	/**
	 * Unlike the SDK, poiSearchNearBy, busLineSearch and transitSearch never search: each calls
	 * its listener at once, on the calling thread, with null and error 100.
	 */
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
