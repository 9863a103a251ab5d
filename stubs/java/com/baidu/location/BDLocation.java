// Stand-in for the Baidu Location SDK v3 for Android (not served on Maven Central): com.baidu.location.BDLocation, made from an Android Location (no address lookup here).
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;

	private final Location location;

	BDLocation(Location location) {
		this.location = location;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public float getRadius() {
		return location.getAccuracy();
	}

	public float getDerect() {
		return location.getBearing();
	}

	public String getAddrStr() {
		return null;
	}

	public int getLocType() {
		// Only the GPS or network type comes back here; Baidu's SDK also reports offline, cached
		// and error codes.
		return LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
	}
}
