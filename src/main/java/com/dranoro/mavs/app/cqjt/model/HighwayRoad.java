/*
 * Holds one expressway row: a local id, a road code and a road name. HighwayRoadDao builds it from
 * a cursor and reads its getters when binding statements.
 */
package com.dranoro.mavs.app.cqjt.model;

/**
 * Expressway (row of HIGHWAY_ROAD).
 */
public class HighwayRoad {

	private Long id;
	/**
	 * Any of the three fields may be null. The DAO then stores SQL NULL.
	 */
	private String roadCode;
	private String roadName;

	public HighwayRoad() {
	}

	public HighwayRoad(Long id, String roadCode, String roadName) {
		this.id = id;
		this.roadCode = roadCode;
		this.roadName = roadName;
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

	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}
}
