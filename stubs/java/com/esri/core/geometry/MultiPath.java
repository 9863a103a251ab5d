// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.core.geometry.MultiPath, the paths of a Polyline or Polygon.
package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiPath extends Geometry {
	final List<Point> points = new ArrayList<Point>();
	final List<Integer> pathStarts = new ArrayList<Integer>();

	public void startPath(Point p) {
		startPath(p.getX(), p.getY());
	}

	public void startPath(double x, double y) {
		pathStarts.add(points.size());
		points.add(new Point(x, y));
	}

	public void lineTo(Point p) {
		lineTo(p.getX(), p.getY());
	}

	public void lineTo(double x, double y) {
		if (pathStarts.isEmpty()) {
			pathStarts.add(points.size());
		}
		points.add(new Point(x, y));
	}

	public int getPointCount() {
		return points.size();
	}

	public Point getPoint(int index) {
		Point p = points.get(index);
		return new Point(p.getX(), p.getY());
	}

	public int getPathCount() {
		return pathStarts.size();
	}

	int getPathEnd(int path) {
		return path + 1 < pathStarts.size() ? pathStarts.get(path + 1) : points.size();
	}

	/** Planar length of all paths (closing segments included for polygons). */
	public double calculateLength2D() {
		double len = 0;
		for (double[] s : GeometryEngine.segments(this)) {
			len += Math.hypot(s[2] - s[0], s[3] - s[1]);
		}
		return len;
	}
}
