/*
 * Holds one lost-item record (id, description, vehicle number, storage address, loss time) and
 * hands the id to the _LostObject base through the primary-key hooks, so generic code reads and
 * sets keys without knowing the field name; copyProperty overwrites all five fields from another
 * instance.
 */
package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._LostObject;

import java.util.Date;

public class LostObject extends _LostObject {
	private Long id;
	private String goodsDescription;
	private String vehicleNo;
	private String saveAddress;
	private Date loseTime;

	public LostObject() {
	}

	public LostObject(Long id) {
		this.id = id;
	}

	public LostObject(Long id, String goodsDescription, String vehicleNo,
			String saveAddress, Date loseTime) {
		this.id = id;
		this.goodsDescription = goodsDescription;
		this.vehicleNo = vehicleNo;
		this.saveAddress = saveAddress;
		this.loseTime = loseTime;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getGoodsDescription() {
		return goodsDescription;
	}

	public void setGoodsDescription(String goodsDescription) {
		this.goodsDescription = goodsDescription;
	}

	public String getVehicleNo() {
		return vehicleNo;
	}

	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}

	public String getSaveAddress() {
		return saveAddress;
	}

	public void setSaveAddress(String saveAddress) {
		this.saveAddress = saveAddress;
	}

	public Date getLoseTime() {
		return loseTime;
	}

	public void setLoseTime(Date loseTime) {
		this.loseTime = loseTime;
	}

	@Override
	public Object getPrimaryKey() {
		return this.getId();
	}

	@Override
	public void setPrimaryKey(Object value) {
		// A null value clears the id; any non-Long value, such as an Integer, throws
		// ClassCastException.
		this.setId((Long) value);
	}

	/**
	 * Shares references with the source, including the Date; a null or non-LostObject argument
	 * throws before any field changes.
	 */
	public void copyProperty(Object object) {
		LostObject tar = (LostObject) object;
		this.id = tar.id;
		this.goodsDescription = tar.goodsDescription;
		this.vehicleNo = tar.vehicleNo;
		this.saveAddress = tar.saveAddress;
		this.loseTime = tar.loseTime;
	}

}
