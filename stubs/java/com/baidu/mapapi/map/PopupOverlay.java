// Stand-in for the Baidu Map SDK v2 for Android (2013, not served on Maven Central): com.baidu.mapapi.map.PopupOverlay.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
	}

	/**
	 * Shows nothing, unlike the SDK, which draws the bitmaps above the point.
	 */
	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int offsetY) {
	}

	public void hidePop() {
	}
}
