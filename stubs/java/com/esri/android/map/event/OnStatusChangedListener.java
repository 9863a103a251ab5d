// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.android.map.event.OnStatusChangedListener.
package com.esri.android.map.event;

public interface OnStatusChangedListener {

	/**
	 * Only INITIALIZED exists here; ArcGIS also has states such as LAYER_LOADED and
	 * INITIALIZATION_FAILED.
	 */
	enum STATUS {
		INITIALIZED
	}

	void onStatusChanged(Object source, STATUS status);
}
