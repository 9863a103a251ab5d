// Stand-in for the AMap (Gaode) Android location SDK 5.x (its jar needs Android native libraries and AMap servers): com.amap.api.location.AMapLocationClient;
// startLocation() reports the last location Android's LocationManager has (any provider) to the listener.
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
		if (best != null && listener != null) {
			listener.onLocationChanged(new AMapLocation(best));
		}
	}

	public void stopLocation() {
	}

	public void onDestroy() {
		listener = null;
	}
}
