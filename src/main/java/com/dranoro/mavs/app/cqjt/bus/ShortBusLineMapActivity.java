/*
 * Shows one bus route on a Baidu map and keeps live bus positions on it. onCreate reads the route
 * name and direction from the intent and starts POI searches; MySearchListener turns a bus-line
 * POI into a bus-line search whose result draws the route. onCreate also fetches bus coordinates
 * for the chosen direction. A one-second Timer counts ticks and refetches every ten, and each
 * non-null fetch result replaces the bus marker overlay through initAnnotations_down. Tapping a
 * bus marker opens a popup with its car number drawn into a bitmap, and the locate button adds a
 * my-location overlay at the last known position.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.content.Context;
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
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.MapHelper;
import com.dranoro.mavs.app.cqjt.model.BusCoordinate;
import com.dranoro.mavs.app.cqjt.services.LocationService;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortBusLineMapActivity extends BaseSherlockActivity {

	/**
	 * Default map center in degrees. It is multiplied by 1e6 wherever a GeoPoint is built, since
	 * GeoPoint takes integer microdegrees: for example, 29.5 becomes 29500000.
	 */
	private static final float DEFAULT_MAP_LAT = 29.563547f;
	private static final float DEFAULT_MAP_LON = 106.551610f;
	private static final int DEFAULT_COORD_SPAN_LAT = 3000;
	private static final int DEFAULT_COORD_SPAN_LON = 10000;
	private static final int DEFAULT_ZOOM_LEVEL = 14;

	private static final String CITY_NAME = "重庆";
	/**
	 * Number of timer ticks between refetches. With TIMER_UPDATE_PERIOD at 1000 ms, this gives one
	 * fetch about every 10 seconds.
	 */
	private static final int BUS_LINE_INFO_UPDATE_INTERVAL = 10;
	private static final int TIMER_UPDATE_PERIOD =1000;
	
	private LocationData mLocData;
	private MapView mMapView;
	private MapHelper mMapHelper;
	private MapController mMapController;
	private MyLocationOverlay mMyLocationOverlay;
	private MKSearch mSearch;
	private Drawable mMarker_busRoute;
	/**
	 * Latest fetched bus list for whichever direction was requested, despite the suffix. Each
	 * non-null fetch result replaces it in full.
	 */
	private ArrayList<BusCoordinate> mRealtimeBusInfo_down;
	private List<OverlayItem> mGeoList_up;
	/**
	 * Marker items built from mRealtimeBusInfo_down. BusStationOverlay.onTap indexes this list
	 * with the tapped item's index, so its order must match the order in which items were added to
	 * the overlay.
	 */
	private List<OverlayItem> mGeoList_down;
	private BusStationOverlay mBusOverlay;
	private LinearLayout ll_routeTime;
	private TextView tv_routeName;
	private TextView tv_updateTime;
	/**
	 * Tick counter shared by two parts. The timer task increments and resets it, and onPostExecute
	 * resets it to 0 so the next fetch waits a full interval after the last result.
	 */
	private int mBusLineTimeInterval;
	private Button mBtnLocate;
	private int mSelectedIndex;
	private MyLocationListener myListener = new MyLocationListener();
	/**
	 * Drives the refresh loop; onDestroy cancels it.
	 */
	Timer t = new Timer();
	String mRouteName;
	String busDirection;
	String updateTime;
	
	GeoPoint pt_down;
	GeoPoint pt_up;
	
	/**
	 * Fills the shared config with this screen's title and layout before onCreate runs.
	 */
	public ShortBusLineMapActivity() {
		config.titleTextId = R.string.BSRouteLineTitle;
		config.contentViewId = R.layout.short_bus_line_map;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both the RouteName and BusDirection extras are required, because busDirection.equals
		// below throws if the direction is missing.
		Bundle bundle = this.getIntent().getExtras();
		mRouteName = bundle.getString("RouteName");
		busDirection = bundle.getString("BusDirection");

		mRealtimeBusInfo_down = new ArrayList<BusCoordinate>();
		mGeoList_up = new ArrayList<OverlayItem>();
		mGeoList_down = new ArrayList<OverlayItem>();
		mMapHelper = MapHelper.getInstance(this);
		// hh formats hours on a 12-hour clock.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   hh:mm:ss");
		updateTime = sDateFormat.format(new Date());
		mMapView = (MapView) findViewById(R.id.map_view);

		ll_routeTime = (LinearLayout) findViewById(R.id.ll_routeTime);
		ll_routeTime.getBackground().setAlpha(150);// 0~255透明度值
		tv_routeName = (TextView) findViewById(R.id.tv_routeName);
		tv_updateTime = (TextView) findViewById(R.id.tv_updateTime);
		tv_routeName.setText("公交路线" + mRouteName);
		tv_updateTime.setText("更新时间" + updateTime);

		mBtnLocate = (Button) findViewById(R.id.btn_locate);
		mBtnLocate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each click creates a fresh overlay and location data and adds that overlay on
				// top of any added earlier. LocationService must already hold a last known
				// location.
				mMyLocationOverlay = new MyLocationOverlay(mMapView);
				mLocData = new LocationData();
				BDLocation location = LocationService.getLastKnownLocation();

				mLocData.latitude = location.getLatitude();
				mLocData.longitude = location.getLongitude();
				mLocData.accuracy = location.getRadius();
				mLocData.direction = location.getDerect();
				mMyLocationOverlay.setData(mLocData);
				mMyLocationOverlay.enableCompass();
				mMapView.getOverlays().add(mMyLocationOverlay);
				mMapView.refresh();
				mMapView.getController().animateTo(
						new GeoPoint((int) (mLocData.latitude * 1e6),
								(int) (mLocData.longitude * 1e6)));
			}
		});

		mMapController = mMapView.getController();
		// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		mMapController.enableClick(true);
		// 设定地图zoom级别
		mMapController.setZoom(DEFAULT_ZOOM_LEVEL);
		mMapView.setDoubleClickZooming(true);
		mMapView.setOnTouchListener(null);
		
		mMapController.setCenter(new GeoPoint((int) (DEFAULT_MAP_LAT * 1e6),
				(int) (DEFAULT_MAP_LON * 1e6)));
		mSearch = new MKSearch();
		// The listener is registered through init before any search call. Results of every search
		// below arrive on MySearchListener.
		mSearch.init(mMapHelper.getMapManager(), new MySearchListener());
		// nearby search
		mSearch.poiSearchNearBy("重庆", new GeoPoint((int) (DEFAULT_MAP_LAT * 1e6),
				(int) (DEFAULT_MAP_LON * 1e6)), 5000);

		// Looks up the route name as a POI. Results of both this search and the nearby one above
		// go to onGetPoiResult, which may start busLineSearch, whose result draws the route.
		mSearch.poiSearchInCity(CITY_NAME, mRouteName);
		
		// 获取公交车的实时信息
		if(busDirection.equals("UP")){
			// Initial fetch, made right away instead of waiting for the timer. Any direction other
			// than "UP" is fetched as "DOWN".
			getBusInfoFromRemoteWithRouteID(mRouteName,"UP");
		}
		else{
			getBusInfoFromRemoteWithRouteID(mRouteName,"DOWN");
		}
		
		// Runs on the Timer's own thread once per second. Trace: the counter climbs from 0 to 10
		// over the ticks at 0 to 9 s. The tick at 10 s sees 10, resets it, starts a fetch and
		// leaves it at 1, so later fetches fall every 10 ticks unless onPostExecute resets it
		// sooner.
		TimerTask tt = new TimerTask(){

			@Override
			public void run() {
				// 每隔10秒更新一下公交车的实时信息
				if (mBusLineTimeInterval >= BUS_LINE_INFO_UPDATE_INTERVAL) {
					mBusLineTimeInterval = 0;
					if(busDirection.equals("UP")){
						getBusInfoFromRemoteWithRouteID(mRouteName,"UP");
					}
					else{
						getBusInfoFromRemoteWithRouteID(mRouteName,"DOWN");
					}
				}
				mBusLineTimeInterval++;
			}
		};
		// A delay of 0 starts ticking immediately. Fixed-rate scheduling keeps ticks on the 1000
		// ms grid even if one run is late.
		t.scheduleAtFixedRate(tt, 0, TIMER_UPDATE_PERIOD);
		
		mMarker_busRoute = getResources().getDrawable(
				R.drawable.icon_bus_ping);
		// Gives onPostExecute an overlay to remove on the first result; this one is not added to
		// the map.
		mBusOverlay = new BusStationOverlay(mMarker_busRoute, this, mMapView);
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

	@Override
	protected void onDestroy() {
		// The timer is cancelled before the map is torn down, so no later tick starts a new fetch.
		t.cancel();
		mMapView.getOverlays().clear();
		mMapView.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}
	
	
	// 显示公交车的实时信息
	private void initAnnotations_down() {
		// Rebuilds the bus marker overlay from mRealtimeBusInfo_down. It stamps the update time,
		// clears the item list, makes a new overlay, fills it and adds it to the map.
		// onPostExecute removes the previous overlay before calling this.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd   hh:mm:ss");
		updateTime = sDateFormat.format(new Date());
		tv_updateTime.setText("更新时间" + updateTime);
		mGeoList_down.clear();
		mMarker_busRoute = getResources().getDrawable(
				R.drawable.icon_bus_ping);
		// A new overlay is made on each call, and mBusOverlay points at it so the next result can
		// remove it.
		mBusOverlay = new BusStationOverlay(mMarker_busRoute, this, mMapView);
		
		
		// An empty list leaves the new overlay with no items, which clears buses from view.
		for (BusCoordinate busCoord : mRealtimeBusInfo_down) {
			// 显示下行公交车
			
			pt_down = new GeoPoint((int) (Float.valueOf(busCoord.getLatitude())
					.floatValue() * 1e6) + 3000, (int) (Float.valueOf(
					busCoord.getLongitude()).floatValue() * 1e6) + 10000);
			
			// pt_down parses the string coordinates as floats, scales them to microdegrees and
			// adds 3000 to latitude and 10000 to longitude. For example, "29.5" becomes 29500000 +
			// 3000 = 29503000. A non-numeric string throws NumberFormatException there, outside
			// the try below.
			String name = busCoord.getCarNumber();
			// The car number serves as both title and snippet, and onTap reads the title back.
			OverlayItem item = new OverlayItem(pt_down, name, name);

			
			item.setMarker(mMarker_busRoute);

			mGeoList_down.add(item);

		}
		try {
			// The overlay is attached first and then filled; any exception from this block is only
			// logged.
			mMapView.getOverlays().add(mBusOverlay);
			mBusOverlay.addItem(mGeoList_down);
			mMapView.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	// 获取实时公交车信息
	private void getBusInfoFromRemoteWithRouteID(final String routeId, final String direction) {
		// Fetches bus coordinates for routeId and direction off the main thread and hands the list
		// to onPostExecute. Each call builds and runs a new task.
		AsyncTask<Void, Void, ArrayList<BusCoordinate>> task = new AsyncTask<Void, Void, ArrayList<BusCoordinate>>(){

			@Override
			protected void onCancelled() {
				// Cancelling the task closes the whole screen.
				ShortBusLineMapActivity.this.finish();
			}
			
			@Override
			protected void onPreExecute() {
				
			}

			@Override
			protected ArrayList<BusCoordinate> doInBackground(Void... params) {
				ArrayList<BusCoordinate> busCoords = null;
				WebService webService = new WebService();
				// A null array leaves busCoords null, so onPostExecute skips the update and the
				// current markers stay.
				JSONArray jsonArray = webService.getBusCoordinateByRoute(routeId, direction);
				if (jsonArray != null) {
					busCoords = new ArrayList<BusCoordinate>();
					// An empty array yields an empty list, which clears the markers. A
					// JSONException partway stops the loop, and the buses parsed before it are
					// still returned.
					try {
						if (jsonArray != null && jsonArray.length() > 0) {
							int count = jsonArray.length();
							for (int i = 0; i < count; i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								BusCoordinate busCoord = new BusCoordinate();
								busCoord.routeId = jsonObj.getString("routeId")
										.trim();
								busCoord.stationId = jsonObj.getString(
										"stationId").trim();
								busCoord.carNumber = jsonObj.getString(
										"carNumber").trim();
								busCoord.latitude = jsonObj.getString(
										"latitude").trim();
								busCoord.longitude = jsonObj.getString(
										"longitude").trim();
								busCoord.d2NS = jsonObj.getString("d2NS")
										.trim();
								busCoord.fBackSign = jsonObj.getInt("fBackSign");
								busCoords.add(busCoord);

							}
						} else {
							return busCoords;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
				return busCoords;
			}
			
			@Override
			protected void onPostExecute(ArrayList<BusCoordinate> result) {
				if (result == null) {
					return;
				}
				
				// Restarting the count here means the next timed fetch comes a full interval after
				// this result.
				mBusLineTimeInterval = 0;//循环时间清零
				
				// 显示公交车的实时图标

				mRealtimeBusInfo_down.clear();
				mRealtimeBusInfo_down.addAll(result);
				if (mBusOverlay != null) {
					try {
						if (mMapView != null
								&& mMapView.getOverlays() != null) {
							// Removes the previous bus overlay so that initAnnotations_down can
							// add its replacement without duplicate markers.
							mMapView.getOverlays().remove(
									mBusOverlay);

							mMapView.refresh();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				initAnnotations_down();
			}
			
		};
		task.execute();
	}

	/**
	 * Marker overlay for buses. Tapping an item shows a popup, and tapping elsewhere on the map
	 * hides it.
	 */
	private class BusStationOverlay extends ItemizedOverlay<OverlayItem> {
		private Context mContext = null;
		private PopupOverlay pop = null; // 弹出泡泡图层，浏览节点时使用

		public BusStationOverlay(Drawable marker, Context context,
				MapView mapView) {
			super(marker, mapView);
			mContext = context;
			// Clicks on the popup itself are ignored.
			pop = new PopupOverlay(mMapView, new PopupClickListener() {

				@Override
				public void onClickedPopup(int index) {
				}
			});

		}

		@Override
		protected boolean onTap(int i) {
			// The title holds the car number set in initAnnotations_down. The index i is valid for
			// mGeoList_down because the overlay was filled from that list.
			String carNumber = mGeoList_down.get(i).getTitle();// 这个地名为公交车的车牌号
			mSelectedIndex = i;
			// Only the middle bitmap carries the car number; the outer two are plain marker
			// images.
			Bitmap[] bmps = new Bitmap[] {
					BitmapFactory.decodeResource(getResources(),
							R.drawable.marker1),
					drawTextToBitmap(R.drawable.marker2, carNumber),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.marker3) };

			pop.showPopup(bmps, getItem(i).getPoint(), 50);
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			if (pop != null) {
				// 隐藏气泡如果有的话
				pop.hidePop();
			}
			super.onTap(pt, mapView);
			return false;
		}

		/**
		 * Draws gText onto a copy of the resource bitmap and returns the copy.
		 */
		private Bitmap drawTextToBitmap(int gResId, String gText) {
			Resources resources = mContext.getResources();
			float scale = resources.getDisplayMetrics().density;
			Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);

			Bitmap.Config bitmapConfig = bitmap.getConfig();
			if (bitmapConfig == null) {
				bitmapConfig = Bitmap.Config.ARGB_8888;
			}
			// Canvas needs a mutable bitmap, so the decoded one is copied with mutable set to
			// true. A null config falls back to ARGB_8888.
			bitmap = bitmap.copy(bitmapConfig, true);

			Canvas canvas = new Canvas(bitmap);

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 抗锯齿
			paint.setColor(Color.rgb(61, 61, 61));

			// The size is scaled by screen density: at density 2.0 the text is 24 px.
			paint.setTextSize((int) (12 * scale));

			paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

			Rect bounds = new Rect();

			paint.getTextBounds(gText, 0, gText.length(), bounds);

			// Centers the text horizontally: a 100 px wide bitmap with 40 px of text gives x = 30.
			// y is the drawText baseline, set at half the leftover height plus 4 px.
			int x = (bitmap.getWidth() - bounds.width()) / 2;
			int y = (bitmap.getHeight() - bounds.height()) / 2 + 4;

			// x and y are already in pixels of the bitmap, so they are used without scaling by
			// density.
			canvas.drawText(gText, x, y, paint);
			return bitmap;
		}

	}
	
	/**
	 * Updates the my-location overlay and recenters the map for each non-null fix. It uses
	 * mLocData and mMyLocationOverlay, which the locate button creates, so both must exist before
	 * a fix arrives.
	 */
	private class MyLocationListener implements BDLocationListener {

		public MyLocationListener() {
			super();
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				mLocData.latitude = location.getLatitude();
				mLocData.longitude = location.getLongitude();
				mLocData.accuracy = location.getRadius();
				mLocData.direction = location.getDerect();
				mMyLocationOverlay.setData(mLocData);
				mMapView.refresh();
				mMapController.animateTo(new GeoPoint(
						(int) (mLocData.latitude * 1e6),
						(int) (mLocData.longitude * 1e6)));
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation == null) {
				return;
			}
		}
	}
	
	/**
	 * Receives the results of every search started through mSearch. Only POI and bus-line results
	 * are acted on.
	 */
	public class MySearchListener implements MKSearchListener {

		@Override
		public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			if (iError != 0 || result == null) {
				Toast.makeText(ShortBusLineMapActivity.this, "抱歉，未找到结果",
						Toast.LENGTH_LONG).show();
				return;
			}

			RouteOverlay routeOverlay = new RouteOverlay(
					ShortBusLineMapActivity.this, mMapView);
			routeOverlay.setData(result.getBusRoute());
			// Clearing every overlay also removes the bus and my-location overlays. A bus overlay
			// returns with the next fetch result, and the location overlay returns with the next
			// locate click.
			mMapView.getOverlays().clear();
			mMapView.getOverlays().add(routeOverlay);
			mMapView.refresh();
 
			mMapView.getController().animateTo(result.getBusRoute().getStart());

		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {

		}

		@Override
		public void onGetPoiDetailSearchResult(int arg0, int arg1) {

		}

		@Override
		public void onGetPoiResult(MKPoiResult res, int type, int error) {
			// error码值
			if (error != 0 || res == null) {
				Toast.makeText(ShortBusLineMapActivity.this, "抱歉，未找到结果",
						Toast.LENGTH_LONG).show();
				return;
			}

			// 遍历所有poi，找到类型为公交线路的poi
			MKPoiInfo curPoi = null;
			// Takes the first POI whose ePoiType is 2 and ignores later matches. If none match,
			// nothing further happens and no message is shown.
			int totalPoiNum = res.getNumPois();
			for (int idx = 0; idx < totalPoiNum; idx++) {
				MKPoiInfo poi = res.getPoi(idx);
				if (poi != null && 2 == poi.ePoiType) {
					curPoi = poi;
					break;
				}
			}
			if (curPoi == null) {
				return;
			}

			// 公交车路线查询范围为本市
			mSearch.busLineSearch(CITY_NAME, curPoi.uid);

		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {


		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult res,
				int error1) {

		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {

		}

	}
}
