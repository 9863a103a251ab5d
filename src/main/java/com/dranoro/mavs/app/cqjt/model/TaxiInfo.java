/*
 * Holds one taxi's values in nullable boxed fields: id, status, a latitude and longitude pair,
 * carno, a driver name, a driverPhone and an mdtPhone. TaxiInfoDao builds it through the full
 * constructor when reading a new row, or refreshes an existing one through the setters. When
 * binding an insert or update it reads the values back through the getters, and a null field maps
 * to SQL NULL in both directions.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._TaxiInfo;

/**
 * Taxi as reported by the server (row of TAXI_INFO).
 */
public class TaxiInfo extends _TaxiInfo {

	/**
	 * Boxed so it can be null before insert; TaxiInfoDao sets it to the row id afterwards.
	 */
	private Long id;
	private Integer status;
	private Double latitude;
	private Double longitude;
	private String carno;
	private String driverName;
	private String driverPhone;
	private String mdtPhone;

	public TaxiInfo() {
	}

	/**
	 * Parameter order follows the TAXI_INFO column order, because TaxiInfoDao.readEntity passes
	 * cursor values to it by position.
	 */
	public TaxiInfo(Long id, Integer status, Double latitude, Double longitude, String carno, String driverName, String driverPhone, String mdtPhone) {
		this.id = id;
		this.status = status;
		this.latitude = latitude;
		this.longitude = longitude;
		this.carno = carno;
		this.driverName = driverName;
		this.driverPhone = driverPhone;
		this.mdtPhone = mdtPhone;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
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

	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getMdtPhone() {
		return mdtPhone;
	}

	public void setMdtPhone(String mdtPhone) {
		this.mdtPhone = mdtPhone;
	}
}
