/*
 * Shows every locally stored bus station as a tappable marker on a Baidu map, tracks the device
 * location, and returns the chosen station to the caller as an activity result. onCreate loads
 * stations from the local DAO into mBusStations. It then builds one OverlayItem per station, in
 * the same order, in mGeoList and adds them to a custom itemized overlay. Tapping a marker records
 * its index and shows a popup; tapping the popup looks that index up in mBusStations and finishes
 * with the station's name and coordinates. Each location fix moves the map to the device and
 * starts a background request for nearby stations.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.MapHelper;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.model.BusStation;
import com.dranoro.mavs.app.cqjt.model.BusStationDao;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交地图查询界面
 */
public class BusStationInfoMapActivity extends BaseSherlockActivity {

    /**
     * Default centre used until the first location fix; onCreate converts it to the map's integer
     * microdegree GeoPoint form.
     */
    private static final float DEFAULT_MAP_LAT = (float) 29.563547;
    private static final float DEFAULT_MAP_LON = (float) 106.551611;
    private static final int DEFAULT_ZOOM_LEVEL = 12;
    // 百度地图控件
    private MapView mMapView;
    // 百度地图控制器
    private MapController mMapController;

    private Button mBtnNearby;

    private MapHelper mMapHelper;
    // 百度地图相关
    // 定位相关
    private LocationClient mLocClient;
    /**
     * Single LocationData instance owned by this activity: the listener overwrites its fields on
     * each fix and hands the same object back to mMyLocationOverlay, so it must exist before
     * mLocClient starts.
     */
    private LocationData mLocData;
    private MyLocationListener myListener = new MyLocationListener();

    private MyLocationOverlay mMyLocationOverlay;
    // 标注点图层
    private BusStationOverlay mBusOverlay;
    // 标注点图标
    private Drawable mMarker;

    /**
     * Index of the last tapped marker, written by BusStationOverlay.onTap and read by the popup
     * click listener; it is valid as an index into mBusStations only because mGeoList is built
     * from that list in the same order.
     */
    private int mSelectedIndex;
    private ArrayList<BusStation> mBusStations = new ArrayList<BusStation>();
    /**
     * Stations returned by the nearby-station request; the whole list is replaced on each non-null
     * result.
     */
    private ArrayList<BusStation> mStationNearby = new ArrayList<BusStation>();

    /**
     * Sets the title string and layout resource in the inherited config before onCreate runs.
     */
    public BusStationInfoMapActivity() {
        config.titleTextId = R.string.BusInfo;
        config.contentViewId = R.layout.bus_station_info_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取百度地图上下文
        mMapHelper = MapHelper.getInstance(BusStationInfoMapActivity.this);
        mMapView = (MapView) findViewById(R.id.map_view);

        // 加载数据
        reloadData();

        // 获取百度地图控制器
        mMapController = mMapView.getController();
        // 设置允许长按操作
        mMapView.setLongClickable(true);
        // 可用地图事件监听器
        mMapController.enableClick(true);
        // 设置默认缩放等级
        mMapController.setZoom(DEFAULT_ZOOM_LEVEL);
        // 启用双击缩放
        mMapView.setDoubleClickZooming(true);
        // 地图的触摸监听事件
        mMapView.setOnTouchListener(null);

        // Degrees are scaled by 1E6 and truncated to int microdegrees, e.g. 29.5 becomes 29500000.
        mMapController.setCenter(new GeoPoint((int) (DEFAULT_MAP_LAT * 1E6), (int) (DEFAULT_MAP_LON * 1E6)));

        // 清除所有图层
        mMapView.getOverlays().clear();
        // The marker drawable is loaded before the overlay is built because it serves both as the
        // overlay's default marker and as each item's marker in initAnnotations, which in turn
        // needs reloadData to have filled mBusStations already.
        mMarker = getResources().getDrawable(R.drawable.icon_bus_little2);
        mBusOverlay = new BusStationOverlay(mMarker, BusStationInfoMapActivity.this, mMapView);
        // 添加覆盖物
        mMapView.getOverlays().add(mBusOverlay);
        // 添加图标数据
        initAnnotations();

        // 我的位置图层
        mMyLocationOverlay = new MyLocationOverlay(mMapView);
        // Created before the location client starts because MyLocationListener writes straight
        // into mLocData; a fix arriving earlier would hit a null field.
        mLocData = new LocationData();
        mMyLocationOverlay.setData(mLocData);
        mMapView.getOverlays().add(mMyLocationOverlay);

        mMyLocationOverlay.enableCompass();

        // 定位初始化
        mLocClient = new LocationClient(this);
        // The listener is registered before start so the first fix reaches myListener; the client
        // is stopped again in onDestroy.
        mLocClient.registerLocationListener(myListener);
        mLocClient.start();

        // 更新地图
        mMapView.refresh();
    }

    @Override
    protected void onPause() {
        // The map view's pause and resume are forwarded so it follows the activity lifecycle.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save and restore its own state in the same bundle as the activity.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mMapView.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the map view is destroyed, since each fix calls
        // refresh and animateTo on the map.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mMapView.destroy();
        super.onDestroy();
    }

    /**
     * 重新加载所有公交站点的数据
     */
    private void reloadData() {
        // Clears before adding, so repeated calls do not duplicate stations; the DAO query runs
        // synchronously on the calling thread.
        mBusStations.clear();

        ModelHelper modelHelper = ModelHelper.getInstance(BusStationInfoMapActivity.this);
        BusStationDao busStationDao = modelHelper.getDaoSession().getBusStationDao();
        List<BusStation> busStationList = busStationDao.loadAll();

        mBusStations.addAll(busStationList);
    }

    /**
     * 地图标记物项集合
     */
    private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();

    /**
     * 初始化标记点
     */
    private void initAnnotations() {
        // 百度地图标记
        mGeoList.clear();

        // Items are appended in the same order as mBusStations, so a marker's overlay index equals
        // its station's index in that list.
        for (BusStation station : mBusStations) {
            GeoPoint pt = new GeoPoint((int) (station.getLatitude() * 1e6), (int) (station.getLongitude() * 1e6));

            String name = station.getName();

            // 创建OverlayItem，用于放置在地图上
            OverlayItem item = new OverlayItem(pt, name, name);
            // 设置标记点图标
            item.setMarker(mMarker);
            // 放入数组中备用
            mGeoList.add(item);
        }
        // All items are handed to the overlay in one call after the loop; onTap later reads titles
        // back from mGeoList by the same index.
        mBusOverlay.addItem(mGeoList);
    }

    private void addAnnotations(ArrayList<BusStation> busStationList) {
    }

    /**
     * Marker layer for the stations, owning one popup that is reused for every tapped marker.
     */
    private class BusStationOverlay extends ItemizedOverlay<OverlayItem> {
        private Context mContext = null;

        // 对话框
        private PopupOverlay pop = null;

        public BusStationOverlay(Drawable marker, Context context, MapView mapView) {
            super(marker, mapView);
            mContext = context;

            // The popup click ends the activity: it resolves the last tapped index against
            // mBusStations and returns RESULT_OK with the station name and coordinates as extras.
            pop = new PopupOverlay(mMapView, new PopupClickListener() {
                @Override
                public void onClickedPopup(int index) {
                    BusStation busStation = mBusStations.get(mSelectedIndex);

                    Intent intent = new Intent();
                    // The else branch runs only when the list holds a null entry at that index,
                    // and it puts empty strings in place of the coordinates.
                    if (busStation != null) {
                        intent.putExtra("StationName", busStation.getName());
                        intent.putExtra("StationLat", busStation.getLatitude());
                        intent.putExtra("StationLon", busStation.getLongitude());
                    } else {
                        intent.putExtra("StationName", "");
                        intent.putExtra("StationLat", "");
                        intent.putExtra("StationLon", "");
                    }

                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            });
        }

        @Override
        protected boolean onTap(int index) {
            String stationName = mGeoList.get(index).getTitle();
            mSelectedIndex = index;

            // 图片对话框的Bitmap
            Bitmap[] bmps = new Bitmap[3];
            bmps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.marker1);
            bmps[1] = drawTextToBitmap(R.drawable.marker2, stationName);
            bmps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.marker3);
            // 弹出对话框
            pop.showPopup(bmps, getItem(index).getPoint(), 50);

            return true;
        }

        /**
         * Any tap on the map hides the popup before the default handling runs; returning false
         * reports the tap as not handled.
         */
        @Override
        public boolean onTap(GeoPoint pt, MapView mapView) {

            // 当点击隐藏泡泡
            if (pop != null) {
                pop.hidePop();
            }
            // 当点击事件，调用父类的方法
            super.onTap(pt, mapView);

            return false;
        }

        /**
         * 将文字设置到图片上
         * 
         * @param resId
         * @param text
         */
        private Bitmap drawTextToBitmap(int resId, String text) {
            Resources resources = mContext.getResources();
            // Density scales the 14-unit text size to pixels, e.g. a density of 2.0 gives a
            // 28-pixel font.
            float scale = resources.getDisplayMetrics().density;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);

            // A decoded resource may report no config, in which case ARGB_8888 is used for the
            // mutable copy.
            android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
            }
            // resource bitmaps are imutable,
            // so we need to convert it to mutable one
            bitmap = bitmap.copy(bitmapConfig, true);

            Canvas canvas = new Canvas(bitmap);
            // new antialised Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // 文字颜色
            paint.setColor(Color.rgb(61, 61, 61));
            // 文字大小
            paint.setTextSize((int) (14 * scale));
            // 阴影
            paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

            // 文字范围与位置
            Rect bounds = new Rect();
            // Measures the name's pixel bounds with this paint; the bounds feed the centring
            // offsets below.
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Centering offsets are in bitmap pixels, e.g. width 200, text 100 gives x = 50.
            int x = (bitmap.getWidth() - bounds.width()) / 2;
            int y = (bitmap.getHeight() - bounds.height()) / 2;

            canvas.drawText(text, x, y, paint);
            // Returns the mutable copy with the text drawn on it; the decoded original is left
            // untouched.
            return bitmap;
        }
    }

    /**
     * 定位SDK监听函数
     */
    private class MyLocationListener implements BDLocationListener {

        /**
         * Runs on each fix: copies position, accuracy radius and heading into mLocData, pushes it
         * to the location overlay, refreshes the map and animates it there, then starts a fresh
         * nearby-station request, so every fix issues its own request.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are ignored, leaving the previous location on the map.
            if (location == null)
                return;
            mLocData.latitude = location.getLatitude();
            mLocData.longitude = location.getLongitude();
            // 如果不显示定位精度圈，将accuracy赋值为0即可
            mLocData.accuracy = location.getRadius();

            mLocData.direction = location.getDerect();
            // 更新定位数据
            mMyLocationOverlay.setData(mLocData);
            // 更新图层数据执行刷新后生效
            mMapView.refresh();
            // 更新地图视野到定位点
            mMapController.animateTo(new GeoPoint((int) (mLocData.latitude * 1e6), (int) (mLocData.longitude * 1e6)));

            // 向服务器请求附近的公交站点
            getNearStationFromRemote();
        }

        /**
         * POI results are not used.
         */
        @Override
        public void onReceivePoi(BDLocation poiLocation) {
            return;
        }
    }

    /**
     * 从远程获取附近的公交站点
     */
    private void getNearStationFromRemote() {
        // Parses the nearby-station JSON array into BusStation objects in the background;
        // onPostExecute then stores the result on the main thread.
        final AsyncTask<Void, Void, ArrayList<BusStation>> task = new AsyncTask<Void, Void, ArrayList<BusStation>>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected ArrayList<BusStation> doInBackground(Void... params) {
                ArrayList<BusStation> busStations = null;

                WebService webService = new WebService();

                JSONArray jsonArray = webService.getNearStation(Float.toString(DEFAULT_MAP_LAT),
                        Float.toString(DEFAULT_MAP_LON));

                // A null response yields a null result, which onPostExecute ignores; an empty
                // array yields an empty list.
                if (jsonArray != null) {
                    busStations = new ArrayList<BusStation>();

                    JSONObject jsonObj = null;
                    BusStation busStation;

                    if (jsonArray != null && jsonArray.length() > 0) {
                        // A JSONException or NullPointerException ends the loop but keeps the
                        // stations parsed before it, so a partial list can be returned.
                        try {
                            int count = jsonArray.length();
                            for (int i = 0; i < count; i++) {
                                jsonObj = jsonArray.getJSONObject(i);
                                busStation = new BusStation();
                                busStation.setId(Long.valueOf(jsonObj.getString("id")));
                                busStation.setName(jsonObj.getString("name").trim());
                                busStation.setLatitude(jsonObj.getDouble("latitude"));
                                busStation.setLongitude(jsonObj.getDouble("longitude"));
                                busStation.setUpdate_time(DateUtil.parseDate(jsonObj.getString("update_time").trim()));
                                busStations.add(busStation);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }

                return busStations;
            }

            // Cancellation closes the whole activity.
            @Override
            protected void onCancelled() {
                finish();
            }

            @Override
            protected void onPostExecute(ArrayList<BusStation> result) {
                // Only a non-null result replaces mStationNearby, so a failed request keeps the
                // previous nearby list.
                if (result != null) {
                    mStationNearby.clear();
                    mStationNearby.addAll(result);
                    addAnnotations(mStationNearby);
                }
            }
        };

        // Each call creates and starts a new task.
        task.execute();
    }
}
