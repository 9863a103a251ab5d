/*
 * Overrides the change callback with an empty body, so updates reaching this listener cause no
 * action here.
 */
package com.dranoro.mavs.app.cqjt.map;

import android.location.Location;

/**
 * Test listener of the GPS provider: TheLocationListener logs each fix it gets; nothing else
 * is done with it.
 */
class GpsLocationListener extends TheLocationListener {

	@Override
	public void onLocationChanged(TheLocationListener listener, Location location, Location previousLocation) {

	}
}
