/*
 * Marks address points with the platform's my-location menu icon; list and popup come from
 * DefaultLocationUIAdapter.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class AddressUIAdapter extends DefaultLocationUIAdapter {
	
	@Override
	public int getMarkerIconId(MapPointInfo info) {
		return android.R.drawable.ic_menu_mylocation;
	}
	
}
