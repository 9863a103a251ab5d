/*
 * Lazily created singleton listener with coordinate correction turned off, whose onLocationChanged
 * ignores every update.
 */
package com.dranoro.mavs.app.cqjt.map;

import android.location.Location;

class EmptyTheLocationListener extends TheLocationListener{
	static EmptyTheLocationListener instance;
	public static synchronized EmptyTheLocationListener getInstance(){
		if(instance==null)
		instance = new EmptyTheLocationListener();
		return instance;
	}

	private EmptyTheLocationListener() {
		coordinateCorrectEnable = false;
	}

	@Override
	public void onLocationChanged(TheLocationListener listener, Location location, Location previousLocation) {

	}
}
