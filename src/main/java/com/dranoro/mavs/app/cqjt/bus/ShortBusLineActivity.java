/*
 * Shows the stations of one bus route in either direction and overlays realtime bus positions
 * fetched from a web service. onCreate reads the route name from the launching intent, loads both
 * directions from the local database, puts each station list in start-to-end order, then starts a
 * GetBusTask for UP. The toggle swaps mCurrentStations between the UP and DOWN lists and fetches
 * again for the new direction. Each successful GetBusTask replaces mRealtimeBusInfo, which
 * getDistanceByStationName searches. Tapping a station opens a per-station line list, and the map
 * button opens a map page with the route and the static direction.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.model.BusCoordinate;
import com.dranoro.mavs.app.cqjt.model.BusRoute;
import com.dranoro.mavs.app.cqjt.model.BusStation;
import com.dranoro.mavs.app.cqjt.model.RouteBusy;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.webservice.WebService;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortBusLineActivity extends BaseSherlockActivity {

    private BusLineArrayAdapter mAdapter;

    private ArrayList<RouteBusy> mBusBusy;

    /**
     * This field is static, so the direction survives across instances of the activity and is what
     * toMapPage passes on. onCreate resets it to UP, matching the UP stations it shows, before its
     * first fetch.
     */
    private static String BUS_DIRECTION = "UP";

    private TextView mTxtRouteName,
            mBtnRouteLineMap,
            mTxtStartStation,
            mTxtEndStation;


    protected ToggleButton mToggleUpDown;

    private ArrayList<BusStation> mUpStations,
            mDownStations;

    protected ArrayList<BusStation> mCurrentStations;

    private int mBusLineTimeInterval,
            mUpMin,
            mDownMin;

    private ArrayList<BusCoordinate> mRealtimeBusInfo;

    private static final int TIMER_UPDATE_PERIOD = 1000,
            BUS_LINE_INFO_UPDATE_INTERVAL = 10;
    private String mRouteName;
    private String mUpStart;
    private String mUpEnd;
    private String mDownStart;
    private String mDownEnd;

    private ListView mListBusLineInfo;


    /**
     * The constructor fills the inherited config before any lifecycle call, so the title and
     * layout ids are already set when onCreate runs.
     */
    public ShortBusLineActivity() {
        super();
        config.titleTextId = R.string.BusInfo;
        config.contentViewId = R.layout.short_bus_line;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 得到 从前一页 传递过来的值
        mRouteName = getIntent().getStringExtra("RouteName");

        mTxtRouteName = (TextView) findViewById(R.id.txt_route_name);
        mTxtRouteName.setText(mRouteName);

        mTxtStartStation = (TextView) findViewById(R.id.txt_start);
        mTxtEndStation = (TextView) findViewById(R.id.txt_end);

        mListBusLineInfo = (ListView) findViewById(R.id.list_bus_info);
        mListBusLineInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are taken to match mCurrentStations one to one, and only the
                // station's name is passed on, under "StationName".
                BusStation station = mCurrentStations.get(position);

                String stationName = station.getName();

                Intent intent = new Intent();
                intent.putExtra("StationName", stationName);
                switchToActivity(BusStationLineListActivity2.class, intent);
            }
        });

        mToggleUpDown = (ToggleButton) findViewById(R.id.toggle_button);
        mToggleUpDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked means DOWN and unchecked means UP, which matches onCreate leaving the
                // button unchecked while it shows the UP stations.
                if (mToggleUpDown.isChecked()) {
                    mTxtStartStation.setText(mDownStart);
                    mTxtEndStation.setText(mDownEnd);

                    // A stored list that begins at the end station is reversed in place. For
                    // example, [C, B, A] with end C becomes [A, B, C]. The size check keeps get(0)
                    // off an empty list. If no DOWN route was loaded, mDownEnd is null, equals
                    // returns false and nothing is reversed.
                    if (mDownStations.size() > 0 &&
                            mDownStations.get(0).getName().equals(mDownEnd)) {
                        Collections.reverse(mDownStations);
                    }

                    // The list is cleared and refilled rather than reassigned, so the same object
                    // stays shared with the click listener and any reader of this protected field.
                    mCurrentStations.clear();
                    mCurrentStations.addAll(mDownStations);
                    mAdapter.notifyDataSetChanged();

                    // The static direction is updated before the fetch, so a later toMapPage call
                    // passes the direction now on screen.
                    BUS_DIRECTION = "DOWN";
                    getBusInfoFromRemoteWithRouteID(mRouteName, BUS_DIRECTION);
                } else {
                    mTxtStartStation.setText(mUpStart);
                    mTxtEndStation.setText(mUpEnd);

                    // 选择反向站点 S1 - Sn 显示
                    if (mUpStations.size() > 0 &&
                            mUpStations.get(0).getName().equals(mUpEnd)) {
                        Collections.reverse(mUpStations);
                    }

                    mCurrentStations.clear();
                    mCurrentStations.addAll(mUpStations);
                    mAdapter.notifyDataSetChanged();

                    BUS_DIRECTION = "UP";
                    getBusInfoFromRemoteWithRouteID(mRouteName, BUS_DIRECTION);
                }
            }
        });

        mBtnRouteLineMap = (TextView) findViewById(R.id.btn_route_line_map);
        mBtnRouteLineMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMapPage();
            }
        });

        mBusBusy = new ArrayList<RouteBusy>();
        mUpStations = new ArrayList<BusStation>();
        mDownStations = new ArrayList<BusStation>();
        mCurrentStations = new ArrayList<BusStation>();
        mRealtimeBusInfo = new ArrayList<BusCoordinate>();

        // This must run after the lists above are created, because reloadDataFromDB clears and
        // fills them. It must also run before the start and end labels are set, because it assigns
        // those strings.
        reloadDataFromDB();
        // setChecked does not fire the OnClickListener, so the UP labels and list are set up by
        // hand below instead of through the toggle handler.
        mToggleUpDown.setChecked(false);

        mTxtStartStation.setText(mUpStart);
        mTxtEndStation.setText(mUpEnd);

        // 选择反向站点 S1 - Sn 显示
        if (mDownStations.size() > 0 && mDownStations.get(0).getName().equals(mDownEnd)) {
            Collections.reverse(mDownStations);
        }

        if (mUpStations.size() > 0 && mUpStations.get(0).getName().equals(mUpEnd)) {
            Collections.reverse(mUpStations);
        }

        // 初始化 显示 up 方向 的站点列表
        mCurrentStations.addAll(mUpStations);

        mUpMin = (int) (Math.random() * 100) % 20;
        mDownMin = (int) (Math.random() * 100) % 20;

        // 如果 不显示 繁忙情况的话
        if (!BusInfoFragment2.show_busy_info) {
            // The static show_busy_info flag on BusInfoFragment2 decides whether imageView1 stays
            // visible.
            setViewVisible(R.id.imageView1, false);
        }

        BUS_DIRECTION = "UP";
        getBusInfoFromRemoteWithRouteID(
                mRouteName, BUS_DIRECTION);

        // The adapter gets the two label views. The first fetch has already been started above.
        mAdapter = new BusLineArrayAdapter(this, mTxtStartStation,
                mTxtEndStation);
        mListBusLineInfo.setAdapter(mAdapter);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    private void reloadDataFromDB() {
        String busName = mRouteName.trim();
        // The second argument 1 is used for the UP route and 0 for DOWN. When a lookup returns
        // null, that direction's list stays empty and its start and end strings stay null.
        BusRoute upRoute = DBHelper.getInstance().getBusRouteWithStation(busName, 1);
        BusRoute downRoute = DBHelper.getInstance().getBusRouteWithStation(busName, 0);

        if (upRoute != null) {
            mUpStart = upRoute.getStart();
            mUpEnd = upRoute.getEnd();
            mUpStations.clear();
            mUpStations.addAll(upRoute.getStationList());
        }

        if (downRoute != null) {
            mDownStart = downRoute.getStart();
            mDownEnd = downRoute.getEnd();
            mDownStations.clear();
            mDownStations.addAll(downRoute.getStationList());
        }

        Log.d(TAG, "Loaded " + mUpStations.size() + " UP stations");
        Log.d(TAG, "Loaded " + mDownStations.size() + " DOWN stations");
    }

    /**
     * Fetches the realtime coordinates for one route and direction and turns each JSON object into
     * a BusCoordinate. onTaskPostExecute then publishes the list to the activity.
     */
    class GetBusTask extends SimpleAsyncTask<Void, ArrayList<BusCoordinate>> {

        private String routeId, direction;

        public GetBusTask(String routeId, String direction) {
            this.routeId = routeId;
            this.direction = direction;
            // Sets the inherited showProgressDialog flag for every fetch, the first one and each
            // toggle alike.
            showProgressDialog = true;
        }

        @Override
        protected ArrayList<BusCoordinate> doTaskInBackground(Object... params) {
            BusCoordinate busCoord;
            JSONObject jsonObj;
            ArrayList<BusCoordinate> busCoords = null;
            WebService busService = new WebService();

            // A null array makes the task return null, so the previous realtime data is kept. An
            // empty array yields an empty list, which clears it.
            JSONArray jsonArray = busService.getBusCoordinateByRoute(routeId, direction);

            if (jsonArray != null) {
                busCoords = new ArrayList<BusCoordinate>();
                try {
                    if (jsonArray != null && jsonArray.length() > 0) {
                        int count = jsonArray.length();
                        for (int i = 0; i < count; i++) {
                            jsonObj = jsonArray.getJSONObject(i);
                            busCoord = new BusCoordinate();
                            // routeId is optional and is detected by a substring test on the
                            // serialized object, so the text "routeId" anywhere in it, a value
                            // included, passes. Every other key is required.
                            if (jsonObj.toString().contains("routeId")) {
                                busCoord.routeId = jsonObj.getString("routeId").trim();
                            }
                            // A missing key or a wrong type throws JSONException, which is caught.
                            // The returned list then holds only the objects parsed before the
                            // failure. For example, if the third object lacks "d2NS", two entries
                            // are returned.
                            busCoord.stationId = jsonObj.getString("stationId").trim();
                            busCoord.carNumber = jsonObj.getString("carNumber").trim();
                            busCoord.latitude = jsonObj.getString("latitude").trim();
                            busCoord.longitude = jsonObj.getString("longitude").trim();
                            busCoord.d2NS = jsonObj.getString("d2NS").trim();
                            busCoord.fBackSign = jsonObj.getInt("fBackSign");

                            busCoords.add(busCoord);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            Log.e(TAG, "执行了 访问数据结束");

            return busCoords;
        }

        @Override
        protected void onTaskPostExecute(ArrayList<BusCoordinate> result) {
            // On a null result, the adapter is still refreshed over the unchanged realtime list.
            if (result != null) {
                mBusLineTimeInterval = 0;

                mRealtimeBusInfo.clear();
                mRealtimeBusInfo.addAll(result);

                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    private void getBusInfoFromRemoteWithRouteID(String routeId,
                                                 String direction) {

        GetBusTask task = new GetBusTask(routeId, direction);
        // Each call starts a new task; earlier tasks are left running.
        task.execute(this, null);
    }

    // 通过 站台 名称 查找 方法
    protected String getDistanceByStationName(String stationName) {
        for (BusCoordinate busCoord : mRealtimeBusInfo) {
            if (busCoord.stationId.equals(stationName)) {
                return busCoord.d2NS;
            }
        }
        return null;
    }

    /**
     * developer mode: lets the user choose between the BaiduMap and SuperMap pages
     * otherwise: opens the SuperMap page
     */
    private void toMapPage() {
        if (DevelopeConfig.isDevelopMode) {
            DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 is the first dialog entry, "BaiduMap", which opens
                    // ShortBusLineMapActivity. Any other index opens ShortBusLineMapActivity2.
                    Class c = (which == 0) ?
                            ShortBusLineMapActivity.class :
                            ShortBusLineMapActivity2.class;
                    toMapPage(c);
                }
            };
            String[] arr = {"BaiduMap  (对照测试用)", "SuperMap"};
            AlertUtil.getInstance().showListDialog("Select a Map", arr, -1, l);
        } else {
            toMapPage(ShortBusLineMapActivity2.class);
        }
    }

    /**
     * Hands the target activity the route name and direction under the keys "RouteName" and
     * "BusDirection". The direction is read from the static field, so it reflects the most recent
     * toggle or onCreate.
     */
    private void toMapPage(Class<?> activityCls) {
        Bundle bundle = new Bundle();
        bundle.putString("RouteName", mRouteName);
        bundle.putString("BusDirection", BUS_DIRECTION);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, activityCls);
        switchToActivity(intent);
    }
}
