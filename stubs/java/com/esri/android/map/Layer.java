// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.android.map.Layer, base of the layers a MapView keeps.
package com.esri.android.map;

import com.esri.core.geometry.SpatialReference;

public abstract class Layer {
	private static long lastHandle;
	protected long nativeHandle;
	MapView mapView;
	SpatialReference spatialReference;

	public long getID() {
		return nativeHandle;
	}

	/** Hands out a new layer handle. */
	protected long create() {
		synchronized (Layer.class) {
			return ++lastHandle;
		}
	}

	protected void setDefaultSpatialReference(SpatialReference sr) {
		spatialReference = sr;
	}

	protected void initLayer() {
	}

	public void recycle() {
		nativeHandle = 0;
	}
}
