/*
 * Shows a bus route between two points passed in the Intent, filtered to a requested line.
 * onCreate reads the endpoints, city code, route type, mode and line name, passes creation on to
 * the MapView, sets up the map and a RouteSearch, then starts the search. The async result arrives
 * in routeSearchListener. It draws the first path whose first bus line contains the requested
 * name; if none does, it shows a dialog that closes the activity. The map view's create, resume,
 * pause and destroy calls follow the activity's lifecycle.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.BaseActivity;
import com.dranoro.mavs.app.cqjt.overlay.BusRouteOverlay;
import com.dranoro.mavs.app.cqjt.util.amap.LatLngConverter;
import com.dranoro.mavs.app.cqjt.util.amap.ToastUtils;

import java.util.List;

public class NavigationMapActivity extends BaseActivity {
    @BindView(R.id.head_imgbtn_back)
    ImageButton mHeadImgbtnBack;
    @BindView(R.id.head_title_tv)
    TextView mHeadTitleTv;
    @BindView(R.id.head_title_img)
    ImageView mHeadTitleImg;
    @BindView(R.id.head_points)
    TextView mHeadPoints;
    @BindView(R.id.head_edit)
    TextView mHeadEdit;
    @BindView(R.id.header_left_ll)
    LinearLayout mHeaderLeftLl;
    @BindView(R.id.header_center_ll)
    LinearLayout mHeaderCenterLl;
    @BindView(R.id.header_right_ll)
    FrameLayout mHeaderRightLl;
    @BindView(R.id.app_bar_back_text)
    TextView mAppBarBackText;
    @BindView(R.id.app_bar)
    RelativeLayout mAppBar;
    @BindView(R.id.mapView)
    MapView mMapView;

    /**
     * Read from the Intent and -1 when the extra is missing; only the value 1 starts a search.
     */
    private int routeType;
    private int mode;
    private LatLng fromLatLng;
    private LatLng toLatLng;
    /**
     * Passed straight into the bus query, and null if the extra is absent.
     */
    private String cityCode;
    /**
     * Substring searched for in the name of each path's first bus line; null means no path can
     * match.
     */
    private String showLineName;

    private AMap aMap;
    /**
     * Built in initMap; searchRoute needs it, so initMap must run first.
     */
    private RouteSearch routeSearch;
    private BusRouteOverlay busRouteOverlay;

    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
            // Clears any earlier drawing on every result, failures included.
            aMap.clear();
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (busRouteResult != null && busRouteResult.getPaths() != null) {
                    // A non-null but empty path list matches neither this branch nor the null
                    // branch below, so it only closes the progress dialog.
                    if (busRouteResult.getPaths().size() > 0) {
                        List<BusPath> paths = busRouteResult.getPaths();
                        // Pick the first path whose first bus line matches the requested line name
                        BusPath targetBusPath = null;
                        if (showLineName != null) {
                            for (BusPath busPath : paths) {
                                // Paths whose first step has no bus line are skipped; only that
                                // first line is compared.
                                if (busPath.getSteps() == null || busPath.getSteps().isEmpty()
                                        || busPath.getSteps().get(0).getBusLines() == null
                                        || busPath.getSteps().get(0).getBusLines().isEmpty()) {
                                    continue;
                                }
                                RouteBusLineItem busLineItem = busPath.getSteps().get(0).getBusLines().get(0);
                                String linename = busLineItem.getBusLineName();
                                // Matching is by substring: a request of "12" matches a line named
                                // "12路" but also "112路" or "120路", and the first such path in
                                // result order wins.
                                if (linename.contains(showLineName)) {
                                    targetBusPath = busPath;
                                    break;
                                }
                            }
                        }
                        if (targetBusPath != null) {
                            busRouteOverlay = new BusRouteOverlay(NavigationMapActivity.this, aMap, targetBusPath,
                                    busRouteResult.getStartPos(), busRouteResult.getTargetPos());
                            busRouteOverlay.removeFromMap();
                            busRouteOverlay.addToMap();
                            busRouteOverlay.zoomToSpan();
                            // The title shows the full name of the matched line, which can be
                            // longer than showLineName.
                            mHeadTitleTv.setText(targetBusPath.getSteps().get(0).getBusLines().get(0).getBusLineName());
                        } else {
                            ToastUtils.show(NavigationMapActivity.this, "没有匹配到线路");
                            // No match gives both a toast and a dialog, and confirming the dialog
                            // closes the activity.
                            showMessageDialog("没有匹配到线路", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    } else if (busRouteResult.getPaths() == null) {
                        ToastUtils.show(NavigationMapActivity.this, R.string.no_result);
                    }
                } else {
                    ToastUtils.show(NavigationMapActivity.this, R.string.no_result);
                }
            } else {
                // A code other than success is passed to ToastUtils.showError to be reported.
                ToastUtils.showError(NavigationMapActivity.this, errorCode);
            }
            // Every branch above falls through to here, so the dialog shown by searchRoute is
            // closed after any bus result.
            progressDialog.dismiss();
        }

        // Only bus searches are started, so the drive, walk and ride callbacks do nothing.
        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }
    };

    /**
     * aMap is fetched from the MapView only once, while the listeners and a new RouteSearch wired
     * to the shared listener are set on each call.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        setupMapListeners();
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(routeSearchListener);
    }

    /**
     * Every listener here is empty. onMarkerClick returns false, which leaves marker clicks to the
     * map's default handling, and the adapter returns null from all its methods, so it supplies no
     * custom views.
     */
    private void setupMapListeners() {
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });

        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

            }
        });

        aMap.setInfoWindowAdapter(new AMap.MultiPositionInfoWindowAdapter() {
            @Override
            public View getOverturnInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getOverturnInfoWindowClick(Marker marker) {
                return null;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoWindowClick(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });


    }

    /**
     * Shows the progress dialog and builds the from/to pair. Only item 1 sends an async bus query,
     * passing mode, cityCode and a fixed 1, and its result goes to routeSearchListener.
     */
    public void searchRoute(final int item, final int mode) {
        // A missing start only shows a toast and starts nothing.
        if (fromLatLng == null) {
            ToastUtils.show(this, "起点未设置");
        } else {
            if (toLatLng == null) {
                ToastUtils.show(this, "终点未设置");
            }

            progressDialog.setMessage("正在导航...");
            progressDialog.show();
            // Map coordinates are converted to the search API's LatLonPoint type before the query.
            LatLonPoint startLatLonPoint = LatLngConverter.toLatLonPoint(fromLatLng);
            LatLonPoint endLatLonPoint = LatLngConverter.toLatLonPoint(toLatLng);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLonPoint, endLatLonPoint);
            // Only bus routes (type 1) are searched here
            if (item == 1) {
                RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, mode, cityCode, 1);
                routeSearch.calculateBusRouteAsyn(query);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_map);
        ButterKnife.bind(this);

        mHeaderLeftLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Both endpoints are required; a missing one throws before any map setup.
        if (intent == null || intent.getParcelableExtra("from_latlon") == null ||
                intent.getParcelableExtra("to_latlon") == null) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        cityCode = intent.getStringExtra("city_code");
        fromLatLng = intent.getParcelableExtra("from_latlon");
        toLatLng = intent.getParcelableExtra("to_latlon");
        routeType = intent.getIntExtra("ROUTE_TYPE", -1);
        mode = intent.getIntExtra("mode", -1);
        showLineName = intent.getStringExtra("show_line_name");

        // The MapView gets the saved state before initMap reads its map, and initMap must come
        // before searchRoute because it creates routeSearch.
        mMapView.onCreate(savedInstanceState);
        initMap();

        searchRoute(routeType, mode);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown, and onPause and onResume
        // likewise call the map view before super.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }
}
