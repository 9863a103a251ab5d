/*
 * Adds to TripListAdapter a way to fill the airport bus group with bus station lines alone.
 */
package com.dranoro.mavs.app.cqjt.adapter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.busline.BusStationItem;
import com.yzh.cqjw.response.PivotNearbyResponse;
import com.yzh.cqjw.response.PivotResponse;

import java.util.List;

/**
 * The trip service list outside the service area: the airport bus group shows the bus lines of
 * the nearest bus stations.
 */
public class PivotNearbyListAdapter extends TripListAdapter {

    public PivotNearbyListAdapter(Context context, List<PivotNearbyResponse.PivotNearby> pivotNearbyList, AMapLocation location, PivotResponse.Pivot pivot) {
        super(context, pivotNearbyList, location, pivot);
    }

    public void setBusStations(List<BusStationItem> busStationItems) {
        // Replaces all child rows of group type 2 with the line names of each station, so airport
        // bus rows stored earlier by setAirportBuses no longer show.
        setChildren(2, busStationRows(busStationItems));
    }
}
