// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.android.map.event.OnSingleTapListener.
package com.esri.android.map.event;

public interface OnSingleTapListener {
	void onSingleTap(float x, float y);
}
