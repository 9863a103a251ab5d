/*
 * Holds one parsed travel guide: its count, total distance, transfer count and the ordered
 * GuideItem legs, filled through setters by the JSON parsers.
 */
package com.jalranix.trafficTransferanalyst;

import java.util.List;

public class Guide {

	private int count;
	private List<GuideItem> items;
	private double totalDistance;
	/**
	 * Held as a double, but the parsers read it with getInt, so values set there are whole
	 * numbers.
	 */
	private double transferCount;

	public Guide() {

	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<GuideItem> getItems() {
		return items;
	}

	public void setItems(List<GuideItem> items) {
		this.items = items;
	}

	public double getTotalDistance() {
		return totalDistance;
	}

	public void setTotalDistance(double totalDistance) {
		this.totalDistance = totalDistance;
	}

	public double getTransferCount() {
		return transferCount;
	}

	public void setTransferCount(double transferCount) {
		this.transferCount = transferCount;
	}

}
