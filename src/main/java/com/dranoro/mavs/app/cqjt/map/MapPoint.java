/*
 * Mutable serializable coordinate pair in which x is always longitude and y latitude; constructors
 * copy from another point, from a Location or from raw values.
 */
package com.dranoro.mavs.app.cqjt.map;

import android.location.Location;

import java.io.Serializable;

public class MapPoint implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public MapPoint() {

	}

	public MapPoint(MapPoint p) {
		this(p.getLongitude(), p.getLatitude());
	}

	/**
	 * Longitude comes first, matching the x-then-y order.
	 */
	public MapPoint(double x_longitude, double y_latitude) {
		longitude = x_longitude;
		latitude = y_latitude;
	}
	
	public MapPoint(Location loc){
		this(loc.getLongitude(),loc.getLatitude());
	}

	/**
	 * Copies both values from p, which must not be null.
	 */
	public void setPoint(MapPoint p) {

		latitude = p.getLatitude();
		longitude = p.getLongitude();
	}

	double longitude;

	public double getLongitude() {
		return longitude;
	}

	/**
	 * x 经度
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	double latitude;

	/**
	 * y 纬度
	 */
	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * 横坐标
	 */
	public double getX() {
		return longitude;
	}

	/**
	 * 纵坐标
	 */
	public double getY() {
		return latitude;
	}

	public void setX(double value) {
		longitude = value;
	}

	public void setY(double value) {
		latitude = value;
	}

	/**
	 * For example, new MapPoint(106.5, 29.5) gives " WGS84(x,y) : 106.5,29.5", with the leading
	 * space.
	 */
	public String toText() {
		return " WGS84(x,y) : " + getX() + "," + getY();
	}
}
