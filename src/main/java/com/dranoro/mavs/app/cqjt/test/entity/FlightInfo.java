package com.dranoro.mavs.app.cqjt.test.entity;

/**
 * One generated flight row of the test screens: company, number, the two ends, whether it departs
 * (2) or arrives (1), and the time state text.
 */
public class FlightInfo {
	private String flightCompany;
	private String flightNo;
	private int state;
	private String start;
	private String destination;
	private String timeStateText;

	public String getFlightCompany() {
		return flightCompany;
	}

	public void setFlightCompany(String flightCompany) {
		this.flightCompany = flightCompany;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getTimeStateText() {
		return timeStateText;
	}

	public void setTimeStateText(String timeStateText) {
		this.timeStateText = timeStateText;
	}
}
