/*
 * Holds one violation row as plain fields for IllegalInfoDao. The DAO builds instances through the
 * six-argument constructor when loading, and reads them through the getters when binding an insert
 * or update.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._IllegalInfo;

/**
 * Traffic violation record (row of ILLEGAL_INFO).
 */
public class IllegalInfo extends _IllegalInfo {

	private Long id;
	private String description;
	private String department;
	private String location;
	private String vehicleType;
	/**
	 * The DAO stores this as the text from toDateTimeString, so a loaded value is whatever
	 * parseDateTimeString rebuilds from that text.
	 */
	private java.util.Date time;

	/**
	 * Plate the record was queried for; not a column, the list screen sets it before showing the
	 * detail.
	 */
	public String carNum;

	public IllegalInfo() {
	}

	/**
	 * Parameter order mirrors the ILLEGAL_INFO column order, which IllegalInfoDao.readEntity
	 * relies on when it passes cursor values positionally; carNum is left null.
	 */
	public IllegalInfo(Long id, String description, String department, String location, String vehicleType, java.util.Date time) {
		this.id = id;
		this.description = description;
		this.department = department;
		this.location = location;
		this.vehicleType = vehicleType;
		this.time = time;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public java.util.Date getTime() {
		return time;
	}

	public void setTime(java.util.Date time) {
		this.time = time;
	}
}
