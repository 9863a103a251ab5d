// Stand-in for the AMap (Gaode) Android 3D map SDK 7.x (its jar needs Android native libraries and AMap servers): com.amap.api.maps.model.BitmapDescriptor.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
