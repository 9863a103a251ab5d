/*
 * Forwards each location fix to the record manager, which decides whether to keep it as a track
 * point.
 */
package com.dranoro.mavs.app.cqjt.taxi.misc;

import android.location.Location;

import com.dranoro.mavs.app.cqjt.map.TheLocationListener;

// 位置记录监听器
class TaxiRecordLocationListener extends TheLocationListener {

	TaxiRecordManager manager;

	public TaxiRecordLocationListener(TaxiRecordManager manager) {
		super(2500);
		this.manager = manager;
	}

	@Override
	public void onLocationChanged(TheLocationListener theLocationListener,
			Location location, Location lastLocation) {
		TheLocationListener.log("TaxiRecordLocationListener onLocationChanged ");

		// Filtering by tracking state and by provider happens in the manager, not here.
		manager.onLocationRecord(location);
	}

}
