/*
 * Holds one locally stored taxi order in nullable fields: orderId and orderState, onlineOrder,
 * customer name, phone and passenger count, time and takeTime dates, plateNumber, start and end
 * descriptions with addresses and coordinates, landmarks, neighboring, and track point bytes with
 * a size. TaxiRecordDao fills it through the full constructor or the setters and reads it through
 * the getters. getPrimaryKey, setPrimaryKey and copyProperty expose the id and a whole-object copy
 * through the Object-typed methods of the _TaxiRecord base type.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._TaxiRecord;

/**
 * Taxi ride or order kept on the device (row of TAXI_RECORD).
 */
public class TaxiRecord extends _TaxiRecord {

	/**
	 * Boxed so it can be null before insert; TaxiRecordDao sets it to the row id afterwards.
	 */
	private Long id;
	/**
	 * Stored by TaxiRecordDao through toDateTimeString and restored through parseDateTimeString,
	 * as takeTime is.
	 */
	private java.util.Date time;
	private String orderId;
	private String orderState;
	/**
	 * Boxed so three states persist: null, true and false are stored as NULL, 1 and 0.
	 */
	private Boolean onlineOrder;
	private String customerName;
	private String customerPhone;
	private Integer passengerCount;
	private java.util.Date takeTime;
	private String plateNumber;
	private String start;
	private String startAddress;
	private Double startLatitude;
	private Double startLongitude;
	private String end;
	private String endAddress;
	private Double endLatitude;
	private Double endLongitude;
	private String landmarks;
	private String neighboring;
	/**
	 * The array is held by reference, so a caller changing its array after setting it also changes
	 * what this record holds and later stores.
	 */
	private byte[] trackPointData;
	/**
	 * Kept as a separate column; nothing in this class ties it to the length of trackPointData.
	 */
	private Integer trackPointSize;

	public TaxiRecord() {
	}

	/**
	 * Parameter order follows the TAXI_RECORD column order, because TaxiRecordDao.readEntity
	 * passes cursor values by position; swapping two parameters of the same type, such as start
	 * and end, would still compile but silently mix the fields.
	 */
	public TaxiRecord(Long id, java.util.Date time, String orderId, String orderState, Boolean onlineOrder, String customerName, String customerPhone, Integer passengerCount, java.util.Date takeTime, String plateNumber, String start, String startAddress, Double startLatitude, Double startLongitude, String end, String endAddress, Double endLatitude, Double endLongitude, String landmarks, String neighboring, byte[] trackPointData, Integer trackPointSize) {
		this.id = id;
		this.time = time;
		this.orderId = orderId;
		this.orderState = orderState;
		this.onlineOrder = onlineOrder;
		this.customerName = customerName;
		this.customerPhone = customerPhone;
		this.passengerCount = passengerCount;
		this.takeTime = takeTime;
		this.plateNumber = plateNumber;
		this.start = start;
		this.startAddress = startAddress;
		this.startLatitude = startLatitude;
		this.startLongitude = startLongitude;
		this.end = end;
		this.endAddress = endAddress;
		this.endLatitude = endLatitude;
		this.endLongitude = endLongitude;
		this.landmarks = landmarks;
		this.neighboring = neighboring;
		this.trackPointData = trackPointData;
		this.trackPointSize = trackPointSize;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public java.util.Date getTime() {
		return time;
	}

	public void setTime(java.util.Date time) {
		this.time = time;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public Boolean getOnlineOrder() {
		return onlineOrder;
	}

	public void setOnlineOrder(Boolean onlineOrder) {
		this.onlineOrder = onlineOrder;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public Integer getPassengerCount() {
		return passengerCount;
	}

	public void setPassengerCount(Integer passengerCount) {
		this.passengerCount = passengerCount;
	}

	public java.util.Date getTakeTime() {
		return takeTime;
	}

	public void setTakeTime(java.util.Date takeTime) {
		this.takeTime = takeTime;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public Double getStartLatitude() {
		return startLatitude;
	}

	public void setStartLatitude(Double startLatitude) {
		this.startLatitude = startLatitude;
	}

	public Double getStartLongitude() {
		return startLongitude;
	}

	public void setStartLongitude(Double startLongitude) {
		this.startLongitude = startLongitude;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public Double getEndLatitude() {
		return endLatitude;
	}

	public void setEndLatitude(Double endLatitude) {
		this.endLatitude = endLatitude;
	}

	public Double getEndLongitude() {
		return endLongitude;
	}

	public void setEndLongitude(Double endLongitude) {
		this.endLongitude = endLongitude;
	}

	public String getLandmarks() {
		return landmarks;
	}

	public void setLandmarks(String landmarks) {
		this.landmarks = landmarks;
	}

	public String getNeighboring() {
		return neighboring;
	}

	public void setNeighboring(String neighboring) {
		this.neighboring = neighboring;
	}

	public byte[] getTrackPointData() {
		return trackPointData;
	}

	public void setTrackPointData(byte[] trackPointData) {
		this.trackPointData = trackPointData;
	}

	public Integer getTrackPointSize() {
		return trackPointSize;
	}

	public void setTrackPointSize(Integer trackPointSize) {
		this.trackPointSize = trackPointSize;
	}

	/**
	 * Exposes id through the base type's untyped key accessor; returns null while no id is set.
	 */
	@Override
	public Object getPrimaryKey() {
		return getId();
	}

	/**
	 * The value must be a Long or null; any other type makes the cast throw ClassCastException.
	 */
	@Override
	public void setPrimaryKey(Object value) {
		setId((Long) value);
	}

	/**
	 * Copies every column field, id included; the source must be a TaxiRecord.
	 */
	@Override
	public void copyProperty(Object o) {
		// A non-TaxiRecord argument makes the cast throw ClassCastException, and null leads to a
		// NullPointerException at the first field read. The assignments share the Date objects and
		// the trackPointData array instead of cloning them, so changing one of them later affects
		// both records.
		TaxiRecord e = (TaxiRecord) o;
		// Because the key is copied too, both objects afterwards refer to the same row key.
		this.id = e.id;
		this.time = e.time;
		this.orderId = e.orderId;
		this.orderState = e.orderState;
		this.onlineOrder = e.onlineOrder;
		this.customerName = e.customerName;
		this.customerPhone = e.customerPhone;
		this.passengerCount = e.passengerCount;
		this.takeTime = e.takeTime;
		this.plateNumber = e.plateNumber;
		this.start = e.start;
		this.startAddress = e.startAddress;
		this.startLatitude = e.startLatitude;
		this.startLongitude = e.startLongitude;
		this.end = e.end;
		this.endAddress = e.endAddress;
		this.endLatitude = e.endLatitude;
		this.endLongitude = e.endLongitude;
		this.landmarks = e.landmarks;
		this.neighboring = e.neighboring;
		this.trackPointData = e.trackPointData;
		this.trackPointSize = e.trackPointSize;
	}
}
