/*
 * Holds one card ride record in public string fields. Amounts, distances and times all stay as
 * unparsed text, and nothing in this class fills or checks them.
 */
package com.dranoro.mavs.app.cqjt.model;

public class ICRunInfo {
	/**
	 * 车牌号码
	 */
	public String busNumber;

	/**
	 * 刷卡时间
	 */
	public String departureTime;

	/**
	 * 上车站
	 */
	public String departureStation;
	
	/**
	 * 下车站
	 */
	public String arrivalStation;

	/**
	 * 交易金额
	 */
	public String fare;

	public String travelDistance;
	
	public String busType;
	
	/**
	 * 终点站
	 */
	public String finalStation;

	/**
	 * 可用额度
	 */
	public String availableTickets;

	public String checkGate;
	
	public String departureDate;
	
	public String mode;
	
	public String type;
	
	
}
