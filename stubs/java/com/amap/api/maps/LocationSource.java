// Stand-in for the AMap (Gaode) Android 3D map SDK 7.x (its jar needs Android native libraries and AMap servers): com.amap.api.maps.LocationSource.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
