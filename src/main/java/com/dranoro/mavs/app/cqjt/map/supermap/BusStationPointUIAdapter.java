/*
 * Gives points the icon_point_s_w drawable as marker icon, keeping the list and popup views
 * inherited from its parent.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class BusStationPointUIAdapter extends DefaultLocationUIAdapter {

    public BusStationPointUIAdapter() {
    }

    @Override
    public int getMarkerIconId(MapPointInfo info) {
	return R.drawable.icon_point_s_w;
    }
}
