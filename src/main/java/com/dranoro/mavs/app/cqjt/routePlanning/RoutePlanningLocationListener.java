/*
 * Forwards every location change to the owning RoutePlanningActivity's onLocationUpdate and
 * ignores the previous location.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import android.location.Location;

import com.dranoro.mavs.app.cqjt.map.TheLocationListener;

class RoutePlanningLocationListener extends TheLocationListener {

	RoutePlanningActivity act;

	public RoutePlanningLocationListener(RoutePlanningActivity act) {
		this.act = act;
	}

	@Override
	public void onLocationChanged(TheLocationListener listener,
			Location location, Location previousLocation) {
		act.onLocationUpdate(location);
	}
}
