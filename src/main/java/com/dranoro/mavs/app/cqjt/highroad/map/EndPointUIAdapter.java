/*
 * Marks route end points with the end-point icon, keeping the inherited list and popup views.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class EndPointUIAdapter extends DefaultLocationUIAdapter {

	@Override
	public int getMarkerIconId(MapPointInfo info) {
		return R.drawable.icon_end_point;
	}

}
