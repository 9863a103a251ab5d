/*
 * Shows the trip page for a location outside the served area. The header map is pinned on the user
 * and on nearby train and airport pivots, and the lists are filled from AMap bus searches and from
 * server requests. newInstance puts the pivot, the pivot list and the location on inherited
 * fields. The two bus searches run on an IO thread and deliver their results on the main thread.
 * Each is guarded by an inherited flag (nearbyPending or airportBusReady) that is cleared once the
 * search completes. Both searches feed one PivotNearbyListAdapter, which setupListeners creates
 * lazily and getAdapter also returns. Clicking the map or a marker opens TripMapActivity.
 */
package com.dranoro.mavs.app.cqjt.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.PoiItem;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.activity.MainActivity;
import com.dranoro.mavs.app.cqjt.activity.TripMapActivity;
import com.dranoro.mavs.app.cqjt.activity.personalcenter.PropersedFeedbackActivity;
import com.dranoro.mavs.app.cqjt.adapter.PivotNearbyListAdapter;
import com.dranoro.mavs.app.cqjt.adapter.TripListAdapter;
import com.dranoro.mavs.app.cqjt.util.LocationUtils;
import com.dranoro.mavs.app.cqjt.util.LogUtil;
import com.yzh.cqjw.request.BusStationRequest;
import com.yzh.cqjw.request.PivotNearbyRequest;
import com.yzh.cqjw.response.PivotNearbyResponse;
import com.yzh.cqjw.response.PivotResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 超出服务区域的TripFragment
 */

public class TripAbsentRangeFragment extends TripFragment {

    /**
     * Stores the values on inherited fields rather than in an arguments Bundle, so they exist only
     * on this instance.
     */
    public static TripAbsentRangeFragment newInstance(PivotResponse.Pivot mPivot, List<PivotResponse.Pivots> mPivots, AMapLocation mLocation) {
        TripAbsentRangeFragment fragment = new TripAbsentRangeFragment();
        fragment.pivot = mPivot;
        fragment.pivots = mPivots;
        fragment.location = mLocation;
        return fragment;
    }

    @Override
    protected void bindPivotHeader(@Nullable Bundle savedInstanceState) {
        String cityName = LocationUtils.getLocationName(location);
        if ("示范区运输服务站(示范路)".equals(cityName)) {
            // 此地点以管理局名称显示
            cityName = "示范区运输管理局";
        }
        // The header reads as the place name followed by 周边, meaning the area around that place.
        locationName.setText(String.format("%s周边", cityName));
        mapView.onCreate(savedInstanceState);
        mapView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
        UiSettings uiSettings = aMap.getUiSettings();
        // Both colours have alpha 0, so the accuracy circle around the user's location dot is
        // drawn fully transparent.
        aMap.setMyLocationStyle(new MyLocationStyle().radiusFillColor(Color.argb(0, 0, 0, 0)).strokeColor(Color.argb(0, 0, 0, 0)));
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // With every gesture and control turned off, the header map stays static. Interaction
        // happens only through the click listeners below, which open the full map.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomInByScreenCenter(false);
        // The user's position gets its own marker with the map_me1 icon, added separately from the
        // pivot markers.
        aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_me1))
                .position(new LatLng(LocationUtils.getLatitude(location), LocationUtils.getLongitude(location))));
        ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
        // A null or empty pivot list leaves markerOptions empty, so only the user's marker is
        // shown.
        if (pivots != null && pivots.size() > 0) {
            for (int i = 0; i < pivots.size(); i++) {
                // The pivot type picks the icon: "train" uses map_train and "airport" uses
                // map_plane.
                int resId = "train".equals(pivots.get(i).getPivotType()) ? R.drawable.map_train
                        : "airport".equals(pivots.get(i).getPivotType()) ? R.drawable.map_plane : -1;
                markerOptions.add(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(resId))
                        .position(new LatLng(pivots.get(i).getLatitude(), pivots.get(i).getLongitude())));
            }
        }
        // The true flag asks AMap to move the camera so that the added markers come into view.
        aMap.addMarkers(markerOptions, true);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                LogUtil.log(getLogTag(), latLng.toString());
                // The full map opens only when the host is MainActivity; in any other host the
                // click is just logged.
                if (context instanceof MainActivity) {
                    startActivityForResult(
                            TripMapActivity.createIntent(context, pivots, location), requestCode);
                }
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (context instanceof MainActivity) {
                    startActivityForResult(
                            TripMapActivity.createIntent(context, pivots, location), requestCode);
                }
                // Returning true consumes the click, so AMap's default marker handling, such as
                // showing an info window, does not also run.
                return true;
            }
        });
    }

    @Override
    protected void openTripMap(View view) {
        // Unlike the map listeners, this path opens the map without checking the host type.
        startActivityForResult(
                TripMapActivity.createIntent(context, pivots, location), requestCode);
    }

    @Override
    protected void loadNearbyBusLines(PivotNearbyResponse.PivotNearby pivotNearby) {
        // nearbyPending gates the search. onComplete clears it, so after one successful search
        // later calls do nothing, while an error leaves it set and the next call searches again.
        if (nearbyPending) {
            loadingDialog.show();
            // Observable.just("") only serves as a trigger. subscribeOn moves the flatMap work, a
            // blocking search, onto the IO scheduler, and observeOn brings the result back to the
            // main thread for the adapter and the dialog.
            Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<String, ObservableSource<List<Map<BusLineItem, PoiItem>>>>() {
                        @Override
                        public ObservableSource<List<Map<BusLineItem, PoiItem>>> apply(String s) {
                            // The search gets the current location, the city derived from that
                            // same location, and the radius truncated to int (500.9 becomes 500).
                            return Observable.just(
                                    LocationUtils.searchBusLines(context, location, (int) pivotNearby.getRadius(),
                                            LocationUtils.getCity(location))
                            );
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Map<BusLineItem, PoiItem>>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onComplete() {
                            // onComplete runs after onNext, so the adapter already holds the lines
                            // when the flag is cleared and the dialog hidden.
                            nearbyPending = false;
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onNext(List<Map<BusLineItem, PoiItem>> poiItems) {
                            adapter.setBusLines(poiItems);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void requestAirportBus(PivotNearbyResponse.PivotNearby pivotNearby) {
        if (airportBusReady) {
            loadingDialog.show();
            // Clearing first means the list holds only this search's results, so the two-station
            // cap below counts from zero.
            busStationItems.clear();
            Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<String, ObservableSource<List<BusStationItem>>>() {
                        @Override
                        public ObservableSource<List<BusStationItem>> apply(String s) {
                            return Observable.just(
                                    searchBusStations((int) pivotNearby.getRadius()));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<BusStationItem>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onComplete() {
                            airportBusReady = false;
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onNext(List<BusStationItem> mPoiItems) {
                            // Keeps at most the first two stations. With five results the loop
                            // stops after adding the second; with one result it adds that one and
                            // ends.
                            for (BusStationItem item : mPoiItems) {
                                busStationItems.add(item);
                                if (busStationItems.size() == 2){
                                    break;
                                }
                            }
                            // setupListeners creates the adapter if no other path has done so yet,
                            // so stations can be shown even before the bus line search has run.
                            setupListeners().setBusStations(busStationItems);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            // Unlike the bus line search, an error here also clears the flag, so a
                            // later call does not retry.
                            airportBusReady = false;
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public TripListAdapter getAdapter() {
        // Going through setupListeners guarantees a non-null adapter on the first access.
        return setupListeners();
    }

    @Override
    protected void requestPivotNearby() {
        // Pivot ID 0 is sent together with the current coordinates narrowed to float. A float
        // keeps about seven significant digits, so 29.5572591 is sent as roughly 29.557259.
        PivotNearbyRequest.PivotNearbyRequestMessage message =
                PivotNearbyRequest.PivotNearbyRequestMessage.newBuilder()
                        .setPivotID(0)
                        .setLatitude((float) LocationUtils.getLatitude(location))
                        .setLongitude((float) LocationUtils.getLongitude(location))
                        .build();
        // The last argument is a log label, built from a caption and the message's text form.
        sendPacket(38, message.toByteArray(), false, "出行服务配置信息" + message.toString());
    }

    @Override
    protected void requestBusStation(PivotNearbyResponse.PivotNearby pivotNearby) {
        // The request is sent only while busStationPending is set, and this method does not clear
        // it. Unlike requestPivotNearby, it passes true as the third sendPacket argument.
        if (busStationPending) {
            BusStationRequest.BusStationRequestMessage message =
                    BusStationRequest.BusStationRequestMessage.newBuilder()
                            .setLongitude((float) LocationUtils.getLongitude(location))
                            .setLatitude((float) LocationUtils.getLatitude(location))
                            .build();
            sendPacket(36, message.toByteArray(), true, "长途客运" + message.toString());
        }
    }

    /**
     * On the first call, builds the adapter from the pivot nearby list, the location and the
     * pivot, and stores it in the inherited adapter field. The cast assumes that field holds a
     * PivotNearbyListAdapter whenever it is not null.
     */
    public PivotNearbyListAdapter setupListeners() {
        if (adapter == null) {
            adapter = new PivotNearbyListAdapter(
                    context, pivotNearbyList, location, pivot);
        }
        return ((PivotNearbyListAdapter) adapter);
    }

    @Override
    protected void openComments() {
        // Opens the feedback screen with an explicit intent that carries no extras.
        Intent intent = new Intent();
        intent.setClass(context, PropersedFeedbackActivity.class);
        startActivity(intent);
    }
}
