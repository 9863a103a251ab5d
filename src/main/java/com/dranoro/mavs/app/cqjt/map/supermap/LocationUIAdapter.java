/*
 * Gives points the icon_flag drawable, the same icon DotUIAdapter returns, and inherits the list
 * and popup views.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

/**
 * 
 * 定位点
 * 
 */
class LocationUIAdapter extends DefaultLocationUIAdapter {

    public LocationUIAdapter() {

    }

    @Override
    public int getMarkerIconId(MapPointInfo info) {
	return R.drawable.icon_flag;
    }

}
