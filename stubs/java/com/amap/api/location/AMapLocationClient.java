// Stand-in for the AMap (Gaode) Android location SDK 5.x (its jar needs Android native libraries and AMap servers): com.amap.api.location.AMapLocationClient;
// startLocation() reports the last location Android's LocationManager has (any provider) to the listener, on the main thread, with the
// address of the nearest place that the server replacement knows (/amap/regeo on the system property cqjt.server, asked in the background).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class AMapLocationClient {
	private final Context context;
	private AMapLocationListener listener;

	public AMapLocationClient(Context context) {
		this.context = context;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	/**
	 * The option is ignored here; AMap uses it for the mode and interval of fixes.
	 */
	public void setLocationOption(AMapLocationClientOption option) {
	}

	public void startLocation() {
		Location best = null;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : lm.getProviders(false)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
		} catch (SecurityException e) {
			// no location permission: nothing to report
		}
		// Without a last known location the listener never hears back, whereas AMap still calls it
		// with a nonzero error code.
		if (best == null) return;
		final AMapLocation location = new AMapLocation(best);
		final String server = System.getProperty("cqjt.server");
		new Thread(() -> {
			try {
				if (server != null) lookUp(location, server);
			} catch (Exception e) {
				// no address: the fields stay empty
			}
			new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
				if (listener != null) listener.onLocationChanged(location);
			});
		}).start();
	}

	private static void lookUp(AMapLocation location, String server) throws Exception {
		java.net.URL url = new java.net.URL("http://" + server + "/amap/regeo?location=" + location.getLongitude() + "," + location.getLatitude());
		try (java.io.InputStream in = url.openStream()) {
			org.json.JSONArray places = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("data");
			if (places.length() == 0) return;
			org.json.JSONObject p = places.getJSONObject(0);
			location.poiName = p.optString("name");
			location.address = p.optString("address");
			location.district = p.optString("district");
			location.city = p.optString("city");
			location.cityCode = p.optString("citycode");
			location.adCode = p.optString("adcode");
		}
	}

	public void stopLocation() {
	}

	public void onDestroy() {
		listener = null;
	}
}
