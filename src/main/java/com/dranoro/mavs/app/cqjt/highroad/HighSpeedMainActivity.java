/*
 * Drives a highway screen: a map with the user's position, a route picked in a separate dialog,
 * and a panel showing distance, toll, service areas, traffic items and the entry and exit names
 * along that route. A route request runs GetPathAsyncTask and keeps the first path. Two background
 * tasks then fetch points and traffic news along it; both are appended to the static infoList,
 * sorted along the path, and turned into markers and panel text through mHandler messages 1, 2 and
 * 3. Further tasks add detail to camera points, interchanges and the toll between the first and
 * last toll station, and path, related-info, camera-detail and toll updates also go to registered
 * IRoutePlanningCallback listeners. Location fixes inside a fixed lon/lat box move the personal
 * marker and schedule a delayed address lookup, and the camera button searches around the last
 * accepted fix.
 */
package com.dranoro.mavs.app.cqjt.highroad;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.highroad.dialog.RouteDialogActivity;
import com.dranoro.mavs.app.cqjt.highroad.map.MapFactory;
import com.dranoro.mavs.app.cqjt.highroad.map.MapServiceAsyncTask;
import com.dranoro.mavs.app.cqjt.map.BaseMap;
import com.dranoro.mavs.app.cqjt.map.BaseMapListener;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfoGroup;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.map.asynctask.GetPathAsyncTask;
import com.dranoro.mavs.app.cqjt.map.supermap.SuperMap;
import com.dranoro.mavs.app.cqjt.map.supermap.SuperMapService;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RoadSchematicInfoNode;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RoadSchematicInfoNode_SubClasses;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.TrafficInfoGroup;
import com.dranoro.mavs.app.cqjt.service96096.online.OnLineServiceActivity;
import com.dranoro.mavs.app.cqjt.traffic.DirectBroadcastingRoomActivity;
import com.dranoro.mavs.app.cqjt.traffic.RoadShareActivity;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.debug.Debug;
import com.dranoro.mavs.util.SimpleAsyncTask;
import com.jalranix.query.QueryRest;
import com.jalranix.util.Feature;
import com.jalranix.util.MercatorLonlat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screen is both click listener for its buttons and BaseMapListener for the map made in
 * onCreate, so the map reports back here through onMapIintialized and the tap callbacks.
 */
public class HighSpeedMainActivity extends BaseActivity implements View.OnClickListener, BaseMapListener {

    private LinearLayout high_video;
    private LinearLayout high_nearby;
    private LinearLayout high_96096;
    private LinearLayout high_share;
    View calloutview;
    GraphicsLayer graphicsLayer;
    ProgressBar progress;
    private String url;
    int asyncTaskCount = 0;

    private Button roadLineBtn;
    private Button roadVedio;
    private Button roadStateBtn;
    private TextView roaddetails_Btn;
    private TextView distanceTxt;
    private TextView moneyTxt;
    private TextView serviceTxt;
    private TextView roadInfoTxt;
    private RelativeLayout rl_traffic_info;
    private ImageView img_location;
    TextView textViewinput_hint;

    /**
     * Camera markers from the last camera search; it is static, so it outlives this instance, and
     * each new search removes these markers before filling it again.
     */
    public static List<MapPointInfo> videoList = new ArrayList<MapPointInfo>();   //存储请求到得视频点

    /**
     * Route length in km as text with two decimals, set by updateUIPathLengthInfo; SUM_MONTY holds
     * the toll last passed to setHighwayToll.
     */
    public static String SUM_KM = "";
    public static float SUM_MONTY = 0;
    /**
     * Entry and exit names are rebuilt by updateUITextView from infoList and cleared when a new
     * route is requested.
     */
    public static String shangdao = "";//上道口
    public static String xiadao = "";//下道口
    public static boolean DEBUG_SHOW_ADDRESS_MARKER = false;
    public static boolean openVideo = false;   //是否有打开周边视频的Markers
    /**
     * False while a GetServiceAsyncTask is running; the camera button does nothing until the
     * running search has delivered its result.
     */
    public static boolean is_ok = true;

    /**
     * Map-coordinate (Mercator) centre for camera and road-news searches, taken from the last fix
     * inside the accepted box, or set to an empty Point when the map falls back to its default
     * centre.
     */
    public static Point mSelectPoint;                     //将需要的中心点保存起来

    public BaseMap getBaseMap() {
        return map;
    }
    /**
     * Created in onCreate and used by almost every method here, so nothing may touch it before
     * onCreate has run.
     */
    protected BaseMap map;
    protected TheLocationListener locationListener;

    /**
     * One reused marker object each for the user's position, a location and a looked-up address,
     * so updates replace the same marker rather than adding new ones.
     */
    protected MapPointInfo personalLocationMarker = new MapPointInfo(MapPointInfo.InfoType.PersonalLocation);
    protected MapPointInfo locationMarker = new MapPointInfo(MapPointInfo.InfoType.Location);
    protected MapPointInfo addressMarker = new MapPointInfo(MapPointInfo.InfoType.Address);

    /**
     * Listeners told about path, related-info, camera-detail and toll updates; addCallback keeps
     * it free of duplicates.
     */
    protected List<IRoutePlanningCallback> callbackList = new ArrayList<IRoutePlanningCallback>();

    /**
     * Both end points are replaced by the objects read from the route dialog's result, and their
     * display names fill the panel.
     */
    public MapPointInfo startPoint = new MapPointInfo(MapPointInfo.InfoType.StartPoint); //起点
    protected MapPointInfo endPoint = new MapPointInfo(MapPointInfo.InfoType.EndPoint); //终点
    protected List<MapPathInfo> pathList = new ArrayList<MapPathInfo>();
    /**
     * Static, so hasPath, getPath and the handler see the same route across instances; setPath
     * also notifies every callback.
     */
    public static MapPathInfo path;
    public boolean hasPath() {
        return path != null;
    }

    public MapPathInfo getPath() {
        return path;
    }

    public void setPath(MapPathInfo paths) {
        path = paths;
        notifyPathInfoUpdate(path);
    }
    /**
     * All points and news items found along the current route, in path order after sorting; it is
     * cleared when a new path arrives and appended to by both related-info results.
     */
    public static List<MapPointInfo> infoList = new ArrayList<MapPointInfo>();
    public List<MapPointInfo> getInfoList() {
        return infoList;
    }

    /**
     * Toll for the current route, written only by setHighwayToll.
     */
    protected float highwayToll;
    public float getHighwayToll() {
        return highwayToll;
    }

    /**
     * Used as the request code when opening the route dialog, and onActivityResult also expects it
     * back as the result code, so the dialog has to finish with this same value.
     */
    public static final int TO_RotueDialogActivity = 2211;  //其他页面跳转到基本活动对话页面
    /**
     * Extras of the last route dialog result; putStartEndName reads the end points from it again
     * when news arrives.
     */
    private Bundle mBundle;

    /**
     * Views and listeners are bound before the map is created, since the map's callbacks and the
     * location flow update those views.
     */
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.high_road_main);

        initView();
        initListener();

        // The map is built into the mapViewContainer layout slot with this activity as listener;
        // location tracking starts only later, in onMapIintialized.
        map = MapFactory.getInstance().createMap(this, this,R.id.mapViewContainer);
        // Tapping a marker's more-info control goes to showMapActionDialog.
        BaseMap.MarkerListener markerListener = new BaseMap.MarkerListener() {
            @Override
            public void onMarkerMoreInfoClick(MapPointInfo info) {
                showMapActionDialog(info);
            }
        };
        map.setMarkerListener(markerListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates that the map's init started, so none reach a closed screen.
        map.stopLocationService();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.highroad_toptext));
        roadLineBtn = (Button) findViewById(R.id.roadLineBtn);
        roadVedio = (Button) findViewById(R.id.roadVedio);
        roadStateBtn = (Button) findViewById(R.id.roadStateBtn);
        high_video = (LinearLayout) findViewById(R.id.high_video);
        high_nearby = (LinearLayout) findViewById(R.id.high_nearby);
        high_96096 = (LinearLayout) findViewById(R.id.high_96096);
        high_share = (LinearLayout) findViewById(R.id.high_share);
        rl_traffic_info = (RelativeLayout) findViewById(R.id.rl_traffic_info);
        // The route summary panel stays hidden until the traffic-news result for a route arrives
        // (handler message 3).
        rl_traffic_info.setVisibility(View.GONE);
        roaddetails_Btn = (TextView) findViewById(R.id.roaddetails_Btn);
        img_location = (ImageView) findViewById(R.id.img_location);

        distanceTxt = (TextView) findViewById(R.id.distanceTxt);
        moneyTxt = (TextView) findViewById(R.id.moneyTxt);
        serviceTxt = (TextView) findViewById(R.id.serviceTxt);
        roadInfoTxt = (TextView) findViewById(R.id.roadInfoTxt);

    }

    /**
     * Every clickable view goes to onClick, which switches on the view id.
     */
    public void initListener() {
        super.initListener();
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        high_video.setOnClickListener(this);
        high_nearby.setOnClickListener(this);
        high_96096.setOnClickListener(this);
        high_share.setOnClickListener(this);
        roadLineBtn.setOnClickListener(this);
        roadVedio.setOnClickListener(this);
        roadStateBtn.setOnClickListener(this);
        roaddetails_Btn.setOnClickListener(this);
        img_location.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog's result comes back in onActivityResult, which starts the whole route
            // pipeline.
            case R.id.roadLineBtn:
                Intent road_intent = new Intent(HighSpeedMainActivity.this, RouteDialogActivity.class);
                startActivityForResult(road_intent, TO_RotueDialogActivity);
                break;
            // Camera search around mSelectPoint: old camera markers are removed first, then the
            // results are drawn as video-picture markers.
            case R.id.roadVedio:

				rl_traffic_info.setVisibility(View.GONE);
				// Returns while a camera search is still running (is_ok is false from the task's
				// constructor until its result).
				if (map == null || !is_ok) {
                        return;
                }
				// Removal runs before the task is built, because the task's constructor clears
				// videoList and the old markers could then no longer be found.
				for (int i = 0; videoList != null && i < videoList.size(); i++) {
                     map.removeMarker(videoList.get(i));
                }
				
				GetServiceAsyncTask task = new GetServiceAsyncTask(mSelectPoint){
					@Override
					protected void onServiceInfoUpdate(List<MapPointInfo> result) {

						// The list is cleared again here so a result always replaces the previous
						// set instead of adding to it.
						videoList.clear();
						for (int i = 0; i < result.size(); i++) {
							// The service returns these as Address points; they are resized and
							// retyped as VideoPic before being added to the map.
							result.get(i).setIconDensity(120);
							result.get(i).setType(MapPointInfo.InfoType.VideoPic);
							videoList.add(result.get(i));
							((SuperMap)map).addMarker(result.get(i));
						}
					}
				};
				// Runs with this activity as context and no further parameters; the search
				// geometry was already passed to the constructor.
				task.execute(HighSpeedMainActivity.this, null);
                break;
            case R.id.roadStateBtn:
                rl_traffic_info.setVisibility(View.GONE);
                Intent intent_roadStateBtn = new Intent(HighSpeedMainActivity.this,RoadCheckingActivity.class);
                startActivity(intent_roadStateBtn);
                break;
            // Restarts location updates with the listener built in onMapIintialized; before the
            // map has initialised, locationListener is null and nothing happens.
            case R.id.img_location:
                rl_traffic_info.setVisibility(View.GONE);
                // Both checks are needed: map exists after onCreate, but locationListener only
                // after the map has called onMapIintialized.
                if (map != null && locationListener != null) {
					map.startLocationService(locationListener);
				}
                break;
            case R.id.high_video:
                rl_traffic_info.setVisibility(View.GONE);
                Intent share_video = new Intent(HighSpeedMainActivity.this,DirectBroadcastingRoomActivity.class);
                startActivity(share_video);
                break;
            case R.id.high_nearby:
                rl_traffic_info.setVisibility(View.GONE);
                Intent intent_nearby = new Intent(HighSpeedMainActivity.this,HighRoadNearyActivity.class);
                startActivity(intent_nearby);
                break;
            case R.id.high_96096:
                rl_traffic_info.setVisibility(View.GONE);
                Intent intent_96096 = new Intent(HighSpeedMainActivity.this,OnLineServiceActivity.class);
                startActivity(intent_96096);
                break;
            case R.id.high_share:
                rl_traffic_info.setVisibility(View.GONE);
                Intent share_intent = new Intent(HighSpeedMainActivity.this,RoadShareActivity.class);
                startActivity(share_intent);
                break;
            case R.id.title_bar_left_button:
                HighSpeedMainActivity.this.finish();
                break;
            case R.id.title_bar_right_button:
                backToHome_(HighSpeedMainActivity.this);
                break;
            // The detail screen opens only if at least one route item has a non-empty schematic
            // name; otherwise a toast says the route does not use the highway.
            case R.id.roaddetails_Btn:
                boolean isTrue = false;
                // Each item is wrapped as a schematic node just to read its name; the loop stops
                // at the first name that is not empty or whitespace.
                for (int i = 0; i < infoList.size(); i++) {
                    RoadSchematicInfoNode_SubClasses.RoadSchematicNodeMapPoint road = new RoadSchematicInfoNode_SubClasses.RoadSchematicNodeMapPoint(infoList.get(i));
                    RoadSchematicInfoNode n = road;
                    if (!isEmpty(n.getName())) {
                        isTrue = true;
                        break;
                    }
                }
                if (!isTrue) {
                    Toast.makeText(HighSpeedMainActivity.this,"该路线规划没有经过高速",Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(HighSpeedMainActivity.this, DetailsOnTheRoadActivity.class);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }
    /**
     * 显示搜索路线PW
     */
    private void showSearchRoadPopw() {
       // Inflates the search popup and shows it under the route button at offset 0,0.
       View popView = LayoutInflater.from(this).inflate(R.layout.highroad_searchroad_popwindow, null);
       PopupWindow popw = new PopupWindow(popView,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A background drawable together with setOutsideTouchable lets a tap outside the popup
		// close it; setFocusable makes the popup take key and touch focus while shown.
		popw.setBackgroundDrawable(new BitmapDrawable());
		popw.setOutsideTouchable(true);
		popw.setFocusable(true);
		
		popw.showAsDropDown(roadLineBtn, 0, 0);
    }

    @Override
    public void backToHome_(Activity a) {
        super.backToHome_(a);
    }

    /**
     * 活动回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode, not requestCode, so any child activity that returns 2211 as
        // its result code starts a new route.
        if (resultCode == TO_RotueDialogActivity) {
            // Message 2 removes the old path and its markers; it has to happen before the new path
            // result clears infoList, because removal walks infoList.
            mHandler.sendEmptyMessage(2);
            // Kept for putStartEndName, which later reads the end points again when news arrives.
            mBundle = data.getExtras();
            rl_traffic_info.setVisibility(View.GONE);

            // Every panel field shows "--" until the new results come in, so values from the
            // previous route are never shown next to the new one.
            distanceTxt.setText(Html.fromHtml("里程:" + "<font color='#fe1a19'>" + "--" + "</font>"+"KM"));
            setViewText(R.id.startTxt, "--");
            setViewText(R.id.topRoadTxt, "上道口:" + "--");
            setViewText(R.id.endTxt, "--");
            setViewText(R.id.bottonRoadTxt, "下道口:" + "--");
            serviceTxt.setText(Html.fromHtml("服务区:" + "<font color='#fe1a19'>" + "--" + "</font>"+"个"));
            roadInfoTxt.setText(Html.fromHtml("路况信息:" + "<font color='#fe1a19'>" + "--" + "</font>"+"个"));
            moneyTxt.setText(Html.fromHtml("￥:" + "<font color='#fe1a19'>" + "--" + "</font>"+"元"));
            // Cleared here so updateUITextView cannot keep names from the previous route when the
            // new one has no entry or exit.
            shangdao = ""; xiadao = "";
            initRoutePath(mBundle);
        }
    }

    /**
     * Reads the end points with the keys "StartPoint" and "endPoint" (note the different case); a
     * missing key gives null and the next lines fail.
     */
    private void initRoutePath(Bundle bundle) {
        startPoint = (MapPointInfo)bundle.getSerializable("StartPoint");
        endPoint = (MapPointInfo)bundle.getSerializable("endPoint");
		if (DevelopeConfig.isDevelopMode) {
			Debug.d("RoutePlanningMapFragment start  " + startPoint.getDebugText());
			Debug.d("RoutePlanningMapFragment end  \t " + endPoint.getDebugText());
			Debug.d("RoutePlanningMapFragment start  " + startPoint.getPoint().toText());
			Debug.d("RoutePlanningMapFragment end  \t " + endPoint.getPoint().toText());
		}
        int type = 0;
        // Type 0 is passed through unchanged; the paths come back to onGetPathAsyncTaskResult.
        GetPathAsyncTask.doTask(this, startPoint, endPoint, type, new GetPathAsyncTask.GetPathAsyncTaskListener() {
            @Override
            public void onResult(List<MapPathInfo> list, MapPointInfo startInfo, MapPointInfo endInfo, int type) {
                onGetPathAsyncTaskResult(list, type);
            }
        });
    }

    /**
     * Does nothing without a path; otherwise updates distance text, redraws the route line and
     * adds or updates a marker for every related point in infoList.
     */
    protected void updateUI(MapPathInfo path) {
        if (path != null) {
            updateUIPathLengthInfo(path);
            updateUIMapPathMarker(path);
            updateUIMapPathPathRelatedInfoMarker(getInfoList());
        }
    }

    protected void updateUIPathLengthInfo(MapPathInfo path){
        // Length is in metres: for example 12340 m becomes 12.34 and 1500 m becomes "1.50";
        // String.format uses the default locale, so the decimal mark can differ.
        SUM_KM = String.format("%.2f", path.getLength() / 1000.0);
        distanceTxt.setText(Html.fromHtml("里程:" + "<font color='#fe1a19'>" + String.format("%.2f", path.getLength() / 1000.0) + "</font>" + "KM"));
    }
    protected void updateUIHighwayTollInfo(float toll) {
        // RouteHelper turns the float toll into the shown text; the number is shown in red between
        // the currency sign and the unit.
        moneyTxt.setText(Html.fromHtml("￥:" + "<font color='#fe1a19'>" + RouteHelper.toHighwayTollText(toll) + "</font>"+"元"));
    }
    protected void updateUIMapPathMarker(MapPathInfo path) {
        // Removing before adding means calling this again for the same path does not leave a
        // second line on the map.
        map.removePathMarker(path);
        map.addPathMarker(path);
    }

    protected void updateUIPathRelatedInfoCount(List<MapPointInfo> list) {
        updateUIPathRelatedInfoCount(list, null);
    }
    /**
     * A null type updates every row of the table below; a given type updates only its row.
     */
    protected void updateUIPathRelatedInfoCount(List<MapPointInfo> list, RouteHelper.RoadInfoPoint type) {
        // Each row pairs a group type with the TextView it fills and that view's label.
        Object[][] arr = {
                {RouteHelper.RoadInfoPoint.ServiceArea, R.id.serviceTxt, "服务区:"},
                {RouteHelper.RoadInfoPoint.HighwayInterchange, R.id.roadInfoTxt, "路况信息:"},
        };
        //计算路况信息：统计属性名中包含 content 的条目
        int roadNewNum = 0;
        // Counts, over all items, every attribute key that contains "content"; an item with keys
        // "content" and "contentLen" adds 2, and items without attributes add nothing.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAttributes() != null) {
                Map<String, Object> map = list.get(i).getAttributes();
                for (Iterator<String> key = map.keySet().iterator(); key.hasNext(); ) {
                    if (key.next().contains("content")) {
                        roadNewNum++;
                    }
                }
            }
        }
        // 计算路况信息完成
        List<TrafficInfoGroup> gList = TrafficInfoGroup.getTrafficInfoGroupList(list);
        // For each group, only the first matching row is written, then the inner loop breaks.
        for (TrafficInfoGroup g : gList) {
            for (Object[] data : arr) {
                RouteHelper.RoadInfoPoint pType = (RouteHelper.RoadInfoPoint)data[0];
                int munberTextId1 = (Integer)data[1];
                // A row is written only if its type is in the filter and some group has that type;
                // with no interchange group the traffic text keeps its "--".
                if ((type == null || type == pType) && g.isTypeEquals(pType)) {
                    int count = g.getCount();
                    String szCount = String.valueOf(count);
                    // The traffic row shows the content-key count from above instead of the
                    // interchange group's own count.
                    if (munberTextId1 == R.id.roadInfoTxt) {
                        ((TextView) findViewById(munberTextId1)).setText(Html.fromHtml(data[2].toString().trim() + "<font color='#fe1a19'>" + roadNewNum + "</font>"+"个"));
                        break;
                    }
                    ((TextView) findViewById(munberTextId1)).setText(Html.fromHtml(data[2].toString().trim() + "<font color='#fe1a19'>" + szCount + "</font>"+"个"));
                    break;
                }
            }
        }
    }
    /**
     * 设置起终点及上下道口名称
     * @param list
     */
    private void updateUITextView(List<MapPointInfo> list) {
        // Takes the entry and exit names from infoList and writes them to the panel with the
        // route's end-point names.
        int n = 0;
        for (int i = 0; i < list.size(); i++) {
            RoadSchematicInfoNode_SubClasses.RoadSchematicNodeMapPoint road = new RoadSchematicInfoNode_SubClasses.RoadSchematicNodeMapPoint(list.get(i));
            RoadSchematicInfoNode roadsInfo = road;
            // Names that are empty or contain "立交" or "互通" are skipped.
            if (!isEmpty(roadsInfo.getName())) {
                if (!roadsInfo.getName().contains("立交")) {
                    if (!roadsInfo.getName().contains("互通")) {
                        // Because the second if is not an else, the first kept name sets both
                        // fields and every later kept name replaces only xiadao: for names A,
                        // B-立交, C the entry is A and the exit C; with one kept name both show it.
                        if (n == 0 ) {
                            n++;
                            shangdao = roadsInfo.getName();
                        } if (n == 1) {
                            xiadao = roadsInfo.getName();
                        }
                    }
                }
            }

        }
        // Both end points come from the last route dialog result, so this must not run before
        // initRoutePath.
        setViewText(R.id.startTxt, "" + startPoint.getDisplayName().trim());
        setViewText(R.id.topRoadTxt, "上道口:" + shangdao);
        setViewText(R.id.endTxt, endPoint.getDisplayName().trim());
        setViewText(R.id.bottonRoadTxt, "下道口:" + xiadao);
    }

    /**
     * Fetches JSON from url and keeps items whose position lies less than dis from line, measured
     * in map (Mercator) coordinates; it returns null when line is null, the request fails, or
     * parsing throws.
     */
    public List<Feature> getGZXXByBuffer(Geometry line, String url, double dis)
    {
        List<Feature> features = new ArrayList<Feature>();
       // A blocking HTTP call, so this method has to run off the main thread, as it does in
       // GetRoadNewsAsyncTask.
       JSONObject obj = GetJsonByUrl(url);//请求数据，返回值是JSONObject


        // The request is made before this check, so a null line still costs one network call.
        if(line == null || obj == null)
            return null;
        try{
            JSONArray jsonarray = obj.getJSONArray("data");
            int jsonarrayLength = jsonarray.length();
            for(int i=0; i<jsonarrayLength; i++)
            {
                JSONObject featureJsonobj = jsonarray.getJSONObject(i);
                Double y = 0.0;

                // A latitude or longitude that is blank or contains "null" becomes 0.0 instead of
                // failing the parse.
                if (!isEmpty(featureJsonobj.getString("latitude")) && !featureJsonobj.getString("latitude").contains("null"))
                { y = Double.valueOf( featureJsonobj.getString("latitude")); }

                Double x = 0.0;
                if (!isEmpty(featureJsonobj.getString("longitude")) && !featureJsonobj.getString("longitude").contains("null"))
                { x = Double.valueOf( featureJsonobj.getString("longitude")); }

                // The lon/lat pair is turned into Mercator so its distance to line is in the same
                // units as line and dis.
                Point p = new Point(x, y);
                // 将经纬度转平面坐标
                p = MercatorLonlat.Lonlat2Mercator(p);

                // 计算距离，超过就不存
                if((GeometryEngine.distance(line, p, null))<dis)
                {
                    // For a kept item, its fields are copied into an attribute map under the JSON
                    // key names; a missing key makes getString throw, which ends the whole parse
                    // with a null result.
                    Feature aFeature = new Feature();
                    Map<String, Object> attributes = new HashMap<String, Object>();
                    attributes.put("id", featureJsonobj.getDouble("id"));
                    attributes.put("subject", featureJsonobj.getString("subject"));
                    attributes.put("content", featureJsonobj.getString("content"));
                    attributes.put("location", featureJsonobj.getString("location"));
                    attributes.put("created_time", featureJsonobj.getString("created_time"));

                    attributes.put("type", featureJsonobj.getString("type"));
                    attributes.put("pileScope", featureJsonobj.getString("pileScope"));
                    attributes.put("betweenNode", featureJsonobj.getString("betweenNode"));
                    attributes.put("expectEndTime", featureJsonobj.getString("expectEndTime"));
                    attributes.put("eventType", featureJsonobj.getString("eventType"));

                    attributes.put("longitude", featureJsonobj.getString("longitude"));
                    attributes.put("latitude", featureJsonobj.getString("latitude"));

                    attributes.put("measures" , featureJsonobj.getString("measures"));
                    attributes.put("gbDirection" , featureJsonobj.getString("gbDirection"));

                    String dbDir = attributes.get("gbDirection").toString();
                    if(dbDir.equals("0"))
                    {
                    }

                    else if(dbDir.equals("1"))
                    {
                    }
                }
            }
        }
        catch (Exception e) { e.printStackTrace(); features = null; }
        // Null on any exception thrown inside the loop, so one bad item discards all items.
        return features;
    }

    /**
     * Null, whitespace-only strings, empty lists and empty maps count as empty; any other object,
     * such as the number 0, does not.
     */
    public boolean isEmpty(Object o)
    {
        boolean z = true;
        if(o != null)
        {
            if (o instanceof String)
            {
                z = String.valueOf(o).trim().length() == 0;
            }
            else if (o instanceof List)
            {
                z = ((List<?>) o).isEmpty();
            }
            else if (o instanceof Map)
            {
                z = ((Map<?, ?>) o).isEmpty();
            }
            else
            {
                z = false;
            }
        }
        return z;
    }

    /**
     * Returns the body as a JSONObject only for HTTP 200; other status codes, I/O errors and
     * invalid JSON all give null.
     */
    public JSONObject GetJsonByUrl(String url){
        JSONObject jsonObject = null;
        try{
            HttpGet httpGet = new HttpGet(url);//获取url地址。
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
            // For example a 404 or 500 reply skips parsing and the method returns null.
            if(httpResponse.getStatusLine().getStatusCode() == 200) //判断请求的结果，200成功
            {
                String strResult = EntityUtils.toString(httpResponse.getEntity());
                jsonObject = new JSONObject(strResult);
            }
        }catch (Exception e) {
            // Errors are printed and turned into a null result; callers must check for null.
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Toll stations are left off the map except in develop mode; every other item gets its icon
     * size set and is added or updated.
     */
    protected void updateUIMapPathPathRelatedInfoMarker(List<MapPointInfo> list) {
        for (MapPointInfo p : list) {
            if ( !DevelopeConfig.isDevelopMode
                    && RouteHelper.isHighwayTollStation(p)) {
                continue;
            }

            setMapIconDensity(p);
			addOrUpdateMarker(p);
		}
	}

	private void setMapIconDensity(MapPointInfo p) {

        // Fixed at 120, the same size the camera search gives its markers.
        p.setIconDensity(120);

	}

	/**
	 * Builds the location listener and starts updates; every fix is checked against a fixed
	 * lon/lat box before it is used.
	 */
	@Override
	public void onMapIintialized(final BaseMap _map) {

		// The first fix gets special handling through firstDone, which lives in this listener
		// instance.
		locationListener = new TheLocationListener(2500, HighSpeedMainActivity.class.getSimpleName()) {
			boolean firstDone = false;

			@Override
			public void onLocationChanged(TheLocationListener listener, Location location, Location previousLocation) {
				Log.i(TAG,"定位信息"+"    经度:"+location.getLatitude()+"纬度:"+location.getLongitude()+"省市:"+location.getProvider());
				// MapPoint takes longitude as x and latitude as y, and the box test below relies
				// on that order.
				MapPoint point = new MapPoint(location.getLongitude(),location.getLatitude());
                // 重庆经度范围105°11′-110°11′ 纬度范围28°10′-32°13′
				if (point.getX() > 105.11 && point.getX() < 110.11 && point.getY() > 28.10 && point.getY() < 32.13) {
					// A fix at lon 106.55, lat 29.56 passes all four bounds, so it becomes the
					// search centre and moves the personal marker.
					mSelectPoint = MercatorLonlat.Lonlat2Mercator(new Point(point.getX(), point.getY())); //将需要的中心点保存起来（地图坐标）

					updatePersonalLocation(location);
					recordLocation(location);
				} else if(set_default_location) {
                    // Only the first fix outside the box sets the default view, because
                    // setMapAtCentre clears set_default_location.
                    setMapAtCentre(_map);
				}

				// firstDone turns true on the first fix even if that fix was outside the box;
				// moveToPersonalLocation then does nothing when no position has been stored.
				if (!firstDone) {
					firstDone = true;
					if (onMapInitMoveToPersonalLocation) {
						moveToPersonalLocation();
					}
				} else {
					// Later fixes inside the box only push the delayed address lookup back; fixes
					// outside it change nothing here.
					if (point.getX() > 105.11 && point.getX() < 110.11 && point.getY() > 28.10 && point.getY() < 32.13) {
						UpdatePersonalLocationAddressDelay(location, previousLocation);
					}
				}
			}
		};
		// Started once here; onDestroy stops it, and the location button can start it again with
		// the same listener.
		_map.startLocationService(locationListener);

	}
    /**
     * True until the first out-of-box fix has set the default map view.
     */
    private boolean set_default_location = true;

    /**
     * Default view used when a fix falls outside the box: clears the personal marker's attributes,
     * zooms out and centres on a fixed point.
     */
    private void setMapAtCentre(BaseMap _map) {
        personalLocationMarker.clearAttributes();

        // mSelectPoint becomes an empty Point rather than null, so later searches get a geometry
        // object.
        mSelectPoint = new Point();
        ((MapView) _map.getMapView()).zoomToScale(null,14000000);

        map.moveTo(new MapPoint( 107.781292, 29.526425)); //重庆市中心经纬度  设置地图中心点
        // Cleared so later out-of-box fixes do not move the map back each time.
        set_default_location = false;
    }

    /**
     * When true, the first fix moves the map to the personal marker and asks for its address at
     * once.
     */
    protected boolean onMapInitMoveToPersonalLocation = true; //程序开始移动移动个人地址

	/**
	 * Delays the address lookup until fixes have been quiet for 5000 ms: a fix at 0 s and another
	 * at 3 s lead to a single lookup at about 8 s.
	 */
	private void UpdatePersonalLocationAddressDelay(Location location, Location previousLocation) {
		if (timerTaskUpdatePersonalLocationAddress != null) {
			// A pending address lookup is pushed back. A TimerTask that has run, or has been
			// cancelled, cannot be scheduled again, so a new task is created below.
			timerTaskUpdatePersonalLocationAddress.cancel();
			timer.purge();
		}
		timerTaskUpdatePersonalLocationAddress = new TimerTask() {
			@Override
			public void run() {
				updatePersonalLocationAddress();
			}
		};
		// Each call postpones the address lookup; the first lookup comes from
		// moveToPersonalLocation.
		// 5000毫秒后更新地址
		timer.schedule(timerTaskUpdatePersonalLocationAddress, 5000);
	}

	/**
	 * The pending lookup task, or the last one that has run; only
	 * UpdatePersonalLocationAddressDelay replaces it.
	 */
	protected TimerTask timerTaskUpdatePersonalLocationAddress;

	/**
	 * A daemon timer, so its thread does not keep the process running; its tasks run on that
	 * thread, not the main thread.
	 */
	protected Timer timer = new Timer(true);

    @Override
	public void onMapTapEvent(float screenX, float screenY, MapPoint p) {
	}

	@Override
	public void onMapLongPressEvent(float screenX, float screenY, MapPoint p) {

	}

	protected void showMapActionDialog(MapPointInfo info) {
	}

    protected void setLocationMarkerTo(MapPoint p) {
	}

	private void doMapTapOneLocation(MapPoint p) {
	}

	/**
	 * Null fixes are ignored.
	 */
	protected void updatePersonalLocation(Location l) {
		if (l != null) {
			// Attributes are cleared first so an address from the previous fix is not kept with
			// the new position.
			personalLocationMarker.clearAttributes();
			personalLocationMarker.setPoint(new MapPoint(l.getLongitude(),l .getLatitude()));
			addOrUpdateMarker(personalLocationMarker);
		}
	}

	/**
	 * Makes one marker per object: an existing one is updated and a new one added, then it is
	 * raised above the others by id.
	 */
	protected void addOrUpdateMarker(MapPointInfo p) {
		if (map.containsMarker(p)) {
			map.updateMarker(p);
		} else {
			map.addMarker(p);
		}
		map.markerBringToFront(p.getId());
	}

	/**
	 * Synchronized because the timer thread and the main thread can both call it; each call starts
	 * one address task for the personal marker.
	 */
	protected synchronized void updatePersonalLocationAddress() {

		new GetAddressTask().execute(this, map, personalLocationMarker);
	}

	/**
	 * Does nothing until a fix has stored a position; otherwise centres on it and looks up the
	 * address at once.
	 */
	protected void moveToPersonalLocation() {

		MapPoint p = personalLocationMarker.getPoint();
		if (p != null) {
			map.moveTo(personalLocationMarker.getPoint());
			updatePersonalLocationAddress();
		}
	}


	/**
	 * In location debug mode every fix also leaves a dot marker; otherwise nothing is recorded.
	 */
	protected void recordLocation(Location location) {
		if (TheLocationListener.DEBUG) {
			MapPoint p = new MapPoint(location.getLongitude(),
					location.getLatitude());
			MapPointInfo pi = new MapPointInfo(MapPointInfo.InfoType.Dot);
			pi.setPoint(p);
			map.addMarker(pi);
			return;
		}
	}

	/**
	 * Handles an address result: the shared addressMarker takes the found data, or a blank Address
	 * item when nothing was found, and the source marker gets those attributes and is redrawn.
	 */
	public void onGetAddressResult(MapPointInfo sourceInfo, MapPointInfo info) {
		boolean visible = info != null;
		if (visible) {
			// Copies without the id, so addressMarker keeps its own id and stays the same marker
			// on the map.
			addressMarker.copyWithoutId(info);
			if (DEBUG_SHOW_ADDRESS_MARKER) {
				addOrUpdateMarker(addressMarker);
			}
		} else {
			addressMarker.copyWithoutId(new MapPointInfo(
					MapPointInfo.InfoType.Address));
		}
		// Outside debug mode the address marker is always hidden; only its attributes are used.
		if (DEBUG_SHOW_ADDRESS_MARKER) {
			map.setMarkerVisible(addressMarker, visible);
		} else {
			map.setMarkerVisible(addressMarker, false);
		}

		// The source marker gets addressMarker's attributes, so a failed lookup leaves it with
		// those of a blank Address item.
		sourceInfo.setAttributes(addressMarker.getAttributes());
		addOrUpdateMarker(sourceInfo);
	}

	/**
	 * Background address lookup with no progress dialog; the source item is kept in a field
	 * because the result step needs it.
	 */
	public class GetAddressTask extends
	MapServiceAsyncTask<BaseActivity, MapPointInfo, MapPointInfo> {
		public GetAddressTask() {
			super();
			setShowProgressDialog(false);
		}
		MapPointInfo sourceInfo;

		@Override
		protected MapPointInfo doTask(MapPointInfo sourceInfo) {
			// Stored here so onTaskPostExecute can hand the same item to onGetAddressResult.
			this.sourceInfo = sourceInfo;
			return getMapService().getAddress(sourceInfo.getPoint());
		}

		@Override
		protected void onTaskPostExecute(MapPointInfo result) {
			onGetAddressResult(sourceInfo, result);
		}
	}

	/**
	 * Tells every callback about the new path; in release builds a callback that throws is logged
	 * and the rest still run, in develop mode the error is rethrown and stops the loop.
	 */
	protected void notifyPathInfoUpdate(MapPathInfo path) {

		logDebug("notifyPathInfoUpdate");
		for (IRoutePlanningCallback c : callbackList) {
			try {
				c.onPathInfoUpdate(path);
			} catch (Exception e) {
				e.printStackTrace();
				if (DevelopeConfig.isDevelopMode) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	private void logDebug(String msg) {
		if (DevelopeConfig.isDevelopMode) {
			Debug.d(TAG + " : " + msg);
		}
	}

	/**
	 * Uses the list's equals check, so adding the same callback twice keeps one entry.
	 */
	public void addCallback(IRoutePlanningCallback callback) {
		logDebug("addCallback " + callback);
		if (!callbackList.contains(callback)) {
			callbackList.add(callback);
		}
	}

	public void removeCallback(IRoutePlanningCallback callback) {
		logDebug("removeCallback " + callback);
		callbackList.remove(callback);
	}

	/**
	 * Listener contract for screens that follow route progress; each method matches one notify
	 * method here.
	 */
	public interface IRoutePlanningCallback {

		void onPathInfoUpdate(MapPathInfo path);

		void onPathRelatedInfoUpdate(MapPathInfo path, List<MapPointInfo> list,
									 RouteHelper.RoadInfoPoint type);

		void onVideoPointDetailUpdate(MapPointInfo pInfo,
									  List<Map<String, Object>> list, MapPointInfoGroup videoPointGroup);

		void onHighwayTollInfoUpdate(float toll);
	}

	/**
	 * 获取路径的回调
	 *
	 * @param list
	 * @param type
	 */
	protected void onGetPathAsyncTaskResult(List<MapPathInfo> list, int type) {
		// Only the first path is used; an empty list shows a toast that the route does not use the
		// highway.
		pathList.clear();
		pathList.addAll(list);
		if (pathList.size() > 0) {
			MapPathInfo path = pathList.get(0);
			setPath(path);
			// Cleared before the related-info and news tasks start, since both append to this
			// list.
			getInfoList().clear();
			// Both tasks run at the same time and finish in either order; each result appends to
			// infoList and sorts it again.
			new GetPathRelatedInfoAsyncTask().execute(this, this, path);
			new GetPathRelatedNewsAsyncTask().execute(this, this, path);
		} else {
			Toast.makeText(this, "未经过高速路段", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 通过路径去获取相关信息的回调   回调里有刷新UI
	 *
	 * @param list
	 */
	protected void onGetPathRelatedInfoAsyncTaskResult(List<MapPointInfo> list) {
		// An empty or null result shows the toast and starts none of the follow-up tasks.
		if (list != null && list.size() != 0) {
			onGetPathRelatedInfoResult(list, null);
			Log.d("SuperMap", "---------- getVideoInfoList() "+getVideoInfoList().size()+" --------");
			for (MapPointInfo p : getVideoInfoList()) {
				// Camera points get a placeholder label until details arrive: names "K10" and
				// "Tunnel" give "K10/Tunnel" plus a loading line, equal names appear once.
				if (!p.containsKey("shortName")) {
					String s1 = RouteHelper.getString(p, "摄像头名称");
					String s2 = RouteHelper.getString(p, "地点名称");
					String s = s1.equals(s2) ? s1 : s1 + "/" + s2;
					String text = s + "\n\t(加载中…)";
					p.putAttribute("shortName", text);
				}
				// One detail task per camera point; each result replaces that point in infoList
				// with a group.
				new GetVideoPointDetailAsyncTask().execute(this, this, p);
			}
			// Two tasks per interchange: exit information and nearby views.
			for (MapPointInfo p : getHighwayInterchangeInfoList()) {
				new GetHighwayInterchangeExitInfosAsyncTask().execute(
						this, this, p);
				new GetHighwayInterchangeNearbyViewsAsyncTask().execute(
						this, this, p);
			}
			// Runs after the list is sorted, so the first and last toll stations follow path
			// order.
			doQueryHighwayToll();
		} else
			Toast.makeText(this, "未经过高速路段", Toast.LENGTH_SHORT).show();

	}

	/**
	 * Loads the points along a path in the background with no progress dialog, then passes them to
	 * onGetPathRelatedInfoAsyncTaskResult.
	 */
	class GetPathRelatedInfoAsyncTask extends
	RoutePlanningAsyncTask<List<MapPointInfo>> {

		public GetPathRelatedInfoAsyncTask() {
			super();
			showProgressDialog = false;
		}

		@Override
		protected List<MapPointInfo> doTaskInBackground(Object... params) {
			MapPathInfo path = (MapPathInfo) params[0];
			List<MapPointInfo> list = MapFactory.getInstance()
					.createMapService().getPathRelatedInfo(path);
			return list;
		}

		@Override
		protected void onTaskPostExecute(List<MapPointInfo> result) {
			onGetPathRelatedInfoAsyncTaskResult(result);
		}
	}

	/**
	 * Shared base for the route tasks; its overrides only call the parent class.
	 */
	abstract class RoutePlanningAsyncTask<Result> extends
	SimpleAsyncTask<HighSpeedMainActivity, Result> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Asks for the small-vehicle toll between the first and last toll station in infoList; with no
	 * station nothing is asked, and with one station it is both start and end.
	 */
	private void doQueryHighwayToll() {
		List<MapPointInfo> list = getHighwayTollStationList();
		int size = list.size();
		if (size != 0) {
			int lastIndex = size - 1;
			MapPointInfo startStation = list.get(0);
			MapPointInfo endStation = list.get(lastIndex);
			new GetHighwaySmallVehicleTollAsyncTask().execute(this, this,
					startStation, endStation);
		}
	}

	/**
	 * Each filter is applied to the current infoList, so results depend on what has arrived so
	 * far.
	 */
	protected List<MapPointInfo> getVideoInfoList() {

		return RouteHelper.getVideoInfoList(getInfoList());
	}

	protected List<MapPointInfo> getHighwayInterchangeInfoList() {

		return RouteHelper.getHighwayInterchangeInfoList(getInfoList());
	}

	protected List<MapPointInfo> getHighwayTollStationList() {

		return RouteHelper.getHighwayTollStationList(getInfoList());
	}

	/**
	 * 获取视频点详情的回调
	 *
	 * @param pInfo
	 * @param list
	 */
	protected void onGetVideoPointDetailAsyncTaskResult(MapPointInfo pInfo,
														List<Map<String, Object>> list) {
		// Builds a group of copies of pInfo, each merged with one detail row whose id matches: 3
		// rows with 2 matches give a group of 2.
		MapPointInfoGroup gp = new MapPointInfoGroup(
				MapPointInfo.InfoType.RoadInfo);
		String id = RouteHelper.getVideoPointId(pInfo);
		for (Map<String, Object> m : list) {
			if (id.equals(RouteHelper.getVideoPointId(m))) {
				MapPointInfo newPoint = new MapPointInfo();
				newPoint.copyWithoutId(pInfo);
				newPoint.putAttribute(m);
				gp.addItem(newPoint);
			}
		}
		// The group takes pInfo's source, id, attributes and position, so it takes the camera
		// point's place on the map and in lists.
		gp.setSourceObject(pInfo.getSourceObject());
		gp.setId(pInfo.getId());
		gp.getAttributes().putAll(pInfo.getAttributes());
		gp.setPoint(pInfo.getPoint());
		List<MapPointInfo> _infoList = getInfoList();
		// Every video point in infoList with the same id is replaced by the group; indexes stay
		// valid because the list only has items swapped, never removed.
		for (int i = 0, size = _infoList.size(); i < size; i++) {
			MapPointInfo p = _infoList.get(i);
			if (RouteHelper.isVideoPoint(p)) {
				if (id.equals(RouteHelper.getVideoPointId(p))) {
					_infoList.set(i, gp);
				}
			}
		}
		// Callbacks get the first camera point, the raw rows and the new group.
		notifyVideoPointDetailUpdate(pInfo, list, gp);
	}

	protected void notifyVideoPointDetailUpdate(MapPointInfo pInfo,
												List<Map<String, Object>> list, MapPointInfoGroup videoPointGroup) {

		logDebug("notifyVideoPointDetailUpdate");

		for (IRoutePlanningCallback c : callbackList) {
			try {
				c.onVideoPointDetailUpdate(pInfo, list, videoPointGroup);
			} catch (Exception e) {
				e.printStackTrace();
				if (DevelopeConfig.isDevelopMode) {
					throw new RuntimeException(e);
				}
			}
		}

	}

	/**
	 * Fetches detail rows for one camera id; the point is kept in a field because the result step
	 * needs it.
	 */
	class GetVideoPointDetailAsyncTask extends
	RoutePlanningAsyncTask<List<Map<String, Object>>> {
		MapPointInfo p;

		public GetVideoPointDetailAsyncTask() {
			super();
			showProgressDialog = false;
		}

		@Override
		protected List<Map<String, Object>> doTaskInBackground(
				Object... params) {
			// params[0] is the point passed after the two context arguments of execute.
			p = (MapPointInfo) params[0];
			String coid = RouteHelper.getVideoPointId(p);
			List<Map<String, Object>> list = WebService2.getInstance()
					.getVideoPointDetail(coid);

			return list;
		}

		@Override
		protected void onTaskPostExecute(List<Map<String, Object>> result) {
			onGetVideoPointDetailAsyncTaskResult(p, result);
		}
	}

	/**
	 * Fetches exit information for one interchange code; the result is merged into every
	 * interchange with that code.
	 */
	class GetHighwayInterchangeExitInfosAsyncTask extends
	RoutePlanningAsyncTask<List<Map<String, Object>>> {

		public GetHighwayInterchangeExitInfosAsyncTask() {
			super();
			showProgressDialog = false;
		}

		@Override
		protected List<Map<String, Object>> doTaskInBackground(
				Object... params) {
			MapPointInfo p = (MapPointInfo) params[0];
			String interflowCode = RouteHelper.getHighwayInterchangeCode(p);

			List<Map<String, Object>> list = WebService2.getInstance()
					.getHighwayInterchangeExitInfos(interflowCode);

			return list;
		}

		@Override
		protected void onTaskPostExecute(List<Map<String, Object>> result) {
			onGetHighwayInterchangeExitInfosAsyncTaskResult(result);
		}
	}

	/**
	 * Each returned row is merged into every interchange point whose code matches; rows without a
	 * match are dropped.
	 */
	protected void onGetHighwayInterchangeExitInfosAsyncTaskResult(
			List<Map<String, Object>> list) {
		for (MapPointInfo p : getHighwayInterchangeInfoList()) {
			String id = RouteHelper.getHighwayInterchangeCode(p);
			for (Map<String, Object> m : list) {
				if (id.equals(RouteHelper.getHighwayInterchangeCode(m))) {
					p.putAttribute(m);
				}
			}
		}
	}

	/**
	 * Fetches nearby views for one interchange; the code is kept so the result can be matched.
	 */
	class GetHighwayInterchangeNearbyViewsAsyncTask extends
	RoutePlanningAsyncTask<List<Map<String, Object>>> {
		/**
		 * Set in the background step and read in the result step.
		 */
		String interflowCode;

		public GetHighwayInterchangeNearbyViewsAsyncTask() {
			super();
			showProgressDialog = false;
		}

		@Override
		protected List<Map<String, Object>> doTaskInBackground(
				Object... params) {
			MapPointInfo p = (MapPointInfo) params[0];
			interflowCode = RouteHelper.getHighwayInterchangeCode(p);
			List<Map<String, Object>> list = WebService2.getInstance()
					.getHighwayInterchangeNearbyViews(interflowCode);
			return list;
		}

		@Override
		protected void onTaskPostExecute(List<Map<String, Object>> result) {
			onGetHighwayInterchangeNearbyViewsAsyncTaskResult(interflowCode,
					result);
		}
	}

	/**
	 * Loads traffic news along the path and, in the same background step, one status detail per
	 * item, so the number of requests grows with the item count.
	 */
	class GetPathRelatedNewsAsyncTask extends
	RoutePlanningAsyncTask<List<MapPointInfo>> {

		public GetPathRelatedNewsAsyncTask() {
			super();
			showProgressDialog = false;
		}

		@Override
		protected List<MapPointInfo> doTaskInBackground(Object... params) {
			MapPathInfo path = (MapPathInfo) params[0];
			List<MapPointInfo> list = MapFactory.getInstance()
					.createMapService().getPathRelatedNews(path);
			for (MapPointInfo p : list) {
				String id = RouteHelper.getRoadStatusId(p);
				Map<String, Object> m = WebService2.getInstance()
						.getRoadStatusDetail(id);
				// The detail's "type" value is moved to the key "__type" before merging, so the
				// merged map carries no "type" key from the detail.
				m.put("__type", m.remove("type"));
				p.putAttribute(m);
			}
			return list;
		}

		@Override
		protected void onTaskPostExecute(List<MapPointInfo> result) {
			onGetPathRelatedNewsAsyncTaskResult(result);
		}
	}

	/**
	 * Order matters: names are added to the items first, then they are appended to infoList, then
	 * message 3 refills the panel from the updated list.
	 */
	protected void onGetPathRelatedNewsAsyncTaskResult(List<MapPointInfo> list) {

		putStartEndName(list);
		onGetPathRelatedInfoResult(list, RouteHelper.RoadInfoPoint.TrafficControl);
		mHandler.sendEmptyMessage(3);   //刷新界面内容
	}

	/**
	 * Adds the route end-point names from the last dialog result to each news item; without a
	 * stored result nothing is added.
	 */
	private void putStartEndName(List<MapPointInfo> list) {
		Bundle args = mBundle;
		if (args != null) {
            MapPointInfo startPoint = (MapPointInfo) args.getSerializable("StartPoint");
            MapPointInfo endPoint = (MapPointInfo) args.getSerializable("endPoint");
			for (MapPointInfo pi : list) {
				pi.putAttribute("startPointName", startPoint.getDisplayName());
				pi.putAttribute("endPointName", endPoint.getDisplayName());
			}
		}
	}

	/**
	 * Stores the views list under the HighwayInterchangeNearbyViews key on every interchange whose
	 * code matches.
	 */
	protected void onGetHighwayInterchangeNearbyViewsAsyncTaskResult(
			String interflowCode, List<Map<String, Object>> list) {
		for (MapPointInfo p : getHighwayInterchangeInfoList()) {
			String id = RouteHelper.getHighwayInterchangeCode(p);
			if (id.equals(interflowCode)) {
				p.putAttribute(RouteHelper.Key.HighwayInterchangeNearbyViews.name(), list);
			}
		}
	}

	/**
	 * Camera search around a geometry; building it clears videoList and sets is_ok false, and the
	 * result sets is_ok true again before the subclass handles it.
	 */
	abstract class GetServiceAsyncTask extends
	SimpleAsyncTask<Void, List<MapPointInfo>> {
		Geometry mGeometry;
		public GetServiceAsyncTask(Geometry geometry) {
			showProgressDialog = false;
			// Building the task already empties videoList, before anything runs in the background.
			videoList.clear();
			is_ok = false;
			mGeometry = geometry;
		}

		@Override
		protected List<MapPointInfo> doTaskInBackground(Object... params) {
			SuperMapService service = (SuperMapService)MapFactory.getInstance().createMapService();
			QueryRest queryRest = new QueryRest(service.queryUrl);
			// Queries the camera layer within the given geometry through the map service's query
			// URL.
			List<Feature> features = queryRest.GetFeature(mGeometry, "", "['chongqing:摄像头']", 10000);
			return service.toMapPointInfoList(MapPointInfo.InfoType.Address, features);
		}
		@Override
		protected void onTaskPostExecute(List<MapPointInfo> result) {
			// is_ok is set again before the handler runs, so a handler that throws does not block
			// later searches.
			is_ok = true;
			onServiceInfoUpdate(result);
		}
		protected abstract void onServiceInfoUpdate(List<MapPointInfo> result);
	}

	/**
	 * Road-news search around mSelectPoint with a progress dialog; the result goes to the
	 * subclass's onServiceInfoUpdate.
	 */
	abstract class GetRoadNewsAsyncTask extends
			SimpleAsyncTask<Void, List<Feature>> {
		Context mContext;

		public GetRoadNewsAsyncTask(Context context) {
			showProgressDialog = true;
			mContext = context;
		}

		@Override
		protected List<Feature> doTaskInBackground(Object... params) {
			Log.i("", "经度:" + mSelectPoint.getX() + " 纬度:" + mSelectPoint.getY());
			// Keeps news items less than 5000 map units from mSelectPoint; a null centre makes
			// getGZXXByBuffer return null.
			List<Feature> feature = getGZXXByBuffer(mSelectPoint, AppConfig.serverUrl("http://203.0.113.51/cqjt/getRoadNewsV2?type=6&limit=10&location=500000"), 5000);
			return feature;
		}

		@Override
		protected void onTaskPostExecute(List<Feature> result) {
			onServiceInfoUpdate(result);
		}

		protected abstract void onServiceInfoUpdate(List<Feature> result);
	}

	/**
	 * Fetches the small-vehicle toll between two station codes with a progress dialog; params[0]
	 * is the start station and params[1] the end station.
	 */
	class GetHighwaySmallVehicleTollAsyncTask extends
	RoutePlanningAsyncTask<List<Map<String, Object>>> {
		public GetHighwaySmallVehicleTollAsyncTask() {
			super();
			showProgressDialog = true;
		}

		@Override
		protected List<Map<String, Object>> doTaskInBackground(
				Object... params) {
			MapPointInfo start = (MapPointInfo) params[0];
			MapPointInfo end = (MapPointInfo) params[1];
			String startStationCode = RouteHelper
					.getHighwayTollStationCode(start);
			String endStationCode = RouteHelper.getHighwayTollStationCode(end);
			List<Map<String, Object>> list = WebService2.getInstance()
					.getHighwaySmallVehicleToll(startStationCode,
							endStationCode);
			return list;
		}

		@Override
		protected void onTaskPostExecute(List<Map<String, Object>> result) {
			onGetHighwaySmallVehicleTollAsyncTask(result);
		}
	}

	protected void onGetHighwaySmallVehicleTollAsyncTask(
			List<Map<String, Object>> tollInfoList) {
		// RouteHelper picks the toll from the rows, with 1 as its second argument.
		float toll = RouteHelper.getHighwayToll(tollInfoList, 1);
		setHighwayToll(toll);
	}

	/**
	 * Stores the toll in the static total and the instance field, updates the text, then notifies
	 * callbacks.
	 */
	public void setHighwayToll(float highwayToll) {
		SUM_MONTY = highwayToll;
		this.highwayToll = highwayToll;
		updateUIHighwayTollInfo(highwayToll);
		notifyHighwayTollInfoUpdate(highwayToll);
	}

	protected void notifyHighwayTollInfoUpdate(float toll) {
		logDebug("notifyHighwayTollInfoUpdate");
		for (IRoutePlanningCallback c : callbackList) {
			try {
				c.onHighwayTollInfoUpdate(toll);
			} catch (Exception e) {
				e.printStackTrace();
				if (DevelopeConfig.isDevelopMode) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * Shared step for related points and news: appends, sorts the whole list along the path if
	 * there is one, queues a redraw, then notifies with only the new items.
	 */
	private void onGetPathRelatedInfoResult(List<MapPointInfo> list,
											  RouteHelper.RoadInfoPoint type) {
		getInfoList().addAll(list);
		MapPathInfo path = getPath();
		if (path != null) {
			MapFactory.getInstance().createMapService()
					.sortPathRelatedInfo(path, getInfoList());
		}
		// The redraw is queued, not run directly, so it happens on the handler's thread after this
		// call returns.
		mHandler.sendEmptyMessage(1);
		notifyPathRelatedInfoUpdate(path, list, type);
	}

	/**
	 * Same error handling as notifyPathInfoUpdate: logged in release builds, rethrown in develop
	 * mode.
	 */
	protected void notifyPathRelatedInfoUpdate(MapPathInfo path,
											   List<MapPointInfo> list, RouteHelper.RoadInfoPoint type) {
		logDebug("notifyPathRelatedInfoUpdate");
		for (IRoutePlanningCallback c : callbackList) {
			try {
				c.onPathRelatedInfoUpdate(path, list, type);
			} catch (Exception e) {
				e.printStackTrace();
				if (DevelopeConfig.isDevelopMode) {
					throw new RuntimeException(e);
				}
			}
		}
		Log.i("------>","end.................");
	}
	/**
	 * 刷新路线及路况相关UI
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Built with no looper argument, so it uses the thread that creates the activity;
			// messages sent from task and timer callbacks are handled there.
			switch (msg.what) {
				case 1: // 刷新路线及路径相关信息的标记
					// Redraws only with a current path.
					if (HighSpeedMainActivity.this.hasPath()) {
						HighSpeedMainActivity.this.updateUI(HighSpeedMainActivity.this.getPath());
					}
					break;
				case 2: // 清除旧路线及其标记
					// The path line and personal marker are removed only when a path exists.
					if (HighSpeedMainActivity.this.hasPath()) {
						HighSpeedMainActivity.this.map.removeMarker(personalLocationMarker);
						HighSpeedMainActivity.this.map.removePathMarker(path);
					}
					// With no related items there are no markers to remove.
					if (HighSpeedMainActivity.this.getInfoList() == null || HighSpeedMainActivity.this.getInfoList().size() == 0) {
						break;
					}
					// Removes from a copy so the shared list is not changed while it is iterated.
					List<MapPointInfo> list = new ArrayList<MapPointInfo>();
					list.addAll(HighSpeedMainActivity.this.getInfoList());
					for (int i = 0; i < list.size(); i++) {
						HighSpeedMainActivity.this.map.removeMarker(list.get(i));
					}
					break;
				case 3:
					// Shows the panel, then fills the names and counts from the full infoList.
					rl_traffic_info.setVisibility(View.VISIBLE);
					HighSpeedMainActivity.this.updateUITextView(HighSpeedMainActivity.this.getInfoList());
					HighSpeedMainActivity.this.updateUIPathRelatedInfoCount(HighSpeedMainActivity.this.getInfoList());
					break;

				default:
					break;
			}
		}
	};

}
