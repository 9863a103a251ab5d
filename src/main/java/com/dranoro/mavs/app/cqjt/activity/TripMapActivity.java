/*
 * Shows a map with one marker per transport hub plus one for the user's position, then posts the
 * tapped marker's coordinates over EventBus and closes. The hub list and location arrive through
 * static fields set by the intent factory, so a factory call must come before each launch.
 * onCreate builds the markers from those fields, and onDestroy clears them. A marker-to-hub map
 * lets the click listener tell a hub tap from an own-position tap.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.event.PivotEvent;
import com.dranoro.mavs.app.cqjt.base.BaseActivity;
import com.dranoro.mavs.app.cqjt.util.LocationFormatter;
import com.yzh.cqjw.response.PivotResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripMapActivity extends BaseActivity {

    @BindView(R.id.mapView)
    MapView mMapView;

    /**
     * Static because createIntent stores them here instead of in Intent extras, so they are shared
     * by every instance until onDestroy clears them.
     */
    private static List<PivotResponse.Pivots> pivots;
    private static AMapLocation currentLocation;

    /**
     * Filled in onCreate. The own-position marker is never a key, so looking it up yields null.
     */
    private Map<Marker, PivotResponse.Pivots> markerPivots = new HashMap<>();

    /**
     * Launching the returned Intent without calling this first leaves the screen with whatever
     * values the static fields already hold.
     */
    public static Intent createIntent(Context context, List<PivotResponse.Pivots> pivots, AMapLocation currentLocation) {
        TripMapActivity.pivots = pivots;
        Intent intent = new Intent(context, TripMapActivity.class);
        TripMapActivity.currentLocation = currentLocation;

        return intent;
    }

    /**
     * Same effect as createIntent.
     */
    public static Intent newIntent(Context context, List<PivotResponse.Pivots> pivots, AMapLocation currentLocation) {
        return createIntent(context, pivots, currentLocation);
    }

    @OnClick(R.id.header_left_ll)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_ll:
                TripMapActivity.super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_map);
        ButterKnife.bind(this);
        // The MapView must receive the activity's lifecycle calls; onDestroy forwards the matching
        // destroy call.
        mMapView.onCreate(savedInstanceState);

        AMap aMap = mMapView.getMap();
        List<MarkerOptions> markerOptionsList = new ArrayList<>();
        // 枢纽节点
        if (pivots != null && pivots.size() > 0) {

            for (int i = 0; i < pivots.size(); i++) {
                View markerView = getLayoutInflater().inflate(R.layout.view_map_marker, null, false);
                ((TextView) markerView.findViewById(R.id.title)).setText(pivots.get(i).getPivotName());

                int drawable = -1;
                if ("train".equals(pivots.get(i).getPivotType())) {
                    drawable = R.drawable.map_train;
                } else if ("airport".equals(pivots.get(i).getPivotType())) {
                    drawable = R.drawable.map_plane;
                }
                ((ImageView) markerView.findViewById(R.id.markerView)).setImageResource(drawable);

                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(markerView))
                        .position(new LatLng(pivots.get(i).getLatitude(),
                                pivots.get(i).getLongitude()));
                // Options are appended in hub order, so index i here matches index i in pivots.
                markerOptionsList.add(markerOption);
            }
        }

        // 我的位置
        View markerView = getLayoutInflater().inflate(R.layout.view_map_marker, null, false);
        String titile = LocationFormatter.formatAddress(currentLocation);
        // One exact formatted address is replaced by a fixed display title; any other text is
        // shown as formatted.
        if("样例分局(样例街)".equals(titile)){
            titile = "样例管理处";
        }
        ((TextView) markerView.findViewById(R.id.title)).setText(titile);
        ((ImageView) markerView.findViewById(R.id.markerView)).setImageResource(R.drawable.map_me);

        MarkerOptions mePositionOpt = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(markerView))
                .position(new LatLng(currentLocation.getLatitude(),
                        currentLocation.getLongitude()));
        // Added after every hub, so it is always the final option passed to addMarkers.
        markerOptionsList.add(mePositionOpt);

        // The pairing below assumes the returned markers follow the order of the options. With
        // three hubs there are four markers: indexes 0 to 2 map to pivots 0 to 2, and index 3 is
        // the own position. With no hubs the loop does not run.
        List<Marker> markers = aMap.addMarkers((ArrayList) markerOptionsList, true);
        // the last marker is the current location and has no pivot
        for (int i = 0; i < markers.size() - 1; i++) {
            markerPivots.put(markers.get(i), pivots.get(i));
        }

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                PivotResponse.Pivots pivot = markerPivots.get(marker);
                if (pivot == null) {
                    // A null lookup means the own-position marker, which is reported with ID 0 and
                    // the current coordinates.
                    EventBus.getDefault().post(new PivotEvent(0,currentLocation.getLatitude(), currentLocation.getLongitude()));
                } else {
                    EventBus.getDefault().post(new PivotEvent(pivot.getPivotID(),pivot.getLatitude(), pivot.getLongitude()));
                }

                // Closing right after posting hands control back to whichever subscriber handles
                // PivotEvent. Returning false leaves the map's default click handling in place.
                finish();
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // A recreation (rotation) keeps them for the new instance.
        if (!isChangingConfigurations()) {
            pivots = null;
            currentLocation = null;
        }
    }
}
