/*
 * Supplies icon_start_point as marker icon, pairing with EndPointUIAdapter, with inherited list
 * and popup views.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class StartPointUIAdapter extends DefaultLocationUIAdapter {

    public StartPointUIAdapter() {
    }

    @Override
    public int getMarkerIconId(MapPointInfo info) {
	return R.drawable.icon_start_point;
    }
}
