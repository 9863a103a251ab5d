package com.jalranix.transportationanalyst;

import com.esri.core.geometry.Geometry;

/**
 * One step of a driving path: a turn point (Point) or a stretch of road (Polyline), with its
 * description, length and turn.
 */
public class PathGuideItem {

	private String id;
	private int index;
	private String name;
	private String description;
	private String directionType;
	private String sideType;
	private String turnType;
	private double turnAngle;
	private double length;
	/**
	 * Not in the reply, so it stays 0.
	 */
	private double distance;
	private double weight;
	private boolean isStop;
	private Geometry geometry;

	public void setId(String id) {
		this.id = id;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDirectionType() {
		return directionType;
	}
	public void setDirectionType(String directionType) {
		this.directionType = directionType;
	}
	public String getSideType() {
		return sideType;
	}
	public void setSideType(String sideType) {
		this.sideType = sideType;
	}
	public String getTurnType() {
		return turnType;
	}
	public void setTurnType(String turnType) {
		this.turnType = turnType;
	}
	public void setTurnAngle(double turnAngle) {
		this.turnAngle = turnAngle;
	}
	public double getLength() {
		return length;
	}
	public void setLength(double length) {
		this.length = length;
	}
	public double getDistance() {
		return distance;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}
	public Geometry getGeometry() {
		return geometry;
	}
	public void setGeometry(Geometry geometry) {
		this.geometry = geometry;
	}
}
