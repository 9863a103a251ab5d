/*
 * Marks plain location points with the flag icon, keeping the inherited name and address popup.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class LocationUIAdapter extends DefaultLocationUIAdapter {

	@Override
	public int getMarkerIconId(MapPointInfo info) {
		return R.drawable.icon_flag;
	}

}
