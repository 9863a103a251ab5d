/*
 * Gives bus station points the small bus icon, keeping the inherited list rows and name and
 * address popup.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

/**
 * 公交站 
 *
 */
class BusStationUIAdapter extends DefaultLocationUIAdapter {

	@Override
	public int getMarkerIconId(MapPointInfo info) {
		return R.drawable.icon_bus_little2;
	}
	
}
