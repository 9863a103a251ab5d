/*
 * Runs the main screen: a draggable grid of function menu items stored in a local FinalDb table, a
 * left sliding menu with account shortcuts, and a fragment container whose content follows the
 * selected item. Choosing the trip-service item starts AMap location. onLocationChanged then shows
 * a location-error fragment, opens a web page, or sends a pivot request as command 32, and the
 * reply in onEventMainThread swaps in a trip or out-of-range fragment. currentFragment is shared
 * state: it is non-null only while trip-service content is shown, and both location fixes and
 * pivot replies are dropped while it is null. Points lookups go out as command 22 and open the
 * points page when answered, and onCreate also sends an app version request as command 1.
 */
package com.dranoro.mavs.app.cqjt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.activity.personalcenter.ModifyPasswordActivity;
import com.dranoro.mavs.app.cqjt.activity.personalcenter.MyInfomationActivity;
import com.dranoro.mavs.app.cqjt.activity.personalcenter.MyPointsActivity;
import com.dranoro.mavs.app.cqjt.activity.personalcenter.PropersedFeedbackActivity;
import com.dranoro.mavs.app.cqjt.activity.personalcenter.VersionInfoActivity;
import com.dranoro.mavs.app.cqjt.event.PivotEvent;
import com.dranoro.mavs.app.cqjt.base.AppConfig;
import com.dranoro.mavs.app.cqjt.base.UserSession;
import com.dranoro.mavs.app.cqjt.util.ErrorReporter;
import com.dranoro.mavs.app.cqjt.util.LocationFormatter;
import com.dranoro.mavs.app.cqjt.fragment.ReportedRoadConditionsFragment;
import com.dranoro.mavs.app.cqjt.fragment.TripAbsentRangeFragment;
import com.dranoro.mavs.app.cqjt.fragment.TripFragment;
import com.dranoro.mavs.app.cqjt.fragment.TripLocationErrorFragment;
import com.dranoro.mavs.app.cqjt.fragment.WebViewFragment;
import com.dranoro.mavs.app.cqjt.util.AppLog;
import com.dranoro.mavs.app.cqjt.libview.draggridview.DragGridAdapter;
import com.dranoro.mavs.app.cqjt.libview.draggridview.DragGridView;
import com.dranoro.mavs.app.cqjt.model.MenuItem;
import com.dranoro.mavs.app.cqjt.model.SocketAppPacket;
import com.yzh.cqjw.request.AppVersionRequest;
import com.yzh.cqjw.request.GetMyPointRequest;
import com.yzh.cqjw.request.PivotRequest;
import com.yzh.cqjw.response.GetMyPointResponse;
import com.yzh.cqjw.response.PivotResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalDb;

public class MainActivity extends CheckPermissionsActivity implements LocationSource, AMapLocationListener {

    /**
     * Both disclaimer flags are static, so they outlive this activity instance: once a disclaimer
     * is confirmed it stays hidden for the rest of the process, and only a process restart (for
     * example the System.exit in handleBackPress) shows it again.
     */
    private static boolean ylgpDisclaimerPending = true;
    private static boolean lybsDisclaimerPending = true;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.msg_count)
    TextView msg_count;
    @BindView(R.id.points_count)
    TextView points_count;
    @BindView(R.id.head_imgbtn_back)
    ImageView head_imgbtn_back;
    @BindView(R.id.head_title_img)
    ImageView head_title_img;
    @BindView(R.id.head_points)
    TextView head_points;
    @BindView(R.id.ico_user)
    ImageView ico_user;
    /**
     * Created lazily in startLocation from a MapView built in code, not taken from the layout.
     */
    protected AMap aMap;
    DragGridView menuGrid;
    /**
     * Kept in displayIndex order; the grid position passed to openMenuItem indexes straight into
     * this list.
     */
    List<MenuItem> menuItems = null;
    FinalDb finalDb = null;
    private MapView mapView;
    private SlidingMenu slidingMenu;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * The last fix accepted by onLocationChanged; it is handed to the trip fragments and used by
     * the string event's pivot request, and stays null until the first accepted fix.
     */
    private AMapLocation lastLocation;
    /**
     * Non-null only while trip-service content (error, trip or out-of-range fragment) is shown;
     * the web and road-report branches set it to null so late fixes and pivot replies are ignored.
     */
    private Fragment currentFragment;
    private LinearLayout splitLayout;
    /**
     * True means the menu grid is visible with the up arrow; it starts expanded.
     */
    private boolean splitExpanded = true;
    private ImageView splitArrowImage;
    /**
     * Changed only by the header button and onKeyDown, so it tracks the toggles those two make.
     */
    boolean menuOpen = false;
    /**
     * The adapter's highlight is updated before dispatching, so the selection shows even when a
     * disclaimer dialog opens first.
     */
    AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
            ((DragGridAdapter) adapterView.getAdapter()).setSelected(index);
            openMenuItem(index);
        }
    };

    /**
     * Coordinates are narrowed to float for the message; the reply arrives as command 32 in
     * onEventMainThread. The last argument is a log description.
     */
    private void requestPivot(int pivotId, double lat, double lng) {
        PivotRequest.PivotRequestMessage requestMessage = PivotRequest.PivotRequestMessage.newBuilder().setPivotID(pivotId).setLatitude((float) lat).setLongitude((float) lng).build();
        sendPacket(32, requestMessage.toByteArray(), false, "枢纽地信息" + requestMessage.toString());
    }

    /**
     * Dispatches on the item's text compared with string resources, not on its position, so items
     * moved by dragging keep their behaviour. Checks run in order: trip service, road report, the
     * two disclaimer items while their flag is pending, then any other item as a web page. Once a
     * disclaimer is confirmed that item falls through to the generic web-page branch.
     */
    private void openMenuItem(int position) {
        MenuItem clickedMenuItem = menuItems.get(position);
        if (getString(R.string.func_cxfw).equals(clickedMenuItem.getMenuContent())) {
            if (currentFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
            }
            // The error fragment is shown first with the possibly null lastLocation.
            // currentFragment must be non-null before startLocation, or onLocationChanged would
            // drop the fix this call triggers.
            currentFragment = TripLocationErrorFragment.newInstance(lastLocation);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment).commit();
            startLocation();
        } else if (getString(R.string.func_sblk).equals(clickedMenuItem.getMenuContent())) {
            // The road-report page uses no fixes, so location is stopped; with currentFragment
            // null, any pivot reply still in flight is discarded.
            if (locationClient != null) {
                locationClient.stopLocation();
            }
            Fragment fragment = ReportedRoadConditionsFragment.newInstance();
            currentFragment = null;
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        } else if (ylgpDisclaimerPending && getString(R.string.func_ylgp).equals(clickedMenuItem.getMenuContent())) {
            final MenuItem menuItem = clickedMenuItem;
            new AlertDialog.Builder(this)
                    .setTitle(R.string.disclaimer)
                    .setMessage(R.string.disclaimer_content)
                    .setPositiveButton(R.string.btn_txt_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cleared only on confirm; the dialog can't be cancelled, so the page
                            // opens only through this button.
                            ylgpDisclaimerPending = false;
                            dialogInterface.dismiss();

                            openWebPage(menuItem.getUrl());

                        }
                    })
                    .setCancelable(false)
                    .show();
        } else if (lybsDisclaimerPending && getString(R.string.func_lybs).equals(clickedMenuItem.getMenuContent())) {
            final MenuItem menuItem = clickedMenuItem;
            new AlertDialog.Builder(this)
                    .setTitle(R.string.disclaimer)
                    .setMessage(R.string.disclaimer_content)
                    .setPositiveButton(R.string.btn_txt_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            lybsDisclaimerPending = false;
                            dialogInterface.dismiss();

                            openWebPage(menuItem.getUrl());
                        }
                    })
                    .setCancelable(false)
                    .show();

        } else {
            // Items with an empty URL get the fallback page inside openWebPage.
            openWebPage(clickedMenuItem.getUrl());
        }

    }

    /**
     * A null or empty URL is replaced by a fixed fallback page. Location is stopped and
     * currentFragment set to null, so fixes and pivot replies arriving afterwards change nothing.
     */
    private void openWebPage(String webUrl) {
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = "http://wxm.pmpsys.cn/wx-073f946c-0273/sc.jspx?date=2016-11-27&ss=%E9%99%88%E5%AE%B6%E5%9D%AA%E6%B1%BD%E8%BD%A6%E7%AB%99&ds=%E6%88%90%E9%83%BD";
        }
        Bundle arguments = new Bundle();
        arguments.putString("url", webUrl);
        WebViewFragment webViewFragment = WebViewFragment.newInstance();
        webViewFragment.setArguments(arguments);
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        currentFragment = null;
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, webViewFragment).commit();
    }

    /**
     * Must run after initSlidingMenu, because the header views used here are bound there, and
     * after menuGrid is assigned in onCreate.
     */
    private void initViews() {
        head_imgbtn_back.setBackgroundResource(R.drawable.ico_menu);
        splitArrowImage = (ImageView) findViewById(R.id.img_split);
        splitLayout = (LinearLayout) findViewById(R.id.ll_split);

        head_title_img.setVisibility(View.VISIBLE);
        head_points.setVisibility(View.VISIBLE);

        // Each tap flips splitExpanded and shows or hides the grid, with the arrow pointing down
        // while collapsed.
        splitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (splitExpanded) {
                    splitExpanded = false;
                    splitArrowImage.setImageResource(R.drawable.arrow_down);

                    menuGrid.setVisibility(View.GONE);
                } else {
                    splitExpanded = true;
                    splitArrowImage.setImageResource(R.drawable.arrow_up);
                    menuGrid.setVisibility(View.VISIBLE);
                }
            }
        });

        head_imgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipped before toggling, so the state passed to toggle is the new one.
                menuOpen = !menuOpen;
                slidingMenu.toggle(menuOpen);
            }
        });
    }

    /**
     * Builds a left sliding menu over the whole window and binds the annotated fields against it.
     * With SLIDING_WINDOW the menu holds the window content as well as left_menu, so header views
     * and menu views resolve in one bind.
     */
    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.getMeasuredState();
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setBehindOffsetRes(R.dimen.layout_x_120);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        slidingMenu.setMenu(R.layout.left_menu);

        // Drags on the grid are left to the grid, so reordering items doesn't open the sliding
        // menu.
        slidingMenu.addIgnoredView(menuGrid);
        ButterKnife.bind(this, slidingMenu);

        // Logged-out defaults, overwritten below when a session exists.
        nick_name.setText("登录/注册");
        msg_count.setText("--");
        points_count.setText("--");
        if (UserSession.isLoggedIn(context)) {
            ico_user.setImageResource(R.drawable.ico_user_head);
            nick_name.setText(UserSession.getNickName(context));
            // Counts above 99 are capped in the label: 150 shows "99+" and 42 shows "42".
            msg_count.setText(UserSession.getMessageCount(context)>99 ? "99+" : "" + UserSession.getMessageCount(context));
            points_count.setText(UserSession.getPointsCount(context)>99 ? "99+" : "" + UserSession.getPointsCount(context));
        }
    }

    /**
     * Reads the items sorted by displayIndex. Only when the table is empty does it seed eight
     * defaults, with menuIndex and displayIndex both set to the array position, and save each one.
     * It then reads the list back from the table.
     */
    private void loadMenuItems() {
        menuItems = finalDb.findAll(MenuItem.class, "displayIndex ASC");
        if (menuItems.size() <= 0) {
            // Each row is label, selector drawable, URL. The trip-service and road-report rows
            // have empty URLs because openMenuItem handles them natively.
            Object[][] configs = {
                    {getResources().getString(R.string.func_cxfw), R.drawable.func_cxfw_selector, ""},
                    {getResources().getString(R.string.func_jtjt), R.drawable.func_jtjt_selector, "http://cq96096.cn/videoImg/listapp"},
                    {getResources().getString(R.string.func_jtlk), R.drawable.func_jtlk_selector, "http://cq96096.cn/videoRoad/appRoad"},
                    {getResources().getString(R.string.func_wzcx), R.drawable.func_wzcx_selector, "http://cq96096.cn/violationInfo.jsp"},
                    {getResources().getString(R.string.func_lybs), R.drawable.func_lybs_selector, "https://m.simpletour.com/mobile/gateway/wechat/tourism/3?requestByWechat=true&templatePaths=%2Fmobile%2Fcommon%2Fwechat_share_friend_circle.ftl"},
                    {getResources().getString(R.string.func_ylgp), R.drawable.func_ylpw_selector, "http://jiaowei.cjsanxia.com/?winzoom=1"},
                    {getResources().getString(R.string.func_cxgl), R.drawable.func_cxgl_selector, "http://m.fxtx.net/f/1000"},
                    {getResources().getString(R.string.func_sblk), R.drawable.func_sblk_selector, ""},
            };
            List<MenuItem> items = new ArrayList<>();
            for (int i = 0; i < configs.length; i++) {
                MenuItem menuItem = new MenuItem();
                menuItem.imageResourceId = (Integer) configs[i][1];
                menuItem.menuIndex = i;
                menuItem.displayIndex = i;
                menuItem.menuContent = "" + configs[i][0];
                menuItem.url = "" + configs[i][2];
                items.add(menuItem);

                finalDb.save(menuItem);
            }

            // Reloaded so menuItems holds the stored rows in displayIndex order.
            menuItems = finalDb.findAll(MenuItem.class, "displayIndex ASC");
        }
    }

    /**
     * Logged-out users go to the login screen instead. Otherwise the phone number is sent as
     * command 22, and the reply opens the points page from onEventMainThread.
     */
    private void requestMyPoints() {
        if (!UserSession.isLoggedIn(context)) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivity(loginIntent);
            return;
        }
        GetMyPointRequest.GetMyPointRequestMessage requestMessage = GetMyPointRequest.GetMyPointRequestMessage.newBuilder().setPhone(UserSession.getPhone(context)).build();
        sendPacket(22, requestMessage.toByteArray(), true, requestMessage.toString());
    }

    /**
     * Set by the first back press and reset after 2000 ms by a Timer task.
     */
    boolean backPressedOnce = false;

    /**
     * Two back presses within two seconds exit. A press at 0 s shows the toast, a second at 1.5 s
     * exits, and a second at 2.5 s only shows the toast again.
     */
    private void handleBackPress() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        } else {
            // System.exit ends the process, which also resets the static disclaimer flags.
            finish();
            System.exit(0);
        }
    }

    /**
     * Registers this activity as the map's location source and starts the client, creating the map
     * and client on first use. deactivate destroys the client and sets it to null, so a later call
     * builds a new one. Fixes arrive in onLocationChanged.
     */
    private void startLocation() {

        if (aMap == null) {
            mapView = new MapView(this);
            aMap = mapView.getMap();
        }

        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        AppLog.logEvent("开始定位", "开始定位");
        // Null on the first call and after every deactivate, including the one in onPause.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(MainActivity.this.context);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(MainActivity.this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
        }
        locationClient.startLocation();
    }

    /**
     * Opens the given activity for logged-in users and the login screen otherwise.
     */
    public void startPageIfLoggedIn(Class<?> splitActivityClass) {
        if (UserSession.isLoggedIn(context)) {
            Intent menuIntent = new Intent();
            menuIntent.setClass(this, splitActivityClass);
            startActivity(menuIntent);
        } else {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivity(loginIntent);
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // onLocationChanged ignores fixes while this listener is null.
        locationChangedListener = onLocationChangedListener;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clears the listener first so fixes are ignored, then stops and destroys the client.
        // Because the client is set to null, startLocation must rebuild it.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Handles the header and sliding-menu views wired in MainActivity_ViewBinding. The points
     * entry and the header points label both run the same points request.
     */
    @OnClick({R.id.ico_user, R.id.myInfo, R.id.message, R.id.myJiFen, R.id.modifyPwd, R.id.version_info, R.id.proposed_feedback, R.id.head_points})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ico_user:
                if (UserSession.isLoggedIn(context)) {
                    // On confirm it opens the login screen, clears the session and finishes this
                    // activity.
                    showConfirmDialog("当前帐号是否要退出登录？", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            startActivity(loginIntent);
                            UserSession.logout(context);
                            MainActivity.this.finish();
                        }
                    });
                } else {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.myInfo:
                startPageIfLoggedIn(MyInfomationActivity.class);
                break;
            case R.id.message:
                // The message entry only shows a notice.
                showAlert(getString(R.string.not_dev));
                break;
            case R.id.myJiFen:
                requestMyPoints();
                break;
            case R.id.modifyPwd:
                startPageIfLoggedIn(ModifyPasswordActivity.class);
                break;
            case R.id.version_info:
                Intent versionIntent = new Intent();
                versionIntent.setClass(MainActivity.this, VersionInfoActivity.class);
                startActivity(versionIntent);
                break;
            case R.id.proposed_feedback:
                Intent proposedIntent = new Intent();
                proposedIntent.setClass(MainActivity.this, PropersedFeedbackActivity.class);
                startActivity(proposedIntent);
                break;
            case R.id.head_points:
                requestMyPoints();
                break;
        }
    }

    /**
     * The order matters: the database before loadMenuItems, the grid before initSlidingMenu
     * ignores it, and binding before initViews uses the header views. Then the first item in
     * display order is opened, and the version request goes out as command 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Opens the local database that holds the menu items.
        finalDb = FinalDb.create(this, "cqjt.db", true, 44, this);

        menuGrid = (DragGridView) findViewById(R.id.vgv);
        loadMenuItems();
        DragGridAdapter adapter = new DragGridAdapter(this, menuItems, this);
        menuGrid.setAdapter(adapter);
        menuGrid.setOnItemClickListener(menuItemClickListener);
        menuGrid.setItemChecked(0, true);
        initSlidingMenu();
        initViews();

        // Guards the empty list before selecting and opening position 0.
        if (menuItems.size() > 0) {
            adapter.setSelected(0);
            openMenuItem(0);
        }
        AppVersionRequest.AppVersionRequestMessage requestMessage = AppVersionRequest.AppVersionRequestMessage.newBuilder().setAppVersion(AppConfig.appVersion).setPhoneType("Android").build();
        sendPacket(1, requestMessage.toByteArray(), false, requestMessage.toString());
    }

    /**
     * Releases the map view and location client only if startLocation created them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    /**
     * A pivot event from elsewhere in the app becomes a pivot request with its own id and
     * coordinates.
     */
    public void onEventMainThread(PivotEvent pivotEvent) {
        requestPivot(pivotEvent.getPivotId(), pivotEvent.getLatitude(), pivotEvent.getLongitude());
    }

    /**
     * The base class handles the packet first. Here command 22 opens the points page and command
     * 32 swaps the trip fragment; other commands are ignored, and replies that fail to parse are
     * printed and dropped.
     */
    @Override
    public void onEventMainThread(com.dranoro.mavs.app.cqjt.model.SocketAppPacket packet) {
        super.onEventMainThread(packet);
        switch (packet.getCommandId()) {
            case 22:
                try {
                    GetMyPointResponse.GetMyPointResponseMessage responseMessage = GetMyPointResponse.GetMyPointResponseMessage.parseFrom(packet.getCommandData());
                    AppLog.logResponse(17, responseMessage.toString());

                    // Defaults to "1" when the request failed; on success it takes the server's
                    // isView value. The page opens in both cases, after any non-empty error text
                    // is shown.
                    String isShowPoints = "1";
                    // Success requires an error message to be present with code 0.
                    if (responseMessage.hasErrorMsg() && responseMessage.getErrorMsg().getErrorCode() == 0) {
                        //请求成功
                        isShowPoints = responseMessage.getIsView();
                    } else {
                        if (responseMessage.getErrorMsg().getErrorMsg().length() > 0) {
                            showAlert(responseMessage.getErrorMsg().getErrorMsg());
                        }
                    }
                    Intent splitIntent = new Intent();
                    splitIntent.setClass(MainActivity.this, MyPointsActivity.class);
                    splitIntent.putExtra("isshow", isShowPoints);
                    startActivity(splitIntent);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
            case 32:
                try {
                    PivotResponse.PivotResponseMessage pivotResponse = PivotResponse.PivotResponseMessage.parseFrom(packet.getCommandData());
                    AppLog.logResponse(32, pivotResponse.toString());

                    // A null currentFragment means another page replaced the trip service, so the
                    // reply is discarded.
                    if (currentFragment == null) {
                        // The user has left the trip service; the reply is no longer wanted.
                    } else if (pivotResponse.getErrorMsg().getErrorCode() == 0) {
                        if (currentFragment != null) {
                            getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                        }
                        // A non-empty pivot name opens the trip fragment for that pivot with the
                        // nearby list. An empty name opens the out-of-range fragment with only the
                        // list.
                        if (!TextUtils.isEmpty(pivotResponse.getPivot().getPivotName())) {
                            Fragment fragment = TripFragment.newInstance(pivotResponse.getPivot(), pivotResponse.getPivotsList(), lastLocation);
                            currentFragment = fragment;
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
                        } else {
                            Fragment fragment = TripAbsentRangeFragment.newInstance(null, pivotResponse.getPivotsList(), lastLocation);
                            currentFragment = fragment;
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
                        }

                    } else {
                        // On a server error the current fragment stays, and the error is reported
                        // and shown.
                        ErrorReporter.report("枢纽节点", pivotResponse.getErrorMsg().toString());
                        showError(pivotResponse.getErrorMsg().toString());
                    }

                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * This event string triggers a pivot request with id 0 from lastLocation's coordinates, as
     * formatted by LocationFormatter.
     */
    public void onEventMainThread(String msg) {
        if ("切换到出行服务定位正常界面".equals(msg)) {
            requestPivot(0, LocationFormatter.latitudeOf(lastLocation), LocationFormatter.longitudeOf(lastLocation));
        }
    }

    /**
     * Any key while the sliding menu is showing closes it; otherwise only back reaches the
     * double-press exit handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (slidingMenu.isMenuShowing()) {
            menuOpen = false;
            slidingMenu.toggle(menuOpen);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }
        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes that are null, arrive while deactivated or while another page than the trip
        // service is shown (currentFragment null) are ignored entirely, so lastLocation is not
        // updated by them.
        if (locationChangedListener != null && location != null && currentFragment != null) {
            AppLog.logEvent("获取到定位信息", LocationFormatter.describe(location));
            lastLocation = location;
            // A nonzero error code or an empty POI name shows the error fragment. The method
            // returns before stopLocation, so the client keeps delivering fixes and a later one
            // can succeed.
            if (location.getErrorCode() != 0 || TextUtils.isEmpty(location.getPoiName())) {
                if (currentFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                }
                currentFragment = TripLocationErrorFragment.newInstance(lastLocation);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment).commit();
                return;
            }

            // Location stops after the first usable fix; the branches below decide the page.
            locationClient.stopLocation();
            // Only city code "023" leads to a pivot request. Within it, adcode "500111" opens a
            // server page instead, and openWebPage sets currentFragment to null.
            if ("023".equals(lastLocation.getCityCode())) {
                if ("500111".equals(lastLocation.getAdCode())) {
                    openWebPage(AppConfig.serverUrl("http://203.0.113.10:8081/index.aspx"));
                } else {
                    // While the error fragment is shown, the user is asked before switching to the
                    // trip view; otherwise the pivot is requested directly.
                    if (currentFragment instanceof TripLocationErrorFragment) {
                        showConfirmDialog("获取到定位信息，是否切换？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                requestPivot(0, (float) location.getLatitude(), (float) location.getLongitude());
                            }
                        });
                    } else {
                        requestPivot(0, (float) location.getLatitude(), (float) location.getLongitude());
                    }
                }
            } else {
                // Any other city code shows the error fragment; location is already stopped, so no
                // further fixes arrive until startLocation runs again.
                if (currentFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                }
                currentFragment = TripLocationErrorFragment.newInstance(lastLocation);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment).commit();
            }
        }
    }

    /**
     * deactivate destroys the location client on every pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        deactivate();
    }

    /**
     * Location starts whatever grantResults contains.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        startLocation();
    }

    /**
     * Resume, pause, destroy and save-state are forwarded to the map view only if it exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

}
