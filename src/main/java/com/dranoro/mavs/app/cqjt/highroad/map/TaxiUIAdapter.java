/*
 * Draws taxi points with the taxi navigation icon and keeps the rest of the location adapter's
 * behaviour.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

class TaxiUIAdapter extends DefaultLocationUIAdapter {

    public int getMarkerIconId(MapPointInfo info) {
        return R.drawable.icon_nav_taxi;
    }
}
