/*
 * Supplies the icon_bus_little2 drawable as marker icon, reusing the parent's name-and-address
 * list and popup views.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class BusStationUIAdapter extends DefaultLocationUIAdapter {

    public BusStationUIAdapter() {
    }

    @Override
    public int getMarkerIconId(MapPointInfo info) {
	return R.drawable.icon_bus_little2;
    }
}
