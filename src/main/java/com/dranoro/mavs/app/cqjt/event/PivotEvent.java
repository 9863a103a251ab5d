/*
 * Holds a pivot id with a latitude and longitude, all set in the constructor and only read
 * afterwards; no coordinate range is checked.
 */
package com.dranoro.mavs.app.cqjt.event;

/**
 * The pivot picked on the trip map (id 0: the current location), posted on the default EventBus.
 */
public class PivotEvent {

	private int pivotId;
	private double latitude;
	private double longitude;

	public PivotEvent(int pivotId, double latitude, double longitude) {
		this.pivotId = pivotId;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public int getPivotId() {
		return pivotId;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
