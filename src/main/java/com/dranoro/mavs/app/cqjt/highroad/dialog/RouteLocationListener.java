/*
 * Location callback that hands each new fix to its RouteDialogActivity, which decides whether to
 * use it; the previous fix and listener arguments go unused.
 */
package com.dranoro.mavs.app.cqjt.highroad.dialog;

import android.location.Location;

import com.dranoro.mavs.app.cqjt.map.TheLocationListener;

class RouteLocationListener extends TheLocationListener {
    RouteDialogActivity act;

    public RouteLocationListener(RouteDialogActivity act) {
        this.act = act;
    }

    @Override
    public void onLocationChanged(TheLocationListener listener, Location location, Location previousLocation) {
        act.onLocationUpdate(location);
    }
}
