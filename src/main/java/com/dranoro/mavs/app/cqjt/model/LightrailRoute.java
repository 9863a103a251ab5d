/*
 * Holds one light-rail route row as plain fields for LightrailRouteDao, which fills it through the
 * eight-argument constructor or the setters and reads it back through the getters. getPrimaryKey,
 * setPrimaryKey and copyProperty give the base type untyped access to the id and a field-by-field
 * copy.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._LightrailRoute;

/**
 * Light-rail line in one direction (row of LIGHTRAIL_ROUTE); its stations carry p_id as ROUTE_ID.
 */
public class LightrailRoute extends _LightrailRoute {

	private Long id;
	private Long p_id;
	private String name;
	private String start;
	private String end;
	private Integer direction;
	private java.util.Date update_time;
	/**
	 * A boxed Boolean, so it has three states; the DAO stores true as 1, false as 0 and null as
	 * NULL.
	 */
	private Boolean deleted;

	public LightrailRoute() {
	}

	/**
	 * Parameter order mirrors the LIGHTRAIL_ROUTE column order that LightrailRouteDao.readEntity
	 * passes positionally.
	 */
	public LightrailRoute(Long id, Long p_id, String name, String start, String end, Integer direction, java.util.Date update_time, Boolean deleted) {
		this.id = id;
		this.p_id = p_id;
		this.name = name;
		this.start = start;
		this.end = end;
		this.direction = direction;
		this.update_time = update_time;
		this.deleted = deleted;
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

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	@Override
	public Object getPrimaryKey() {
		return getId();
	}

	@Override
	public void setPrimaryKey(Object value) {
		// Throws ClassCastException for any key that is not a Long; null clears the id.
		setId((Long) value);
	}

	/**
	 * Copies every column field, id included; the source must be a LightrailRoute.
	 */
	@Override
	public void copyProperty(Object o) {
		// The cast throws for another class, and null throws NullPointerException. update_time is
		// copied by reference, so both entities share that Date.
		LightrailRoute e = (LightrailRoute) o;
		this.id = e.id;
		this.p_id = e.p_id;
		this.name = e.name;
		this.start = e.start;
		this.end = e.end;
		this.direction = e.direction;
		this.update_time = e.update_time;
		this.deleted = e.deleted;
	}
}
