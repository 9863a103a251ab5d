/*
 * Shows a route on a given AMap as two plain markers, one at the start point and one at the
 * target. addToMap places them. zoomToSpan replaces everything on the map with them and moves the
 * view onto them. removeFromMap empties the map only if addToMap ran since the last removal.
 */
package com.dranoro.mavs.app.cqjt.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

import java.util.ArrayList;

/**
 * A bus route on the map: a marker at its start and one at its end.
 */
public class BusRouteOverlay {
    private AMap aMap;
    private LatLonPoint start;
    private LatLonPoint target;
    /**
     * Set by addToMap and cleared by removeFromMap; zoomToSpan leaves it unchanged.
     */
    private boolean added;

    public BusRouteOverlay(Context context, AMap aMap, BusPath busPath, LatLonPoint start, LatLonPoint target) {
        this.aMap = aMap;
        this.start = start;
        this.target = target;
    }

    private ArrayList<MarkerOptions> markerOptions() {
        ArrayList<MarkerOptions> options = new ArrayList<MarkerOptions>();
        options.add(new MarkerOptions().position(new LatLng(start.getLatitude(), start.getLongitude())));
        options.add(new MarkerOptions().position(new LatLng(target.getLatitude(), target.getLongitude())));
        return options;
    }

    public void addToMap() {
        aMap.addMarkers(markerOptions(), false);
        added = true;
    }

    public void removeFromMap() {
        if (added) {
            // AMap.clear removes every overlay on the map, not only these two markers.
            aMap.clear();
            added = false;
        }
    }

    /**
     * Moves the map so that the start and the end are both in sight.
     */
    public void zoomToSpan() {
        // Clearing first keeps repeated calls from stacking duplicate markers. The true flag makes
        // AMap move the view to take in the new markers.
        aMap.clear();
        aMap.addMarkers(markerOptions(), true);
    }
}
