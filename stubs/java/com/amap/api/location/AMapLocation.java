// Stand-in for the AMap (Gaode) Android location SDK 5.x (its jar needs Android native libraries and AMap servers): com.amap.api.location.AMapLocation,
// an Android Location without AMap's address lookup (address fields are empty).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation(Location location) {
		super(location);
	}

	public int getErrorCode() {
		return 0;
	}

	public String getPoiName() {
		return "";
	}

	public String getAoiName() {
		return "";
	}

	public String getAddress() {
		return "";
	}

	public String getCity() {
		return "";
	}

	public String getCityCode() {
		return "";
	}

	public String getAdCode() {
		return "";
	}

	public String getDistrict() {
		return "";
	}

	public String getBuildingId() {
		return "";
	}
}
