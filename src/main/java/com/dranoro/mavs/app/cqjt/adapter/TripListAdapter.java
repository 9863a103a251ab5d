/*
 * Subclass of TripAdapter that only passes its constructor arguments up, so it behaves exactly as
 * TripAdapter.
 */
package com.dranoro.mavs.app.cqjt.adapter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.yzh.cqjw.response.PivotNearbyResponse;
import com.yzh.cqjw.response.PivotResponse;

import java.util.List;

/**
 * The trip service list of a place without a pivot (outside the service area).
 */
public class TripListAdapter extends TripAdapter {

    public TripListAdapter(Context context, List<PivotNearbyResponse.PivotNearby> pivotNearbyList, AMapLocation location, PivotResponse.Pivot pivot) {
        // All four values go unchanged to TripAdapter's fields.
        super(context, pivotNearbyList, location, pivot);
    }
}
