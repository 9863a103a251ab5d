/*
 * Holds one coach destination row as plain fields for IntercityEndStationDao, which builds it
 * through the eight-argument constructor and reads it back through the getters. The getPrimaryKey,
 * setPrimaryKey and copyProperty overrides let the base type read, set and copy any entity without
 * knowing its class, and all three go through the id field.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._IntercityEndStation;

/**
 * Destination of the intercity coaches (row of INTERCITY_END_STATION).
 */
public class IntercityEndStation extends _IntercityEndStation {

	private Long id;
	private Long p_id;
	private String province;
	private String city;
	private String endStationCode;
	private String endStationName;
	private Integer focus;
	private java.util.Date updateTime;

	public IntercityEndStation() {
	}

	/**
	 * Parameter order mirrors the column order, which IntercityEndStationDao.readEntity depends on
	 * when it passes cursor values positionally.
	 */
	public IntercityEndStation(Long id, Long p_id, String province, String city, String endStationCode, String endStationName, Integer focus, java.util.Date updateTime) {
		this.id = id;
		this.p_id = p_id;
		this.province = province;
		this.city = city;
		this.endStationCode = endStationCode;
		this.endStationName = endStationName;
		this.focus = focus;
		this.updateTime = updateTime;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getP_id() {
		return p_id;
	}

	public void setP_id(Long p_id) {
		this.p_id = p_id;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEndStationCode() {
		return endStationCode;
	}

	public void setEndStationCode(String endStationCode) {
		this.endStationCode = endStationCode;
	}

	public String getEndStationName() {
		return endStationName;
	}

	public void setEndStationName(String endStationName) {
		this.endStationName = endStationName;
	}

	public Integer getFocus() {
		return focus;
	}

	public void setFocus(Integer focus) {
		this.focus = focus;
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
		// A value that is not a Long throws ClassCastException. Null passes the cast and clears
		// the id, so a later insert through the DAO binds NULL and SQLite assigns one.
		setId((Long) value);
	}

	/**
	 * Copies every column field, id included; the source must be a IntercityEndStation.
	 */
	@Override
	public void copyProperty(Object o) {
		// A null argument throws NullPointerException at the first field read, and another class
		// throws ClassCastException. updateTime is shared by reference, so changing that Date
		// later changes both entities.
		IntercityEndStation e = (IntercityEndStation) o;
		this.id = e.id;
		this.p_id = e.p_id;
		this.province = e.province;
		this.city = e.city;
		this.endStationCode = e.endStationCode;
		this.endStationName = e.endStationName;
		this.focus = e.focus;
		this.updateTime = e.updateTime;
	}
}
