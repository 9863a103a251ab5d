// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.core.geometry.Point.
package com.esri.core.geometry;

public class Point extends Geometry {
	private double x = Double.NaN;
	private double y = Double.NaN;

	public Point() {
	}

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	@Override
	public Type getType() {
		return Type.POINT;
	}
}
