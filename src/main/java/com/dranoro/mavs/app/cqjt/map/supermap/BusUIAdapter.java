/*
 * Supplies the icon_bus_ping marker icon; list and popup views come unchanged from
 * DefaultLocationUIAdapter.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class BusUIAdapter extends DefaultLocationUIAdapter {

    public BusUIAdapter() {

    }

    @Override
    public int getMarkerIconId(MapPointInfo info) {
	return R.drawable.icon_bus_ping;
    }

}
