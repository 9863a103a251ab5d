package com.dranoro.mavs.app.cqjt.model;

/**
 * Plain holder of flight fields as raw strings, with no parsing and no persistence.
 */
public class FlightInfo {

	public String company;
	public String destination;
	public String departure;
	public String number;
	public String scheduledArriveTime;
	public String scheduledLeaveTime;
	public String exactArriveTime;
	public String exactLeaveTime;
	public String gate;
	public String status;

}
