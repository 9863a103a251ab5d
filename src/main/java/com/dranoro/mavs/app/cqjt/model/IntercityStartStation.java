/*
 * Holds one departure coach station row, with location and contact fields, as plain fields for
 * IntercityStartStationDao. The DAO fills it through the twelve-argument constructor or the
 * setters and reads it through the getters. The primary-key and copyProperty overrides give the
 * base type untyped access to the id and a whole-entity copy.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._IntercityStartStation;

/**
 * Coach station the intercity coaches leave from (row of INTERCITY_START_STATION).
 */
public class IntercityStartStation extends _IntercityStartStation {

	private Long id;
	private Long p_id;
	private String distinction;
	private String startStationName;
	private String startStationCode;
	private String pinyin;
	private Integer focus;
	/**
	 * Latitude and longitude are boxed Doubles, so an absent coordinate stays null rather than
	 * 0.0, which would be a real point.
	 */
	private Double latitude;
	private Double longitude;
	private String telephone;
	private String address;
	/**
	 * The DAO stores this as the text from toDateTimeString and rebuilds it with
	 * parseDateTimeString on load.
	 */
	private java.util.Date updateTime;

	public IntercityStartStation() {
	}

	/**
	 * Parameter order mirrors the column order. IntercityStartStationDao.readEntity passes cursor
	 * values positionally, so reordering here without changing it there misassigns fields.
	 */
	public IntercityStartStation(Long id, Long p_id, String distinction, String startStationName, String startStationCode, String pinyin, Integer focus, Double latitude, Double longitude, String telephone, String address, java.util.Date updateTime) {
		this.id = id;
		this.p_id = p_id;
		this.distinction = distinction;
		this.startStationName = startStationName;
		this.startStationCode = startStationCode;
		this.pinyin = pinyin;
		this.focus = focus;
		this.latitude = latitude;
		this.longitude = longitude;
		this.telephone = telephone;
		this.address = address;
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

	public String getDistinction() {
		return distinction;
	}

	public void setDistinction(String distinction) {
		this.distinction = distinction;
	}

	public String getStartStationName() {
		return startStationName;
	}

	public void setStartStationName(String startStationName) {
		this.startStationName = startStationName;
	}

	public String getStartStationCode() {
		return startStationCode;
	}

	public void setStartStationCode(String startStationCode) {
		this.startStationCode = startStationCode;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public Integer getFocus() {
		return focus;
	}

	public void setFocus(Integer focus) {
		this.focus = focus;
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

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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
		// Only a Long or null is accepted; any other type, such as an Integer key, throws
		// ClassCastException.
		setId((Long) value);
	}

	/**
	 * Copies every column field, id included; the source must be a IntercityStartStation.
	 */
	@Override
	public void copyProperty(Object o) {
		// Null throws NullPointerException and another class throws ClassCastException. The copy
		// is shallow, so afterward updateTime is the same Date object in both entities, while the
		// boxed numbers and strings are immutable.
		IntercityStartStation e = (IntercityStartStation) o;
		this.id = e.id;
		this.p_id = e.p_id;
		this.distinction = e.distinction;
		this.startStationName = e.startStationName;
		this.startStationCode = e.startStationCode;
		this.pinyin = e.pinyin;
		this.focus = e.focus;
		this.latitude = e.latitude;
		this.longitude = e.longitude;
		this.telephone = e.telephone;
		this.address = e.address;
		this.updateTime = e.updateTime;
	}
}
