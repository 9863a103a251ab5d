/*
 * Plain serializable record of one intercity schedule entry. Every attribute, including prices,
 * counts, times and dates, is kept as a public String with no parsing or checking, and all fields
 * start null.
 */
package com.dranoro.mavs.app.cqjt.model;

import java.io.Serializable;

public class IntercityStation implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2310640779687082784L;
	public String schDate;
	public String schInterval;
	public String schStationCode;
	public String schStationName;
	public String schTime;
	public String schNodeCode;
	public String schNodeName;
	public String schLastTime;
	public String schFirstTime;
	public String schNodeNameList;
	public String schBusLevel;
	public String schBusType;
	public String schBusBrandColor;
	public String schOperType;
	public String schGlobalCode;
	public String schLocalCode;
	public String schCompCode;
	public String schCompName;
	public String schLineName;
	public String schWaitingRoom;
	public String schCheckGate;
	public String schFuel;
	public String schBusBrand;
	public String schChild;
	public String schTicketCount;
	public String schPrintSeat;
	public String schMode;
	public String schDstNode;
	public String schDstCity;
	public String schDiscPrice;
	public String schPrice;
	public String schStdPrice;
	public String schStat;
	public String schType;
	public String schSeatCount;
	public String schDist;
	public String schBerth;
	public String notes;
}
