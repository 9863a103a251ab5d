/*
 * An entity for one BUS_STATION row, with a local key, id, apart from serverSideId. Every field is
 * a nullable wrapper, so a NULL column stays null, and a missing coordinate is null rather than 0.
 * The primary-key hooks pass through to id, and copyProperty overwrites every field from another
 * BusStation, so an instance takes on another's state while the reference stays the same.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._BusStation;

/**
 * Bus stop (row of BUS_STATION); routes refer to it by serverSideId.
 */
public class BusStation extends _BusStation {

	/**
	 * Null until inserted; the DAO then sets it from the row id.
	 */
	private Long id;
	private Long serverSideId;
	private String name;
	private String name_py;
	/**
	 * Latitude and longitude are stored as REAL; null means no position.
	 */
	private Double latitude;
	private Double longitude;
	/**
	 * Stored by the DAO as 1 or 0; null means no value.
	 */
	private Boolean delete;
	private java.util.Date update_time;

	public BusStation() {
	}

	public BusStation(Long id, Long serverSideId, String name, String name_py, Double latitude, Double longitude, Boolean delete, java.util.Date update_time) {
		this.id = id;
		this.serverSideId = serverSideId;
		this.name = name;
		this.name_py = name_py;
		this.latitude = latitude;
		this.longitude = longitude;
		this.delete = delete;
		this.update_time = update_time;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getServerSideId() {
		return serverSideId;
	}

	public void setServerSideId(Long serverSideId) {
		this.serverSideId = serverSideId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_py() {
		return name_py;
	}

	public void setName_py(String name_py) {
		this.name_py = name_py;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Boolean getDelete() {
		return delete;
	}

	public void setDelete(Boolean delete) {
		this.delete = delete;
	}

	public java.util.Date getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(java.util.Date update_time) {
		this.update_time = update_time;
	}

	@Override
	public Object getPrimaryKey() {
		return getId();
	}

	@Override
	public void setPrimaryKey(Object value) {
		// The value must be a Long or null: an Integer, for example, throws ClassCastException,
		// and null clears the id.
		setId((Long) value);
	}

	/**
	 * Copies every column field, id included; the source must be a BusStation.
	 */
	@Override
	public void copyProperty(Object o) {
		// Throws ClassCastException for any other type, and NullPointerException on the first
		// field read when o is null.
		BusStation e = (BusStation) o;
		// References are shared: update_time points to the same mutable Date in both stations.
		this.id = e.id;
		this.serverSideId = e.serverSideId;
		this.name = e.name;
		this.name_py = e.name_py;
		this.latitude = e.latitude;
		this.longitude = e.longitude;
		this.delete = e.delete;
		this.update_time = e.update_time;
	}
}
