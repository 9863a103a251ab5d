// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.android.map.LocationService; start() reports the last location Android's LocationManager has.
package com.esri.android.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.esri.core.symbol.Symbol;

public class LocationService {
	private final Context context;
	private LocationListener listener;
	private Location location;
	private boolean started;
	private boolean accuracyCircleOn = true;
	private boolean allowNetworkLocation;

	LocationService(Context context) {
		this.context = context;
	}

	public void setSymbol(Symbol symbol) {
	}

	public void setAutoPan(boolean autoPan) {
	}

	public void setAccuracyCircleOn(boolean on) {
		accuracyCircleOn = on;
	}

	public boolean isAccuracyCircleOn() {
		return accuracyCircleOn;
	}

	public void setAllowNetworkLocation(boolean allow) {
		allowNetworkLocation = allow;
	}

	public boolean isAllowNetworkLocation() {
		return allowNetworkLocation;
	}

	public boolean isBearingOn() {
		return false;
	}

	public int getMaxAccuracyCircleSize() {
		return 0;
	}

	public void setLocationListener(LocationListener listener) {
		this.listener = listener;
	}

	public Location getLocation() {
		return location;
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Reports the newest last-known fix of every provider once, even with network location off,
	 * and never asks for updates, unlike ArcGIS, which tracks the device and draws it.
	 */
	public void start() {
		started = true;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : lm.getProviders(false)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (location == null || l.getTime() > location.getTime())) {
					location = l;
				}
			}
		} catch (SecurityException e) {
			// no location permission: nothing to report
		}
		if (location != null && listener != null) {
			listener.onLocationChanged(location);
		}
	}

	public void stop() {
		started = false;
	}
}
