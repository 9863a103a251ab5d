// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.core.geometry.Polyline.
package com.esri.core.geometry;

public class Polyline extends MultiPath {

	@Override
	public Type getType() {
		return Type.POLYLINE;
	}
}
