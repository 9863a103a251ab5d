// Stand-in for the AMap (Gaode) Android location SDK 5.x (its jar needs Android native libraries and AMap servers): com.amap.api.location.AMapLocation,
// an Android Location with the address that AMapLocationClient looked up for it (empty fields when none was found).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	String poiName = "";
	String address = "";
	String city = "";
	String cityCode = "";
	String adCode = "";
	String district = "";

	public AMapLocation(Location location) {
		super(location);
	}

	/**
	 * Always 0 here; AMap sets a nonzero code when locating fails.
	 */
	public int getErrorCode() {
		return 0;
	}

	public String getPoiName() {
		return poiName;
	}

	public String getAoiName() {
		return "";
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAdCode() {
		return adCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getBuildingId() {
		return "";
	}
}
