/*
 * Converts points between spherical Mercator coordinates and degrees of longitude and latitude; x
 * scales linearly, y uses the Mercator projection and its inverse, and 0 maps to 0 both ways.
 */
package com.jalranix.util;

import com.esri.core.geometry.Point;

public class MercatorLonlat {
	public static Point Mercator2Lonlat(Point mercator) {
		double x = mercator.getX() / 20037508.34 * 180;
		double y = mercator.getY() / 20037508.34 * 180;
		y = 180 / Math.PI
				* (2 * Math.atan(Math.exp(y * Math.PI / 180)) - Math.PI / 2);
		Point lonLat = new Point(x, y);
		return lonLat;
	}

	public static Point Lonlat2Mercator(Point lonLat) {
		double x = lonLat.getX() * 20037508.34 / 180;
		double y = Math.log(Math.tan((90 + lonLat.getY()) * Math.PI / 360))
				/ (Math.PI / 180);
		y = y * 20037508.34 / 180;
		Point mercator = new Point(x, y);
		return mercator;
	}
}
