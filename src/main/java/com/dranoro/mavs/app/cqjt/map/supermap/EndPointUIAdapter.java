/*
 * Marks points with icon_end_point; list and popup views are inherited from
 * DefaultLocationUIAdapter.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class EndPointUIAdapter extends DefaultLocationUIAdapter {

    public EndPointUIAdapter() {

    }

    @Override
    public int getMarkerIconId(MapPointInfo info) {
	return R.drawable.icon_end_point;
    }

}
