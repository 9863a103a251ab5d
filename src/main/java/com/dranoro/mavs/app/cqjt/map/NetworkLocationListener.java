/*
 * Overrides the change callback with an empty body, so updates reaching this listener cause no
 * further action here.
 */
package com.dranoro.mavs.app.cqjt.map;

import android.location.Location;

/**
 * Test listener of the network provider: TheLocationListener logs each fix it gets; nothing else
 * is done with it.
 */
class NetworkLocationListener extends TheLocationListener {

	@Override
	public void onLocationChanged(TheLocationListener listener, Location location, Location previousLocation) {

	}
}
