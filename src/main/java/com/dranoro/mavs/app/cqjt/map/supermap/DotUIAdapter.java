/*
 * Returns icon_flag, but createMarker draws Dot-type points as red diamonds without asking for an
 * icon.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

/**
 * 
 * 地图上的点
 * 
 */
class DotUIAdapter extends DefaultLocationUIAdapter {

    @Override
    public int getMarkerIconId(MapPointInfo info) {
	return R.drawable.icon_flag;
    }

}
