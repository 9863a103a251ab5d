// Stand-in for the Baidu Location SDK v3 for Android (not served on Maven Central): com.baidu.location.LocationClient; start() reports the last location Android's LocationManager has (any provider) to the listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private BDLocation lastLocation;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public BDLocation getLastKnownLocation() {
		return lastLocation;
	}

	/**
	 * Reports at most once, during this call; Baidu's client keeps reporting at the option's scan
	 * span until stop().
	 */
	public void start() {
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
		if (best != null) {
			lastLocation = new BDLocation(best);
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(lastLocation);
			}
		}
	}

	public void stop() {
	}
}
