/*
 * Holds one toll-station row: a local id, the road code it belongs to, and its own code and name,
 * all kept as text except the id. HighwayStationDao fills it through the constructor or the
 * setters and reads the getters when writing a row.
 */
package com.dranoro.mavs.app.cqjt.model;

/**
 * Toll station on an expressway (row of HIGHWAY_STATION); roadCode is its road's code.
 */
public class HighwayStation {

	private Long id;
	private String roadCode;
	/**
	 * Any of the four fields may be null, and the DAO then stores SQL NULL for it.
	 */
	private String stationCode;
	private String stationName;

	public HighwayStation() {
	}

	public HighwayStation(Long id, String roadCode, String stationCode, String stationName) {
		this.id = id;
		this.roadCode = roadCode;
		this.stationCode = stationCode;
		this.stationName = stationName;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRoadCode() {
		return roadCode;
	}

	public void setRoadCode(String roadCode) {
		this.roadCode = roadCode;
	}

	public String getStationCode() {
		return stationCode;
	}

	public void setStationCode(String stationCode) {
		this.stationCode = stationCode;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
}
