/*
 * Holds one route-to-stop link: which stop sits at which position on which route, with id as the
 * local row key. BusStopsRelationDao fills it through the four-argument constructor and writes it
 * back through the getters.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._BusStopsRelation;

/**
 * One stop of a bus route (row of BUS_STOPS_RELATION): lineId is the route's serverSideId, stationId the stop's.
 */
public class BusStopsRelation extends _BusStopsRelation {

	private Long id;
	private Long lineId;
	private Long stationId;
	/**
	 * Position of the stop along its route. Any of the four fields may be null, and the DAO then
	 * stores SQL NULL in that column.
	 */
	private Integer orderNo;

	public BusStopsRelation() {
	}

	public BusStopsRelation(Long id, Long lineId, Long stationId, Integer orderNo) {
		this.id = id;
		this.lineId = lineId;
		this.stationId = stationId;
		this.orderNo = orderNo;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getLineId() {
		return lineId;
	}

	public void setLineId(Long lineId) {
		this.lineId = lineId;
	}

	public Long getStationId() {
		return stationId;
	}

	public void setStationId(Long stationId) {
		this.stationId = stationId;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}
}
