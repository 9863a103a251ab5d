/*
 * Supplies the bus icon for markers; list and popup views come from DefaultLocationUIAdapter.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class BusUIAdapter extends DefaultLocationUIAdapter {

	@Override
	public int getMarkerIconId(MapPointInfo info) {
		return R.drawable.icon_bus_ping;
	}

}
