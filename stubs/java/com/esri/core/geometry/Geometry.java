// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.core.geometry.Geometry.
package com.esri.core.geometry;

public abstract class Geometry implements java.io.Serializable {

	public enum Type {
		/**
		 * ArcGIS also has other types, such as MULTIPOINT.
		 */
		POINT, POLYLINE, POLYGON, ENVELOPE
	}

	public abstract Type getType();
}
