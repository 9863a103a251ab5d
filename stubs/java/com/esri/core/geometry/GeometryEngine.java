// Stand-in for ArcGIS Runtime for Android 10.x (not served on Maven Central): com.esri.core.geometry.GeometryEngine, planar distance and WGS84 <-> Web Mercator projection.
package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;

public class GeometryEngine {
	private static final double R = 6378137.0;

	/** Planar distance between two geometries (0 when they touch or one lies inside a polygon). */
	public static double distance(Geometry g1, Geometry g2, SpatialReference sr) {
		if (inside(g1, g2) || inside(g2, g1)) {
			return 0;
		}
		List<double[]> a = segments(g1), b = segments(g2);
		double min = Double.NaN;
		for (double[] s : a) {
			for (double[] t : b) {
				double d = segmentDistance(s, t);
				if (Double.isNaN(min) || d < min) {
					min = d;
				}
			}
		}
		return min;
	}

	/** Projects WGS84 longitude x / latitude y into sr. */
	public static Point project(double x, double y, SpatialReference sr) {
		return (Point) project(new Point(x, y), SpatialReference.create(SpatialReference.WKID_WGS84), sr);
	}

	/**
	 * Converts only between WGS84 and Web Mercator; any other pair gives back the same geometry
	 * object unprojected, unlike ArcGIS, which handles many coordinate systems.
	 */
	public static Geometry project(Geometry geometry, SpatialReference from, SpatialReference to) {
		boolean toMercator = !from.isWebMercator() && to.isWebMercator();
		boolean toWgs84 = from.isWebMercator() && !to.isWebMercator();
		if (!toMercator && !toWgs84) {
			return geometry;
		}
		if (geometry instanceof Point) {
			Point p = (Point) geometry;
			return toMercator ? toMercator(p.getX(), p.getY()) : toWgs84(p.getX(), p.getY());
		}
		if (geometry instanceof Envelope) {
			Envelope e = (Envelope) geometry;
			Point lo = (Point) project(new Point(e.getXMin(), e.getYMin()), from, to);
			Point hi = (Point) project(new Point(e.getXMax(), e.getYMax()), from, to);
			return new Envelope(lo.getX(), lo.getY(), hi.getX(), hi.getY());
		}
		MultiPath src = (MultiPath) geometry;
		MultiPath dst = src instanceof Polygon ? new Polygon() : new Polyline();
		for (int path = 0; path < src.getPathCount(); path++) {
			for (int i = src.pathStarts.get(path); i < src.getPathEnd(path); i++) {
				Point p = (Point) project(src.points.get(i), from, to);
				if (i == src.pathStarts.get(path)) {
					dst.startPath(p);
				} else {
					dst.lineTo(p);
				}
			}
		}
		return dst;
	}

	private static Point toMercator(double lon, double lat) {
		double x = Math.toRadians(lon) * R;
		double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * R;
		return new Point(x, y);
	}

	private static Point toWgs84(double x, double y) {
		double lon = Math.toDegrees(x / R);
		double lat = Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2);
		return new Point(lon, lat);
	}

	/** Segments {x1, y1, x2, y2} of a geometry; a point is one zero-length segment. */
	static List<double[]> segments(Geometry g) {
		List<double[]> list = new ArrayList<double[]>();
		if (g instanceof Point) {
			Point p = (Point) g;
			list.add(new double[] { p.getX(), p.getY(), p.getX(), p.getY() });
		} else if (g instanceof Envelope) {
			Envelope e = (Envelope) g;
			double[] xs = { e.getXMin(), e.getXMax(), e.getXMax(), e.getXMin() };
			double[] ys = { e.getYMin(), e.getYMin(), e.getYMax(), e.getYMax() };
			for (int i = 0; i < 4; i++) {
				list.add(new double[] { xs[i], ys[i], xs[(i + 1) % 4], ys[(i + 1) % 4] });
			}
		} else if (g instanceof MultiPath) {
			MultiPath m = (MultiPath) g;
			for (int path = 0; path < m.getPathCount(); path++) {
				int start = m.pathStarts.get(path), end = m.getPathEnd(path);
				for (int i = start; i < end; i++) {
					Point p = m.points.get(i);
					Point q = i + 1 < end ? m.points.get(i + 1) : (g instanceof Polygon ? m.points.get(start) : null);
					if (q != null) {
						list.add(new double[] { p.getX(), p.getY(), q.getX(), q.getY() });
					} else if (end - start == 1) {
						list.add(new double[] { p.getX(), p.getY(), p.getX(), p.getY() });
					}
				}
			}
		}
		return list;
	}

	/** True when area geometry a (polygon or envelope) contains the first vertex of b. */
	private static boolean inside(Geometry a, Geometry b) {
		if (!(a instanceof Polygon || a instanceof Envelope)) {
			return false;
		}
		List<double[]> bs = segments(b);
		if (bs.isEmpty()) {
			return false;
		}
		double x = bs.get(0)[0], y = bs.get(0)[1];
		boolean in = false;
		for (double[] s : segments(a)) {
			if ((s[1] > y) != (s[3] > y) && x < (s[2] - s[0]) * (y - s[1]) / (s[3] - s[1]) + s[0]) {
				in = !in;
			}
		}
		return in;
	}

	private static double segmentDistance(double[] s, double[] t) {
		if (intersects(s, t)) {
			return 0;
		}
		return Math.min(Math.min(pointSegment(s[0], s[1], t), pointSegment(s[2], s[3], t)),
				Math.min(pointSegment(t[0], t[1], s), pointSegment(t[2], t[3], s)));
	}

	private static double pointSegment(double x, double y, double[] s) {
		double dx = s[2] - s[0], dy = s[3] - s[1];
		double len2 = dx * dx + dy * dy;
		double k = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - s[0]) * dx + (y - s[1]) * dy) / len2));
		return Math.hypot(x - (s[0] + k * dx), y - (s[1] + k * dy));
	}

	private static boolean intersects(double[] s, double[] t) {
		double d1 = cross(t, s[0], s[1]), d2 = cross(t, s[2], s[3]);
		double d3 = cross(s, t[0], t[1]), d4 = cross(s, t[2], t[3]);
		return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0));
	}

	private static double cross(double[] s, double x, double y) {
		return (s[2] - s[0]) * (y - s[1]) - (s[3] - s[1]) * (x - s[0]);
	}
}
