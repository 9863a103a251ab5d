package com.jalranix.trafficTransferanalyst;

import com.esri.core.geometry.Point;

/**
 * A bus stop of a line: its ids, name, alias and position.
 */
public class Stop {

	private int id;
	private int stopID;
	private String name;
	private String alias;
	private Point position;

	public void setId(int id) {
		this.id = id;
	}
	public int getStopID() {
		return stopID;
	}
	public void setStopID(int stopID) {
		this.stopID = stopID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public Point getPosition() {
		return position;
	}
	public void setPosition(Point position) {
		this.position = position;
	}
}
