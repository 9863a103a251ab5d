/*
 * Plain data holder for one leg of a guide: start and end stop names, indices and positions, the
 * route polyline, the distance, the number of stops passed, the line name and type, and whether
 * the leg is walked. Json2LineItem and Json2Solution set every field from the JSON key of the same
 * name and append the item to a Guide's list.
 */
package com.jalranix.trafficTransferanalyst;

import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;

public class GuideItem {

	private double distance;
	private int endIndex;
	private Point endPosition;
	private String startStopName;
	private Point startPosition;
	private int startIndex;
	/**
	 * The parsers build this as a single path running through the route's points in order.
	 */
	private Polyline route;
	private int passStopCount;
	private int lineType;
	private String lineName;
	/**
	 * Read through isWalking() and written through setWalking(), matching the JSON key isWalking.
	 */
	private boolean isWalking;
	private String endStopName;
	public GuideItem() {

	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public Point getEndPosition() {
		return endPosition;
	}

	public void setEndPosition(Point endPosition) {
		this.endPosition = endPosition;
	}

	public String getStartStopName() {
		return startStopName;
	}

	public void setStartStopName(String startStopName) {
		this.startStopName = startStopName;
	}

	public Point getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(Point startPosition) {
		this.startPosition = startPosition;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public Polyline getRoute() {
		return route;
	}

	public void setRoute(Polyline route) {
		this.route = route;
	}

	public int getPassStopCount() {
		return passStopCount;
	}

	public void setPassStopCount(int passStopCount) {
		this.passStopCount = passStopCount;
	}

	public int getLineType() {
		return lineType;
	}

	public void setLineType(int lineType) {
		this.lineType = lineType;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public boolean isWalking() {
		return isWalking;
	}

	public void setWalking(boolean isWalking) {
		this.isWalking = isWalking;
	}

	public String getEndStopName() {
		return endStopName;
	}

	public void setEndStopName(String endStopName) {
		this.endStopName = endStopName;
	}

}
