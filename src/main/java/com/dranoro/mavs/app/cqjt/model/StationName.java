/*
 * Public-field holder for a station name and its coordinates, kept as strings.
 */
package com.dranoro.mavs.app.cqjt.model;

public class StationName {
	public String stationName;
	public String latitude;
	public String longitude;
}
