/*
 * Shows the travel services around a transport hub (the "pivot") or the device location, as a
 * header with the hub's name, description and logo above an expandable list of service groups.
 * Setup inflates the header, builds the adapter and sends command 38 for the group configuration.
 * A group click either sends a socket request (commands 34–37) or runs map SDK searches on an IO
 * thread, then hands results to the adapter on the main thread. Socket replies arrive in
 * onEventMainThread and are routed by command id. Boolean pending flags stop each group from
 * loading twice. The airport-bus group waits for two independent sources before it is filled.
 */
package com.dranoro.mavs.app.cqjt.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.activity.PhotoViewActivity;
import com.dranoro.mavs.app.cqjt.activity.TripMapActivity;
import com.dranoro.mavs.app.cqjt.activity.WebViewActivity;
import com.dranoro.mavs.app.cqjt.adapter.TripAdapter;
import com.dranoro.mavs.app.cqjt.base.AppConfig;
import com.dranoro.mavs.app.cqjt.base.BaseFragment;
import com.dranoro.mavs.app.cqjt.event.MainLineEvent;
import com.dranoro.mavs.app.cqjt.util.AppLog;
import com.dranoro.mavs.app.cqjt.model.SocketAppPacket;
import com.dranoro.mavs.app.cqjt.util.ErrorReporter;
import com.dranoro.mavs.app.cqjt.util.LocationFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yzh.cqjw.request.AirportBusRequest;
import com.yzh.cqjw.request.BusStationRequest;
import com.yzh.cqjw.request.PivotNearbyRequest;
import com.yzh.cqjw.request.ShortPivotRequest;
import com.yzh.cqjw.request.TaxiStationRequest;
import com.yzh.cqjw.response.AirportBusResponse;
import com.yzh.cqjw.response.BusStationResponse;
import com.yzh.cqjw.response.PivotNearbyResponse;
import com.yzh.cqjw.response.PivotResponse;
import com.yzh.cqjw.response.ShortPivotResponse;
import com.yzh.cqjw.response.TaxiStationResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripFragment extends BaseFragment {


    protected ImageView logoView;
    protected View headerView;
    protected AMap aMap;
    protected TextureMapView mapView;
    protected TextView locationName;
    protected TextView descText;
    protected TripAdapter adapter;
    protected PivotResponse.Pivot pivot;
    protected List<PivotResponse.Pivots> pivots;
    protected List<PivotNearbyResponse.PivotNearby> pivotNearbyList;
    protected AMapLocation location;
    /**
     * Request code passed to startActivityForResult when the trip map is opened from the location
     * name.
     */
    protected int requestCode = 1;
    /**
     * Most main-line names kept for a long-distance station while it is collapsed; a station with
     * more than 20 names gets flag 1.
     */
    private final int maxLineCount = 20;
    /**
     * Each pending flag stays true until its group's data has arrived and is cleared on success,
     * so later clicks on that group send nothing; a group whose request failed can be retried.
     */
    protected boolean nearbyPending =  true;
    protected boolean taxiPending =  true;
    protected boolean airportBusPending =  true;
    /**
     * Cleared when the nearby bus-stop search for the airport-bus group ends. With
     * airportBusPending it joins two sources: whichever finishes second sees the other flag
     * already false and pushes both lists to the adapter.
     */
    protected boolean airportBusReady =  true;
    protected boolean busStationPending =  true;
    protected boolean trainPending =  true;
    protected boolean airportPending =  true;
    private List<Map<BusLineItem,PoiItem>> busLinePoiMaps = new ArrayList<Map<BusLineItem,PoiItem>>();
    private List<AirportBusResponse.AirportBus> airportBuses = new ArrayList<AirportBusResponse.AirportBus>();
    /**
     * Bus stops shown with the airport buses; the nearby-stop search keeps at most two.
     */
    protected List<BusStationItem> busStationItems = new ArrayList<BusStationItem>();
    private List<BusStationResponse.BusStation> busStations;
    /**
     * Parallel to busStations by position: the main-line names shown for each station, cut to
     * maxLineCount or full when expanded.
     */
    private List<List<String>> mainLineSegments = new ArrayList<List<String>>();
    /**
     * Parallel to busStations: 0 means every name fits, 1 means the list is cut, 2 means it is
     * expanded to the full list.
     */
    private List<Integer> truncatedFlags = new ArrayList<Integer>();
    @BindView(R.id.trip_view) ExpandableListView mTripView;


    /**
     * Switches one long-distance station between cut (flag 1) and full (flag 2) line lists, then
     * rebinds the adapter. position must be a valid index into busStations and both parallel
     * lists.
     */
    private void updateStationLines(int position, int flag) {
        truncatedFlags.set(position, flag);
        // Commas, full-width commas, enumeration commas and full-width semicolons all become
        // spaces before the split, so "A,B、C" gives [A, B, C]; "A, B" gives [A, "", B], because
        // the split keeps empty middle entries and these count toward the limit.
        List<String> temp = Arrays.asList(busStations.get(position).getMainLine().replace(",", " ").replace("，", " ").replace("、", " ").replace("；", " ").split(" "));
        if(flag == 1) {
            truncatedFlags.set(position, flag);
            if (maxLineCount <= temp.size()) {
                // Lists of fewer than maxLineCount names are left as they are, since nothing needs
                // cutting.
                mainLineSegments.set(position, temp.subList(0, maxLineCount));
            }
        }else if(flag == 2){
            mainLineSegments.set(position, temp);
        }
        adapter.setBusStations(busStations, mainLineSegments, truncatedFlags);
    }

    /**
     * Creates the fragment with the hub, the full hub list for the map screen and the device
     * location, all held only in fields. pivot may be null, and then coordinates come from
     * location.
     */
    public static TripFragment newInstance(PivotResponse.Pivot pivot,List<PivotResponse.Pivots> pivots, AMapLocation location){
        TripFragment tripFragment = new TripFragment();
        tripFragment.pivot = pivot;
        tripFragment.pivots = pivots;
        tripFragment.location = location;
        return tripFragment;
    }


    /**
     * Attaches group click, collapse and expand listeners; mTripView must already be bound and the
     * adapter set.
     */
    private void setupListeners() {
        setupGroupClick();
        mTripView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {
                TripFragment.this.adapter.getGroupType(i);
            }
        });
        mTripView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                TripFragment.this.adapter.getGroupType(i);
            }
        });
    }

    /**
     * Runs searchBusStations on an IO thread with the group's radius and keeps the first results
     * on the main thread for the airport-bus group. Paired with the command 35 request sent by
     * requestAirportBus.
     */
    private void searchStationsNearby(final PivotNearbyResponse.PivotNearby nearby) {
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<List<BusStationItem>>>() {
                    @Override
                    public ObservableSource<List<BusStationItem>> apply(String input) {
                        return Observable.just(TripFragment.this.searchBusStations((int)nearby.getRadius()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BusStationItem>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<BusStationItem> busStationItems1) {
                        // Adds stops until busStationItems holds two; requestAirportBus clears it
                        // first, so exactly the first two stops found are kept.
                        for(BusStationItem busStationItem : busStationItems1){
                            TripFragment.this.busStationItems.add(busStationItem);
                            if(TripFragment.this.busStationItems.size() == 2){
                                break;
                            }
                        }
                        // The airport-bus reply has already arrived, so both lists are complete
                        // and can be shown now; otherwise the command 35 handler shows them.
                        if(!TripFragment.this.airportBusPending) {
                            TripFragment.this.adapter.setAirportBuses(
                                    TripFragment.this.airportBuses,
                                    TripFragment.this.busStationItems
                            );
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        TripFragment.this.loadingDialog.dismiss();
                        TripFragment.this.airportBusReady = false;
                        if(!airportBusPending){
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        TripFragment.this.loadingDialog.dismiss();
                        // Marks the stop search as finished so the command 35 handler knows it may
                        // fill the group; also set on error so that handler is not left waiting.
                        TripFragment.this.airportBusReady = false;
                        if(!airportBusPending){
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Blocking search meant for a background thread. It finds bus-stop POIs within radius metres
     * of the hub, or of the device location when there is no hub, looks up each matching stop's
     * lines and drops repeated lines. A failed POI search gives an empty list; a failed lookup
     * skips only that stop.
     */
    protected List<BusStationItem> searchBusStations(int radius) {

        List<BusStationItem> busStationItems = new ArrayList<BusStationItem>();
        PoiSearch.Query query = new PoiSearch.Query("公交站", "交通设施服务", LocationFormatter.getCity(location));
        PoiSearch poiSearch = new PoiSearch(this.context, query);
        LatLonPoint llp = (pivot!=null)? new LatLonPoint(pivot.getLatitude(), pivot.getLongitude()) :
                            new LatLonPoint(LocationFormatter.getLatitude(location), LocationFormatter.getLongitude(location));
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(llp, radius, true);
        poiSearch.setBound(bound);
        PoiResult poiresult = null;
        try {
            poiresult = poiSearch.searchPOI();
        } catch (AMapException e) {
            e.printStackTrace();
        }

        // A missing result, query or POI list leaves the method returning an empty list.
        if(poiresult != null && poiresult.getQuery() != null && poiresult.getPois() != null) {
            for (PoiItem item : poiresult.getPois()) {
                if("150700".equals(item.getTypeCode())) {
                    // The stop is looked up by the POI item's string form within the city given by
                    // the location's city code.
                    BusStationQuery busStationQuery = new BusStationQuery(item.toString(), LocationFormatter.getCityCode(location));
                    BusStationSearch busStationSearch = new BusStationSearch(this.context, busStationQuery);
                    try {

                        List<BusStationItem> items = busStationSearch.searchBusStation().getBusStations();
                        //删除多余的线路
                        List<String> names = new ArrayList<String>();
                        // Collects every line item whose reduced name was already seen, or whose
                        // name is null or blank, for removal after the scan.
                        List<BusLineItem> overLappingList = new ArrayList<BusLineItem>();
                        for(BusStationItem busStationItem : items){
                            for(BusLineItem busLineItem : busStationItem.getBusLineItems()){
                                if(busLineItem.getBusLineName() != null && !TextUtils.isEmpty(busLineItem.getBusLineName().trim())){
                                    // A line name is reduced to the text before its first "(",
                                    // or kept whole when it has none. This lets the same route
                                    // listed at several stops compare equal.
                                    int bracketIndex = busLineItem.getBusLineName().indexOf("(");
                                    String busLineName = (bracketIndex >= 0) ? busLineItem.getBusLineName().substring(0, bracketIndex) : busLineItem.getBusLineName();
                                    if(names.contains(busLineName)){
                                        overLappingList.add(busLineItem);
                                    }else{
                                        names.add(busLineName);
                                    }
                                }else{
                                    overLappingList.add(busLineItem);
                                }
                            }
                        }

                        if(overLappingList.size() > 0){
                            for(BusLineItem busLineItem : overLappingList){
                                // Each collected line is removed from only the first stop whose
                                // list contains it. Example: stops S1 and S2 both list "5(North)";
                                // the S2 entry is collected and then removed from S1, the first
                                // stop that contains it.
                                for(BusStationItem busStationItem : items){
                                    List<BusLineItem> busLineItems = busStationItem.getBusLineItems();
                                    if(busLineItems.contains(busLineItem)){
                                        busLineItems.remove(busLineItem);
                                        break;
                                    }
                                }
                            }
                        }

                        // Stops are kept even when dedup removed all their lines.
                        busStationItems.addAll(items);
                    }catch (AMapException e){
                        e.printStackTrace();
                    }
                }
            }
        }

        return busStationItems;
    }

    /**
     * Fills the header for a known hub: name, description and logo replace the map. Without a hub
     * the header keeps its layout defaults. mapView.onCreate runs in either case because the map
     * view needs it before its other lifecycle calls.
     */
    protected void bindPivotHeader(@Nullable Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        if(pivot != null){
            locationName.setText(pivot.getPivotName());
            descText.setVisibility(View.VISIBLE);
            descText.setText(pivot.getPivotDesc());
            logoView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(pivot.getLogoURL(), logoView);
            mapView.setVisibility(View.GONE);
            logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the logo opens the photo viewer for this hub's id.
                    PhotoViewActivity.start(context, pivot.getPivotID());
                }
            });
        }
    }

    /**
     * Opens the map of all hubs around the current location and waits for a result under
     * requestCode.
     */
    protected void openTripMap(View view) {
        Intent i = TripMapActivity.newIntent(this.context, pivots, location);
        startActivityForResult(i, requestCode);
    }

    /**
     * Handles the command 34 reply. On success it plans one driving route per taxi-stand and
     * hot-spot pair on an IO thread and sends them to the adapter; on an error code it reports the
     * error and shows its message. A reply that cannot be parsed is only logged.
     */
    protected void handleTaxiStations(SocketAppPacket packet) {
        try {
            final TaxiStationResponse.TaxiStationResponseMessage taxiStationMessage = TaxiStationResponse.TaxiStationResponseMessage.parseFrom(packet.getCommandData());
            if(taxiStationMessage.getErrorMsg().getErrorCode() == 0){
                Observable.just("")
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<String, ObservableSource<List<Map<TaxiStationResponse.TaxiHot,DriveRouteResult>>>>() {
                            @Override
                            public ObservableSource<List<Map<TaxiStationResponse.TaxiHot,DriveRouteResult>>> apply(String s) throws AMapException {

                                List<Map<TaxiStationResponse.TaxiHot,DriveRouteResult>> taxiDriveRouteResults = new ArrayList<Map<TaxiStationResponse.TaxiHot, DriveRouteResult>>();
                                RouteSearch routeSearch = new RouteSearch(TripFragment.this.context);

                                // Example: 2 stands and 3 hot spots give 6 single-entry maps,
                                // ordered stand by stand, each keyed by its hot spot.
                                if(taxiStationMessage.getTaxiStationCount() > 0) {
                                    for (TaxiStationResponse.TaxiStation taxiStation : taxiStationMessage.getTaxiStationList()) {
                                        for (TaxiStationResponse.TaxiHot taxiHot : taxiStationMessage.getTaxiHotList()) {
                                            // Each route runs from the stand to the hot spot. A
                                            // route failure throws AMapException out of apply and
                                            // ends the stream in onError.
                                            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(new LatLonPoint(taxiStation.getLatitude(), taxiStation.getLongitude()), new LatLonPoint(taxiHot.getLatitude(), taxiHot.getLongitude())), 0, null, null, null);
                                            Map<TaxiStationResponse.TaxiHot, DriveRouteResult> taxiDriveRouteResultMap = new HashMap<TaxiStationResponse.TaxiHot, DriveRouteResult>();
                                            taxiDriveRouteResultMap.put(taxiHot, routeSearch.calculateDriveRoute(driveRouteQuery));
                                            taxiDriveRouteResults.add(taxiDriveRouteResultMap);
                                        }
                                    }
                                }else{
                                    //当的士点附近站点不存在时，当前地址直接与的士点规划路线
                                    for (TaxiStationResponse.TaxiHot taxiHot : taxiStationMessage.getTaxiHotList()) {
                                        // Without stands the routes start at the device location,
                                        // even when a hub is set.
                                        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(LocationFormatter.toLatLonPoint(TripFragment.this.location), new LatLonPoint(taxiHot.getLatitude(), taxiHot.getLongitude())), 0, null, null, null);
                                        Map<TaxiStationResponse.TaxiHot, DriveRouteResult> taxiDriveRouteResultMap = new HashMap<TaxiStationResponse.TaxiHot, DriveRouteResult>();
                                        taxiDriveRouteResultMap.put(taxiHot, routeSearch.calculateDriveRoute(driveRouteQuery));
                                        taxiDriveRouteResults.add(taxiDriveRouteResultMap);
                                    }
                                }
                                return Observable.just(taxiDriveRouteResults);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<Map<TaxiStationResponse.TaxiHot, DriveRouteResult>>>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(List<Map<TaxiStationResponse.TaxiHot, DriveRouteResult>> mapList) {
                                TripFragment.this.getAdapter().setTaxiRoutes(taxiStationMessage, mapList);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // taxiPending stays true here, so tapping the taxi group again
                                // retries the whole request.
                                TripFragment.this.loadingDialog.dismiss();
                                throwable.printStackTrace();

                            }

                            @Override
                            public void onComplete() {
                                // Only a finished route calculation marks the taxi group as
                                // loaded.
                                TripFragment.this.taxiPending = false;
                                TripFragment.this.loadingDialog.dismiss();
                            }
                        });
            }else{
                ErrorReporter.report("附近的士",taxiStationMessage.getErrorMsg().toString());
                showAlert(taxiStationMessage.getErrorMsg().getErrorMsg());
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the nearby bus-line group through requestNearbyPois.
     */
    protected void loadNearbyBusLines(PivotNearbyResponse.PivotNearby nearby) {
        requestNearbyPois(nearby);
    }

    /**
     * Wires the header's buttons; the same as setupButtons.
     */
    protected void bindServiceButtons(View headerView) {
        setupButtons(headerView);
    }

    /**
     * Runs the bus-line search on an IO thread around the hub's position with the group's radius
     * and gives the adapter the lines found, each paired with its POI. It runs only while
     * nearbyPending is set and shows the loading dialog until the stream ends.
     */
    protected void requestNearbyPois(final PivotNearbyResponse.PivotNearby nearby) {
        if(nearbyPending){
            loadingDialog.show();
            busLinePoiMaps.clear();
            Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<String, ObservableSource<List<Map<BusLineItem,PoiItem>>>>() {
                        @Override
                        public ObservableSource<List<Map<BusLineItem,PoiItem>>> apply(String input) {
                            return Observable.just(LocationFormatter.searchBusLines(TripFragment.this.context, TripFragment.this.location, (int) nearby.getRadius()
                                    , new LatLonPoint(TripFragment.this.pivot.getLatitude(), TripFragment.this.pivot.getLongitude())));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Map<BusLineItem,PoiItem>>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(List<Map<BusLineItem, PoiItem>> mapList) {
                            TripFragment.this.adapter.setNearbyBusLines(mapList);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            TripFragment.this.loadingDialog.dismiss();

                        }

                        @Override
                        public void onComplete() {
                            // Cleared only on completion; after an error the next click searches
                            // again.
                            TripFragment.this.nearbyPending = false;
                            TripFragment.this.loadingDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Attaches click handlers to the header's comment, supervision, nearby-service and destination
     * entries and to the location name. locationName must be assigned before this runs.
     */
    protected void setupButtons(View headerView) {
        headerView.findViewById(R.id.public_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComments();
            }
        });
        headerView.findViewById(R.id.service_supervise_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startWithType(view.getContext(), AppConfig.RouteUrlBuilder.getSuperviseUrl(), TripFragment.this.getString(R.string.sqtc), "1");
            }
        });
        headerView.findViewById(R.id.nearby_service_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNearbyService();
            }
        });
        headerView.findViewById(R.id.where_want_go_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNavigation();
            }
        });
        locationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTripMap(view);
            }
        });
    }

    /**
     * Starts both sources for the airport-bus group: command 35 for the buses, sent only when a
     * hub is known, and the local stop search. It runs only while airportBusPending and
     * airportBusReady are both true, so once either source has finished it is not repeated.
     */
    protected void requestAirportBus(final PivotNearbyResponse.PivotNearby nearby) {
        if(airportBusPending && airportBusReady){
            loadingDialog.show();
            // Both lists are emptied so the later merge shows only this round's results.
            busStationItems.clear();
            airportBuses.clear();
            if(pivot != null) {
                AirportBusRequest.AirportBusRequestMessage message = AirportBusRequest.AirportBusRequestMessage.newBuilder()
                        .setPivotID(pivot.getPivotID())
                        .build();
                sendPacket(35, message.toByteArray(), false, "机场大巴"+message.toString());
            }
            searchStationsNearby(nearby);
        }
    }

    /**
     * Asks the server (command 38) for the hub's service-group configuration; nothing is sent
     * without a hub.
     */
    protected void requestPivotNearby() {
        if (pivot != null) {
            PivotNearbyRequest.PivotNearbyRequestMessage message = PivotNearbyRequest.PivotNearbyRequestMessage.newBuilder()
                    .setPivotID(pivot.getPivotID())
                    .setLatitude(pivot.getLatitude())
                    .setLongitude(pivot.getLongitude())
                    .build();
            sendPacket(38, message.toByteArray(), false, "出行服务配置信息"+message.toString());
        }
    }

    /**
     * Sends command 36 for long-distance coach stations near the hub; the reply fills busStations.
     */
    protected void requestBusStation(final PivotNearbyResponse.PivotNearby nearby) {
        if(busStationPending) {
            BusStationRequest.BusStationRequestMessage message = BusStationRequest.BusStationRequestMessage.newBuilder()
                    .setLongitude(pivot.getLongitude())
                    .setLatitude(pivot.getLatitude())
                    .build();
            sendPacket(36, message.toByteArray(), true, "长途客运" + message.toString());
        }
    }

    /**
     * Opens the map's comment page for the hub's POI id; without a hub nothing happens.
     */
    protected void openComments() {
        if (pivot == null) {
            return;
        }
        WebViewActivity.startWithUrl(this.context, "https://m.amap.com/detail/comment_more/poiid=" + pivot.getPoiID(), "发表评论");
    }

    /**
     * Sends command 37 with type "airport", using the hub's position or, without a hub, the device
     * location narrowed to float.
     */
    protected void requestAirportPivots(final PivotNearbyResponse.PivotNearby nearby) {
        if(airportPending) {
            ShortPivotRequest.ShortPivotRequestMessage message = ShortPivotRequest.ShortPivotRequestMessage.newBuilder()
                    .setLatitude((pivot!=null) ? pivot.getLatitude() : (float) LocationFormatter.getLatitude(location))
                    .setLongitude((pivot!=null) ? pivot.getLongitude() : (float) LocationFormatter.getLongitude(location))
                    .setType("airport")
                    .build();
            sendPacket(37, message.toByteArray(), true, "飞机场" + message.toString());
        }
    }

    /**
     * Creates the adapter lazily on first use; pivotNearbyList may still be null then, since it is
     * set only when the command 38 reply arrives.
     */
    public TripAdapter getAdapter() {
        if(adapter == null){
            adapter = new TripAdapter(this.context, this.pivotNearbyList, location, pivot);
        }
        return adapter;
    }


    /**
     * Sends command 37 with type "train"; the reply is told apart from the airport one by its type
     * field.
     */
    protected void requestTrainPivots(final PivotNearbyResponse.PivotNearby nearby) {
        if(trainPending) {
            ShortPivotRequest.ShortPivotRequestMessage message = ShortPivotRequest.ShortPivotRequestMessage.newBuilder()
                    .setLatitude((pivot!=null) ? pivot.getLatitude() : (float) LocationFormatter.getLatitude(location))
                    .setLongitude((pivot!=null) ? pivot.getLongitude() : (float) LocationFormatter.getLongitude(location))
                    .setType("train")
                    .build();
            sendPacket(37, message.toByteArray(), true, "火车站" + message.toString());
        }
    }

    /**
     * Routes a group click by the adapter's group type: 0 bus lines, 1 taxi, 2 airport bus, 3
     * coach stations, 4 train, 5 airport, 6 handled by PivotNearbyHelper. Other types do nothing.
     */
    protected void setupGroupClick() {
        mTripView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

                // The group position indexes pivotNearbyList, so the list must already be filled
                // from the command 38 reply.
                PivotNearbyResponse.PivotNearby nearby = pivotNearbyList.get(i);
                switch (TripFragment.this.adapter.getGroupType(i)){
                    case 0:
                        loadNearbyBusLines(nearby);
                        break;
                    case 1:
                        requestTaxiStations(nearby);
                        break;
                    case 2:
                        requestAirportBus(nearby);
                        break;
                    case 3:
                        requestBusStation(nearby);
                        break;
                    case 4:
                        requestTrainPivots(nearby);
                        break;
                    case 5:
                        requestAirportPivots(nearby);
                        break;
                    case 6:
                        // Use the pivot's position instead of the device location when a pivot is set
                        AMapLocation tmp = TripFragment.this.location;
                        if(TripFragment.this.pivot != null) {
                            double latitude = TripFragment.this.pivot.getLatitude();
                            double longitude = TripFragment.this.pivot.getLongitude();
                            // The hub's name serves as the provider string of the temporary
                            // Location, which carries only the hub's latitude and longitude.
                            Location tmplocation = new Location(TripFragment.this.pivot.getPivotName());
                            tmplocation.setLatitude(latitude);
                            tmplocation.setLongitude(longitude);
                            tmp = new AMapLocation(tmplocation);
                        }
                        PivotNearbyHelper.handleGroupClick(nearby, expandableListView, i, context, adapter, loadingDialog, tmp);
                        break;
                    default:
                        break;
                }

                // Returning false lets the list still expand or collapse the group as usual.
                return false;
            }
        });
    }

    /**
     * Sends command 34 with the hub's position, or the device position without a hub, both
     * narrowed to float.
     */
    protected void requestTaxiStations(PivotNearbyResponse.PivotNearby nearby) {
        if(taxiPending) {
            double latitude = (this.pivot == null) ? location.getLatitude() : this.pivot.getLatitude();
            double longitude = (this.pivot == null) ? location.getLongitude() : this.pivot.getLongitude();
            TaxiStationRequest.TaxiStationRequestMessage message = TaxiStationRequest.TaxiStationRequestMessage.newBuilder()
                    .setLatitude((float) latitude)
                    .setLongitude((float) longitude)
                    .build();
            sendPacket(34, message.toByteArray(), true, "的士"+message.toString());
        }
    }

    /**
     * Opens the map's navigation page in the in-app web view.
     */
    protected void openNavigation() {
        WebViewActivity.startWithUrl(this.context, "https://m.amap.com/navigation/index/", "想去哪儿");
    }

    /**
     * Builds the nearby-service page from the device location, not the hub's position.
     */
    protected void openNearbyService() {
        WebViewActivity.startWithUrl(this.context, AppConfig.RouteUrlBuilder.getNearbyServiceUrl(LocationFormatter.getLatitude(location), LocationFormatter.getLongitude(location)), getString(R.string.nearby_service));

    }

    /**
     * The header must be added before setAdapter, and the group indicator is hidden.
     */
    protected void setupListView() {
        mTripView.addHeaderView(headerView);
        mTripView.setGroupIndicator(null);
        mTripView.setAdapter(getAdapter());
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates the fragment layout and binds mTripView through ButterKnife.
        View view = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_trip, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // The map view is released before the base class's teardown.
        mapView.destroyDrawingCache();
        mapView.onDestroy();
        super.onDestroy();
    }

    public void onEventMainThread(MainLineEvent busStationEvent){
        updateStationLines(busStationEvent.getPosition(), busStationEvent.getState());
    }

    @Override
    public void onEventMainThread(SocketAppPacket packet){
        switch(packet.getCommandId()) {
            case 34:
                handleTaxiStations(packet);
                break;
            case 35: {
                try {
                    // Cleared before parsing, so even a reply that cannot be parsed ends the wait
                    // for the airport-bus group.
                    airportBusPending = false;
                    AirportBusResponse.AirportBusResponseMessage airportBusResponseMessage = AirportBusResponse.AirportBusResponseMessage.parseFrom(packet.getCommandData());
                    airportBuses = airportBusResponseMessage.getAirportBusList();
                    // The stop search has already finished, so this reply completes the group and
                    // also closes the dialog.
                    if(!airportBusReady) {
                        adapter.setAirportBuses(airportBuses, busStationItems);
                    }
                }catch(InvalidProtocolBufferException e){
                    e.printStackTrace();
                    airportBusPending = false;
                }
                if(!airportBusReady){
                    loadingDialog.dismiss();
                }
            }
            break;
            case 36:
                try {
                    BusStationResponse.BusStationResponseMessage busStationResponse = BusStationResponse.BusStationResponseMessage.parseFrom(packet.getCommandData());
                    AppLog.debug(36, "去长途客运站" + busStationResponse.toString());
                    if (busStationResponse.getErrorMsg().getErrorCode() == 0) {
                        busStations = busStationResponse.getBusStationList();

                        for(BusStationResponse.BusStation busStation : busStations){
                            List<String> temp = Arrays.asList(busStation.getMainLine().replace(",", " ").replace("，", " ").replace("、", " ").replace("；", " ").split(" "));
                            // Example: 25 names give flag 1 and keep the first 20; exactly 20
                            // names give flag 0 and all 20 are kept.
                            truncatedFlags.add(maxLineCount < temp.size() ? 1 : 0);
                            if(maxLineCount <= temp.size()) temp = temp.subList(0,maxLineCount);
                            mainLineSegments.add(temp);
                        }
                        adapter.setBusStations(busStations, mainLineSegments, truncatedFlags);
                    } else {
                        ErrorReporter.report("长途客运站", busStationResponse.getErrorMsg().toString());
                        showAlert(busStationResponse.getErrorMsg().getErrorMsg());
                    }
                }catch (InvalidProtocolBufferException e){
                    e.printStackTrace();
                }
                // The dialog is closed and the group marked loaded whatever the reply held.
                loadingDialog.dismiss();
                busStationPending = false;

                break;
            case 37:
                // trainPending is cleared for any command 37 reply of type "train".
                // airportPending is never cleared here.
                try{
                    ShortPivotResponse.ShortPivotResponseMessage message = ShortPivotResponse.ShortPivotResponseMessage.parseFrom(packet.getCommandData());
                    if("train".equals(message.getType())) trainPending = false;
                    if(message.getErrorMsg().getErrorCode() == 0) {
                        message.getShortPivotList();
                        if(message.getType().equals("train")){
                            adapter.setTrainPivots(message.getShortPivotList());
                        }else
                        if(message.getType().equals("airport")){
                            adapter.setAirportPivots(message.getShortPivotList());
                        }
                    }else{
                        ErrorReporter.report("火车站/机场", message.getErrorMsg().toString());
                        showAlert(message.getErrorMsg().getErrorMsg());
                    }
                }catch (InvalidProtocolBufferException e){
                    e.printStackTrace();
                }
                loadingDialog.dismiss();
                break;
            case 38:
                try {
                    PivotNearbyResponse.PivotNearbyResponseMessage message = PivotNearbyResponse.PivotNearbyResponseMessage.parseFrom(packet.getCommandData());
                    if(message.getErrorMsg().getErrorCode() == 0) {
                        // The list is kept for group clicks and also handed to the adapter to
                        // build the groups.
                        pivotNearbyList = message.getPivotNearbyList();
                        adapter.setPivotNearbyList(pivotNearbyList);
                    }else{
                        showAlert(message.getErrorMsg().getErrorMsg());
                    }
                }catch (InvalidProtocolBufferException e){
                    e.printStackTrace();
                    showAlert("获取出行服务配置出错");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        // The map view's pause, resume and save calls follow the fragment's own lifecycle.
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header is inflated without a parent; it is attached to the list only in
        // setupListView.
        headerView = getLayoutInflater(savedInstanceState).inflate(R.layout.view_header_tripview, null, false);
        mapView = (TextureMapView) headerView.findViewById(R.id.mapView);
        locationName = (TextView) headerView.findViewById(R.id.location_name);
        descText = (TextView) headerView.findViewById(R.id.desc);
        logoView = (ImageView) headerView.findViewById(R.id.logo);
        // The header views must be found before setupButtons and bindPivotHeader use them.
        aMap = mapView.getMap();

        setupButtons(headerView);
        bindPivotHeader(savedInstanceState);

        // The adapter is created here, before command 38 is sent, because the reply handler calls
        // the adapter directly.
        setupListView();
        requestPivotNearby();
        setupListeners();
    }
}
