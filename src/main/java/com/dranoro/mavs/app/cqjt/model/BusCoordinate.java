/*
 * Carries one bus's position on a route: the route, the nearest station, its coordinates, the
 * distance to that station and a direction flag. It is filled either through the constructors and
 * setters or from a JSON object by mappingFrom. It is serializable, so instances can be passed
 * whole.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel.EntityMapping;

import java.io.Serializable;

import org.json.JSONObject;

public class BusCoordinate implements EntityMapping  ,Serializable{

	public BusCoordinate() {
	}

	/**
	 * Sets only the route ID; every other field stays null or 0 until it is set or mapped.
	 */
	public BusCoordinate(String routeId) {
		this.routeId = routeId;
	}

	public BusCoordinate(String routeId, String stationId, String carNumber,
			String latitude, String longitude, String d2NS, int fBackSign) {
		this.routeId = routeId;
		this.stationId = stationId;
		this.carNumber = carNumber;
		this.latitude = latitude;
		this.longitude = longitude;
		this.d2NS = d2NS;
		this.fBackSign = fBackSign;
	}

	// 汽车所在的路线ID
	public String routeId;
	// 距离公交车最近的站点的ID
	public String stationId;
	public String carNumber;
	// 纬度
	public String latitude;
	// 经度
	public String longitude;
	// 距离最近的站点的距离
	public String d2NS;

	// 是否是回程的Flag标志：int类型：0:去程 1:回程
	public int fBackSign;

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getD2NS() {
		return d2NS;
	}

	public void setD2NS(String d2ns) {
		d2NS = d2ns;
	}

	public int getFBackSign() {
		return fBackSign;
	}

	public void setFBackSign(int fBackSign) {
		this.fBackSign = fBackSign;
	}

	/**
	 * Each key is read with the org.json opt methods, so a missing key gives an empty string or 0
	 * instead of an exception. A missing fBackSign therefore reads as 0, the outbound direction.
	 * Coordinates and distance are kept as strings, not parsed. A null s throws a
	 * NullPointerException.
	 */
	public void mappingFrom(JSONObject s) throws Exception {
		routeId = s.optString("routeId");
		stationId = s.optString("stationId");
		carNumber = s.optString("carNumber");
		latitude = s.optString("latitude");
		longitude = s.optString("longitude");
		d2NS = s.optString("d2NS");
		fBackSign = s.optInt("fBackSign");

	}
}
