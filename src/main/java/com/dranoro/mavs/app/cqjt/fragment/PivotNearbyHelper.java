/*
 * Runs a keyword search around the user's location for one clicked group and hands the places
 * found to the adapter for that group. The blocking searchPOI call runs on a new thread, and its
 * results come back through listView.post so that the adapter is only touched on the UI thread.
 * The loading dialog is shown before the thread starts and is dismissed in that posted runnable,
 * which runs whether the search succeeded, found nothing or failed. Two clicks on the same group
 * start two searches, and the last one to finish sets the list.
 */
package com.dranoro.mavs.app.cqjt.fragment;

import android.content.Context;
import android.widget.ExpandableListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dranoro.mavs.app.cqjt.adapter.TripAdapter;
import com.dranoro.mavs.app.cqjt.util.LoadingDialog;
import com.dranoro.mavs.app.cqjt.util.LocationFormatter;
import com.yzh.cqjw.response.PivotNearbyResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A trip service group of type 6: the places found for its keyword within its radius.
 */
public class PivotNearbyHelper {

    public static void handleGroupClick(final PivotNearbyResponse.PivotNearby nearby, final ExpandableListView listView, final int groupPosition,
                                        final Context context, final TripAdapter adapter, final LoadingDialog loadingDialog, final AMapLocation location) {
        // With no location there is no centre for the bound and no city for the query, so the
        // dialog is not shown and the adapter is not touched.
        if (location == null) {
            return;
        }
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query uses the group's keyword, an empty category and the city taken from
                // the location.
                PoiSearch poiSearch = new PoiSearch(context, new PoiSearch.Query(nearby.getKeyword(), "", LocationFormatter.getCity(location)));
                // Limits results to a circle of nearby.getRadius() metres around the location; the
                // last argument asks for the results to be ordered by distance.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), nearby.getRadius(), true));
                // This starts as an empty list, so a failure or a missing result still hands the
                // adapter an empty list, never null.
                List<PoiItem> found = new ArrayList<PoiItem>();
                try {
                    PoiResult result = poiSearch.searchPOI();
                    if (result != null && result.getPois() != null) {
                        found = result.getPois();
                    }
                } catch (AMapException e) {
                    // A failed search is only logged, and the group then shows no places.
                    e.printStackTrace();
                }
                // A final copy is needed because the anonymous Runnable below can only capture
                // final locals.
                final List<PoiItem> pois = found;
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setPois(groupPosition, pois);
                        loadingDialog.dismiss();
                    }
                });
            }
        }).start();
    }
}
