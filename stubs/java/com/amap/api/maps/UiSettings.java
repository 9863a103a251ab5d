// Stand-in for the AMap (Gaode) Android 3D map SDK 7.x (its jar needs Android native libraries and AMap servers): com.amap.api.maps.UiSettings.
package com.amap.api.maps;

public final class UiSettings {
	UiSettings() {
	}

	/**
	 * Every setter here ignores its argument; in AMap each one changes the map's controls or
	 * gestures.
	 */
	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
	}

	public void setScrollGesturesEnabled(boolean enabled) {
	}

	public void setScaleControlsEnabled(boolean enabled) {
	}

	public void setTiltGesturesEnabled(boolean enabled) {
	}

	public void setZoomInByScreenCenter(boolean enabled) {
	}
}
