/*
 * Serializable record of one case entry with date, address, description, department name and
 * vehicle, all plain strings set through the constructor or setters with no validation.
 */
package com.dranoro.mavs.app.cqjt.model;

import java.io.Serializable;

public class PeccancyInfo implements Serializable {
	private String caseDate;
	private String caseAddr;
	private String caseInfo;
	private String deptName;
	private String vehicle;

	public String getCaseDate() {
		return caseDate;
	}

	public void setCaseDate(String caseDate) {
		this.caseDate = caseDate;
	}

	public String getCaseAddr() {
		return caseAddr;
	}

	public void setCaseAddr(String caseAddr) {
		this.caseAddr = caseAddr;
	}

	public String getCaseInfo() {
		return caseInfo;
	}

	public void setCaseInfo(String caseInfo) {
		this.caseInfo = caseInfo;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getVehicle() {
		return vehicle;
	}

	public void setVehicle(String vehicle) {
		this.vehicle = vehicle;
	}

	public PeccancyInfo(String caseDate, String caseAddr, String caseInfo,
			String deptName, String vehicle) {
		// Explicit call to Object's constructor; it does nothing beyond the implicit one.
		super();
		this.caseDate = caseDate;
		this.caseAddr = caseAddr;
		this.caseInfo = caseInfo;
		this.deptName = deptName;
		this.vehicle = vehicle;
	}

	/**
	 * Leaves all five fields null so they can be filled through the setters.
	 */
	public PeccancyInfo() {
	}
}
