/*
 * Plain holder for one flight's display data in public fields, mostly strings. A few accessors
 * read and write those fields under other names, such as getStart for departure, getFlightNo for
 * number and getTimeStateText for status. The time fields and gate have no accessors and are
 * reached directly.
 */
package com.dranoro.mavs.app.cqjt.model;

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
	/** 1 arriving, 2 departing (test data). */
	public int state;

	public String getFlightCompany() {
		return company;
	}

	public void setFlightCompany(String company) {
		this.company = company;
	}

	public String getFlightNo() {
		return number;
	}

	public void setFlightNo(String number) {
		this.number = number;
	}

	public String getStart() {
		return departure;
	}

	public void setStart(String departure) {
		this.departure = departure;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	/**
	 * There is no matching getter; callers read the public state field directly.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public String getTimeStateText() {
		return status;
	}

	public void setTimeStateText(String status) {
		this.status = status;
	}

}
