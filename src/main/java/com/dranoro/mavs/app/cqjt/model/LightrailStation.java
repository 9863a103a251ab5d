/*
 * Holds one light-rail station row as a mutable bean with sixteen nullable fields. Values arrive
 * through the constructors or setters, and LightrailStationDao reads them when binding and reading
 * rows. The primary-key overrides go through id, so getPrimaryKey and setPrimaryKey act the same
 * as getId and setId. copyProperty overwrites every field from another instance of this class, so
 * one object can take on another's state without its reference being replaced.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._LightrailStation;

public class LightrailStation extends _LightrailStation {

	/**
	 * Key field. It stays null until it is set, and the DAO fills it with the new row id after an
	 * insert.
	 */
	private Long id;
	private Long p_id;
	private String name;
	private String namepy;
	private Integer order_no;
	private Long route_id;
	private Integer direction;
	/**
	 * The update time and the four workday and weekday times are held as Date objects here. The
	 * DAO turns them into text when writing and parses them back when reading.
	 */
	private java.util.Date update_time;
	private String ride;
	private Integer is_opened;
	private java.util.Date workday_end_time;
	private java.util.Date weekday_start_time;
	private java.util.Date weekday_end_time;
	private java.util.Date workday_start_time;
	/**
	 * Boxed, so a missing value stays null. The DAO writes true as 1 and false as 0.
	 */
	private Boolean deleted;
	private String route_array;

	public LightrailStation() {
	}

	public LightrailStation(Long id) {
		this.id = id;
	}

	/**
	 * The parameter order matches the DAO's column order, so readEntity passes cursor columns 0 to
	 * 15 straight into this constructor.
	 */
	public LightrailStation(Long id, Long p_id, String name, String namepy,
			Integer order_no, Long route_id, Integer direction,
			java.util.Date update_time, String ride, Integer is_opened,
			java.util.Date workday_end_time,
			java.util.Date weekday_start_time, java.util.Date weekday_end_time,
			java.util.Date workday_start_time, Boolean deleted,
			String route_array) {
		this.id = id;
		this.p_id = p_id;
		this.name = name;
		this.namepy = namepy;
		this.order_no = order_no;
		this.route_id = route_id;
		this.direction = direction;
		this.update_time = update_time;
		this.ride = ride;
		this.is_opened = is_opened;
		this.workday_end_time = workday_end_time;
		this.weekday_start_time = weekday_start_time;
		this.weekday_end_time = weekday_end_time;
		this.workday_start_time = workday_start_time;
		this.deleted = deleted;
		this.route_array = route_array;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNamepy() {
		return namepy;
	}

	public void setNamepy(String namepy) {
		this.namepy = namepy;
	}

	public Integer getOrder_no() {
		return order_no;
	}

	public void setOrder_no(Integer order_no) {
		this.order_no = order_no;
	}

	public Long getRoute_id() {
		return route_id;
	}

	public void setRoute_id(Long route_id) {
		this.route_id = route_id;
	}

	public Integer getDirection() {
		return direction;
	}

	public void setDirection(Integer direction) {
		this.direction = direction;
	}

	public java.util.Date getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(java.util.Date update_time) {
		this.update_time = update_time;
	}

	public String getRide() {
		return ride;
	}

	public void setRide(String ride) {
		this.ride = ride;
	}

	public Integer getIs_opened() {
		return is_opened;
	}

	public void setIs_opened(Integer is_opened) {
		this.is_opened = is_opened;
	}

	public java.util.Date getWorkday_end_time() {
		return workday_end_time;
	}

	public void setWorkday_end_time(java.util.Date workday_end_time) {
		this.workday_end_time = workday_end_time;
	}

	public java.util.Date getWeekday_start_time() {
		return weekday_start_time;
	}

	public void setWeekday_start_time(java.util.Date weekday_start_time) {
		this.weekday_start_time = weekday_start_time;
	}

	public java.util.Date getWeekday_end_time() {
		return weekday_end_time;
	}

	public void setWeekday_end_time(java.util.Date weekday_end_time) {
		this.weekday_end_time = weekday_end_time;
	}

	public java.util.Date getWorkday_start_time() {
		return workday_start_time;
	}

	public void setWorkday_start_time(java.util.Date workday_start_time) {
		this.workday_start_time = workday_start_time;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public String getRoute_array() {
		return route_array;
	}

	public void setRoute_array(String route_array) {
		this.route_array = route_array;
	}

	@Override
	public Object getPrimaryKey() {
		return this.getId();
	}

	@Override
	public void setPrimaryKey(Object value) {
		// The cast throws ClassCastException for any value that is not a Long, such as an Integer
		// 5, so callers must pass a Long.
		this.setId((Long) value);
	}

	@Override
	public void copyProperty(Object o) {
		// Throws ClassCastException when o is not a LightrailStation. Fields are assigned by
		// reference, so afterwards both instances share the same Date objects, and changing one
		// Date in place shows in both.
		LightrailStation e = (LightrailStation) o;
		this.id = e.id;
		this.p_id = e.p_id;
		this.name = e.name;
		this.namepy = e.namepy;
		this.order_no = e.order_no;
		this.route_id = e.route_id;
		this.direction = e.direction;
		this.update_time = e.update_time;
		this.ride = e.ride;
		this.is_opened = e.is_opened;
		this.workday_end_time = e.workday_end_time;
		this.weekday_start_time = e.weekday_start_time;
		this.weekday_end_time = e.weekday_end_time;
		this.workday_start_time = e.workday_start_time;
		this.deleted = e.deleted;
		this.route_array = e.route_array;
	}

}
