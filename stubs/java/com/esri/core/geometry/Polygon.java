// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.core.geometry.Polygon.
package com.esri.core.geometry;

public class Polygon extends MultiPath {

	@Override
	public Type getType() {
		return Type.POLYGON;
	}
}
