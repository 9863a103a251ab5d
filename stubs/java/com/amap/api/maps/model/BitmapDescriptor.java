// Stand-in for the AMap (Gaode) Android 3D map SDK 7.x (its jar needs Android native libraries and AMap servers): com.amap.api.maps.model.BitmapDescriptor.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {
	private final View view;

	BitmapDescriptor(View view) {
		this.view = view;
	}

	/** The view the icon was made from (fromView), else null. */
	public View getView() {
		return view;
	}
}
