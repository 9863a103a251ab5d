// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.core.geometry.Envelope.
package com.esri.core.geometry;

public class Envelope extends Geometry {
	private final double xmin, ymin, xmax, ymax;

	public Envelope(double xmin, double ymin, double xmax, double ymax) {
		this.xmin = Math.min(xmin, xmax);
		this.ymin = Math.min(ymin, ymax);
		this.xmax = Math.max(xmin, xmax);
		this.ymax = Math.max(ymin, ymax);
	}

	public double getXMin() {
		return xmin;
	}

	public double getYMin() {
		return ymin;
	}

	public double getXMax() {
		return xmax;
	}

	public double getYMax() {
		return ymax;
	}

	public Point getCenter() {
		return new Point((xmin + xmax) / 2, (ymin + ymax) / 2);
	}

	@Override
	public Type getType() {
		return Type.ENVELOPE;
	}
}
