/*
 * Shows the trip page when the location cannot be used: a static header map with a warning, and a
 * fixed list of five service groups that open web pages. onViewCreated inflates the header and
 * stores its views in inherited fields. It then runs bindServiceButtons, bindPivotHeader,
 * setupListView and setupGroupClick in that order, because the header must exist before it is
 * filled and added to the list. Features that need a location show a toast instead of opening, and
 * no nearby request is sent.
 */
package com.dranoro.mavs.app.cqjt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.activity.WebViewActivity;
import com.dranoro.mavs.app.cqjt.activity.personalcenter.PropersedFeedbackActivity;
import com.dranoro.mavs.app.cqjt.adapter.TripGroupAdapter;
import com.dranoro.mavs.app.cqjt.base.AppConfig;

import java.util.ArrayList;

/**
 * 定位失败或超出服务区域时的TripFragment
 */

public class TripLocationErrorFragment extends TripFragment {

    /**
     * Only the location is stored, on an inherited field; no pivot data is taken.
     */
    public static TripLocationErrorFragment newInstance(AMapLocation mLocation) {
        TripLocationErrorFragment fragment = new TripLocationErrorFragment();
        fragment.location = mLocation;
        return fragment;
    }

    @Override
    protected void bindPivotHeader(@Nullable Bundle savedInstanceState) {
        mapView.setVisibility(View.VISIBLE);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        // All gestures and controls are off, so the map only displays the marker.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomInByScreenCenter(false);
        descText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_tishi, 0, 0, 0);
        locationName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_wz, 0, 0, 0);
        // The out-of-area branch needs a non-null location, error code 0 and a city code other
        // than "023". A null location, any other error code, or city code "023" falls to the
        // unknown branch.
        if (location != null && location.getErrorCode() == 0 && !"023".equals(location.getCityCode())) {
            locationName.setText(location.getPoiName());
            descText.setText("抱歉，您所处位置超出了我们的服务区域，某些功能将无法正常使用，敬请谅解。");
            ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
            markerOptions.add(new MarkerOptions()
                    .position(new LatLng(location.getLatitude(), location.getLongitude())));
            // The true flag asks AMap to move the camera onto the single marker.
            aMap.addMarkers(markerOptions, true);
        } else {
            locationName.setText("未知");
            descText.setText("抱歉，无法获取您的当前位置！某些功能将无法正常使用，敬请谅解。");
            ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
            markerOptions.add(new MarkerOptions()
                    .position(new LatLng(29.557259, 106.577052)));
            aMap.addMarkers(markerOptions, true);
        }
    }

    /**
     * Left empty so that no nearby request goes out without a usable location.
     */
    @Override
    protected void requestPivotNearby() {

    }

    @Override
    protected void openNearbyService() {
        showShortToast("该功能需要定位，当前定位失败");
    }

    @Override
    protected void openNavigation() {
        showShortToast("该功能需要定位，当前定位失败");
    }

    @Override
    protected void openTripMap(View view) {
        showShortToast("该功能需要定位，当前定位失败");
    }

    @Override
    protected void openComments() {
        Intent intent = new Intent();
        intent.setClass(context, PropersedFeedbackActivity.class);
        startActivity(intent);
    }

    private TripGroupAdapter groupAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The header comes from the location error layout. The four views found in it go into
        // inherited fields that bindPivotHeader reads, so these lookups must come before that
        // call.
        headerView = getLayoutInflater(savedInstanceState).inflate(R.layout.view_header_tripview_location_error, null, false);
        mapView = (TextureMapView) headerView.findViewById(R.id.mapView);
        locationName = (TextView) headerView.findViewById(R.id.location_name);
        descText = (TextView) headerView.findViewById(R.id.desc);
        logoView = (ImageView) headerView.findViewById(R.id.logo);
        aMap = mapView.getMap();
        bindServiceButtons(headerView);
        bindPivotHeader(savedInstanceState);
        // setupListView adds headerView to the list, so it must run after the inflate above.
        setupListView();
        setupGroupClick();
    }

    @Override
    protected void setupListView() {
        mTripView.addHeaderView(headerView);
        mTripView.setGroupIndicator(null);
        // The titles, in order, are rail transit info, real-time bus query, long-distance coach
        // tickets, train schedule query and flight status.
        String[] title = new String[]{
                "轨道交通信息",
                "实时公交查询",
                "长途汽车购票",
                "火车班次查询",
                "航班动态信息",
        };
        groupAdapter = new TripGroupAdapter(context, title);
        mTripView.setAdapter(groupAdapter);
    }

    @Override
    protected void setupGroupClick() {
        mTripView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The switch uses the adapter's group type for the position, not the position
                // itself. Types without a case fall to default and open nothing.
                switch (groupAdapter.getGroupType(groupPosition)) {
                    case 0:
                        // Each handled type opens a WebViewActivity with a URL and a title that
                        // matches the list entry.
                        WebViewActivity.startWithUrl(parent.getContext(),
                                "https://m.amap.com/subway/#city=5000",
                                "轨道交通信息");
                        break;
                    case 2:
                        WebViewActivity.startWithUrl(parent.getContext(), AppConfig.RouteUrlBuilder.getRealtimeBusUrl(),
                                "实时公交查询");
                        break;
                    case 3:
                        WebViewActivity.startWithUrl(parent.getContext(),
                                "https://h5.m.taobao.com/trip/car/search/index.html?spm=181.7474825.1998613473.4&ttid=&_preProjVer=0.1.54&_projVer=0.5.18",
                                "长途汽车购票");
                        break;
                    case 4:
                        WebViewActivity.startWithUrl(parent.getContext(),
                                AppConfig.RouteUrlBuilder.getPivotQueryUrl("train"),
                                "火车班次查询");
                        break;
                    case 5:
                        WebViewActivity.startWithUrl(parent.getContext(), AppConfig.RouteUrlBuilder.getPivotQueryUrl("airport"),
                                "航班动态信息");
                        break;
                    default:
                        break;
                }
                // Returning false leaves the click unconsumed, so the list still applies its
                // default expand or collapse.
                return false;
            }
        });
    }

    /**
     * This field hides TripFragment's mTripView of the same name. Code in this class, including
     * setupListView, uses this one, which the subclass binding fills.
     */
    @BindView(R.id.trip_view)
    ExpandableListView mTripView;

}
