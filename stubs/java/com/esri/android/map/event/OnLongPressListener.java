// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.android.map.event.OnLongPressListener.
package com.esri.android.map.event;

public interface OnLongPressListener {
	void onLongPress(float x, float y);
}
