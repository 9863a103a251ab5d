/*
 * An entity for one BUS_ROUTE row. It keeps a local key, id, apart from serverSideId, and every
 * field is a nullable wrapper, so a NULL column stays null. Beyond its accessors it implements the
 * base class's primary-key hooks by passing through to id. copyProperty overwrites every field
 * from another BusRoute, so one instance takes on another's state while the reference stays the
 * same.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._BusRoute;

/**
 * Bus route in one direction (row of BUS_ROUTE); its stops are in BUS_STOPS_RELATION under serverSideId.
 */
public class BusRoute extends _BusRoute {

	/**
	 * Null until inserted; the DAO then sets it from the row id.
	 */
	private Long id;
	/**
	 * Other rows refer to the route by this value, not by id.
	 */
	private Long serverSideId;
	private String name;
	private String start;
	private String end;
	private String direction;
	private Integer stationCount;
	/**
	 * Stored by the DAO as 1 or 0; null means no value.
	 */
	private Boolean delete;
	/**
	 * Stored by the DAO as text from toDateTimeString.
	 */
	private java.util.Date updateTime;

	public BusRoute() {
	}

	public BusRoute(Long id, Long serverSideId, String name, String start, String end, String direction, Integer stationCount, Boolean delete, java.util.Date updateTime) {
		this.id = id;
		this.serverSideId = serverSideId;
		this.name = name;
		this.start = start;
		this.end = end;
		this.direction = direction;
		this.stationCount = stationCount;
		this.delete = delete;
		this.updateTime = updateTime;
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

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public Integer getStationCount() {
		return stationCount;
	}

	public void setStationCount(Integer stationCount) {
		this.stationCount = stationCount;
	}

	public Boolean getDelete() {
		return delete;
	}

	public void setDelete(Boolean delete) {
		this.delete = delete;
	}

	public java.util.Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(java.util.Date updateTime) {
		this.updateTime = updateTime;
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
	 * Copies every column field, id included; the source must be a BusRoute.
	 */
	@Override
	public void copyProperty(Object o) {
		// Throws ClassCastException for any other type, and NullPointerException on the first
		// field read when o is null.
		BusRoute e = (BusRoute) o;
		// References are shared: updateTime points to the same mutable Date, so changing that Date
		// alters both routes.
		this.id = e.id;
		this.serverSideId = e.serverSideId;
		this.name = e.name;
		this.start = e.start;
		this.end = e.end;
		this.direction = e.direction;
		this.stationCount = e.stationCount;
		this.delete = e.delete;
		this.updateTime = e.updateTime;
	}
}
