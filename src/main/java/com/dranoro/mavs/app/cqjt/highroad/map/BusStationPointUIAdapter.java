/*
 * Draws bus station start and end points with their own icon, keeping the inherited name and
 * address popup.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

/**
 * 公交站 起/终点
 * 
 */
class BusStationPointUIAdapter extends DefaultLocationUIAdapter {

	@Override
	public int getMarkerIconId(MapPointInfo info) {
		return R.drawable.icon_point_s_w;
	}

}
