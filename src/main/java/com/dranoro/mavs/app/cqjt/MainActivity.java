/*
 * Runs the home screen: a module grid, a looping banner ViewPager with dots, traffic and weather
 * bars, and login, logout and settings buttons. It also starts the location and boot services and
 * shows network, GPS and version checks. The banner holds imaglist + 2 = 6 pages. onPageSelected
 * maps edge pages 0 and 5 to 4 and 1 so swiping wraps, and TaggleHandler advances currentItem
 * every 6000 ms. Tapping a banner page hands a news, traffic or event item to
 * HomeTitleInfoActivity under "HomeInfo". ModuleInfoManager state is saved on pause, and the grid
 * refreshes on resume when flagged. Pressing Back twice within 2000 ms ends the process.
 */
package com.dranoro.mavs.app.cqjt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;

import com.dranoro.mavs.adapter.HomeGridViewAdapter;
import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.base.activity.BaseFragmentActivity;
import com.dranoro.mavs.app.cqjt.base.module.AppModuleButton;
import com.dranoro.mavs.app.cqjt.base.module.ModuleInfo;
import com.dranoro.mavs.app.cqjt.base.module.ModuleInfoManager;
import com.dranoro.mavs.app.cqjt.common.CheckAppVersionTask;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.helpers.MapHelper;
import com.dranoro.mavs.app.cqjt.login.LoginActivity;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.services.BootBroadcastService;
import com.dranoro.mavs.app.cqjt.services.LocationService;
import com.dranoro.mavs.app.cqjt.setting.SettingActivity;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.AbstractUserProfile;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.app.cqjt.util.NetUtil;
import com.dranoro.mavs.app.cqjt.widgets.ITrafficInfoBar;
import com.dranoro.mavs.app.cqjt.widgets.TimeWeatherInfoBarBase;
import com.dranoro.mavs.app.cqjt.widgets.TrafficInfoBar2;
import com.dranoro.mavs.debug.Debug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.OpenUDID.OpenUDID_manager;

public class MainActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener{

	/**
	 * Time of the last Back press; starting at 0 makes the first press always show the exit toast.
	 */
	private long exitTime = 0;
	private FrameLayout home_viewpage_layout;
	private ViewPager mPager;
	/**
	 * Index of the banner page being shown; it starts at 1 because page 0 is an edge page that
	 * onPageSelected redirects.
	 */
	private int currentItem=1;
	/**
	 * Count of real banner pages; views and dotList hold this plus two edge entries.
	 */
	private int imaglist = 4;
	private HomeGridViewAdapter mHomeGridViewAdapter;
	private  ArrayList<View> views;
	private LinearLayout dot;
	private List<ImageView> dotList;

	private  View view1;
	/**
	 * Static, so every instance shares it; initDB moves it forward only after 30 minutes have
	 * passed.
	 */
	static long lastDatabaseCheckTimestamp = 0;
	
	public MainActivity() {  
		// The layout id is fixed at construction time, before onCreate runs, and depends on
		// DevelopeConfig.NEW_UI_STYLE.
		config.contentViewId = DevelopeConfig.NEW_UI_STYLE ? R.layout.activity_main_2 : R.layout.activity_main_1;
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		{
			setBtnLoginState(isLogged());
			if (DevelopeConfig.isDevelopMode)
				AlertUtil.getInstance().showToast("开发测试版");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Relies on mHomeGridViewAdapter, which initGridView creates in onCreate.
		checkModuleInfoChanged();
		setBtnLoginState(isLogged());
		
		getTrafficInfoBar().onResume();
		getTimeWeatherInfoBar().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveModuleInfo();
		
		getTrafficInfoBar().onPause();
		getTimeWeatherInfoBar().onPause();
	}

	private void saveModuleInfo() {
		ModuleInfoManager.getInstance(this).save();
	}

	private void checkModuleInfoChanged() {
		// The flag is cleared before the refresh, so one change causes exactly one
		// notifyDataSetChanged.
		if (ModuleInfoManager.getInstance(this).isNeedUpdateUI()) {
			ModuleInfoManager.getInstance(this).setNeedUpdateUI(false);
			mHomeGridViewAdapter.notifyDataSetChanged();
		}
	}

	

	private void initViewPager() {
		mPager = (ViewPager) findViewById(R.id.viewPager);
		views = new ArrayList<View>();
		LayoutInflater mInflater = LayoutInflater.from(this);
		// With imaglist 4 this inflates 6 pages from one layout; page 3, the one showing
		// pic_highspeed, has its loading text hidden.
		for (int i = 0; i < imaglist+2; i++) {
			view1 = mInflater.inflate(R.layout.view_page_item, null);
			if (i==3) {
				view1.findViewById(R.id.loading_text).setVisibility(View.GONE);
			}
			View view = view1;
			views.add(view);
		}
		
		// The adapter receives imaglist, but its page count comes from views.size().
		mPager.setAdapter(new myPagerAdapter(imaglist));
		mPager.setCurrentItem(1);
		mPager.setOnPageChangeListener(this);
	}
	
	private void initDot() {
		dot = (LinearLayout) findViewById(R.id.dot);
		dotList = new ArrayList<ImageView>();
		// One dot per page: dots 0 and 5 are GONE for the edge pages, dot 1 starts blue, and dots
		// 2 to 4 start grey.
		for (int i = 0; i < views.size(); i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 0, 5, 0);
			ImageView iv = new ImageView(this);
			if (i==0) {
				iv.setVisibility(View.GONE);
			}else if (i==1) {
				iv.setVisibility(View.VISIBLE);
				iv.setBackgroundResource(R.drawable.point_blue);
			}else if (i>1&i<views.size()-1) {
				iv.setVisibility(View.VISIBLE);
				iv.setBackgroundResource(R.drawable.point);
			}else {
				iv.setVisibility(View.GONE);
			}
				
			iv.setLayoutParams(lp);
			dot.addView(iv);
			dotList.add(iv);
		}
	}
	
	/**
	 * cur is a pager position: 1 and 2 pick newsList items 0 and 1, 3 picks the first traffic
	 * item, and 4 picks the last hdList item. Any other position, or a short or null list, leaves
	 * hi null, and the activity opens anyway.
	 */
	public void onClicks(int cur) {
		Object hi = null;  //HomeInfo
	
		if (cur==1||cur==2) {
			if (TrafficInfoBar2.newsList!=null&&cur-1<TrafficInfoBar2.newsList.size()) {
				hi=TrafficInfoBar2.newsList.get(cur-1);
			}
		}
		else if (cur==3) {
			if (TrafficInfoBar2.trafficInfoList!=null&&TrafficInfoBar2.trafficInfoList.size()>0) {
				hi=TrafficInfoBar2.trafficInfoList.get(0);
			}
		}
		else if(cur==4){
			if (TrafficInfoBar2.hdList!=null&&TrafficInfoBar2.hdList.size()>0) {
				hi=TrafficInfoBar2.hdList.get(TrafficInfoBar2.hdList.size()-1);
			}
		}
		
		Intent intent = new Intent();
		// The cast needs each list element to implement Serializable; a null hi passes the cast
		// unchanged.
		intent.putExtra("HomeInfo", (Serializable) hi);
		switchToActivity(HomeTitleInfoActivity.class, intent);
	}
	/**
	 * Each message shows currentItem, schedules the next tick 6000 ms later, then advances
	 * currentItem, wrapping to 1 once it reaches views.size().
	 */
	class TaggleHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			mPager.setCurrentItem(currentItem);
			taggletHandler.sleep(6000);
			if (currentItem >= views.size()){
				currentItem = 1;
			}else{
				currentItem++;
			}
		}

		public void sleep(long delayMillis) {
			// Removing pending what=0 messages first keeps exactly one tick queued, however often
			// sleep is called.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

	TaggleHandler taggletHandler = new TaggleHandler();
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Edge pages are redirected: swiping back from page 1 lands on 0 and jumps to 4, and
		// swiping forward from 4 lands on 5 and jumps to 1. Other positions stay as they are.
		int newPosition = 0;
		if (arg0 == 0) {
			newPosition = imaglist;
		}
		else if (arg0 == imaglist + 1) {
			newPosition = 1;
		}
		else {
			newPosition = arg0;
		}
		if (arg0!=newPosition) {
			currentItem = newPosition;
		}
		else {
			currentItem = arg0;
		}
		// The jump has no animation, so the redirect from an edge page is not visible.
		mPager.setCurrentItem(currentItem, false);
		
		// Only the dot at currentItem turns blue; all others are reset to grey.
		for (int i = 0; i < dotList.size(); i++) {
			if (i == currentItem) {
					dotList.get(currentItem).setBackgroundResource(R.drawable.point_blue);
		}else {
			dotList.get(i).setBackgroundResource(R.drawable.point);
		}
	}
		
		View view=views.get(currentItem);
		((TrafficInfoBar2)getTrafficInfoBar()).doCutView(currentItem,view);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Debug.d(" MainActivity.onCreate  ");
		Debug.d(AndroidUtil.getDisplayInfo(getResources()));
		
	    // A window feature has to be requested before any content view is set, so this comes
	    // before super.onCreate.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		networkErrorDailog(this, this);
		gpsErrorDailog();
		CheckAppVersionTask.checkAppVersionPerHour(this);

		bindClickListener(R.id.btn_login);
		bindClickListener(R.id.btn_logout);
		bindClickListener(R.id.btn_settings);

		// Sizing uses the screen width and the traffic bar, so the layout must already be in
		// place.
		initViewpageHight();
		initGridView();
		initTrafficInfoFlipView();

		initDB(this);
		updateUserInfo();
		initMapHelper();

		OpenUDID_manager.sync(this);
	
		startLocationService();
		startBootBroadcastService();
		
		{
			showUserGuideDialog();
			DevelopeConfig.quickToActivity(this);
		}
		
		// initDot sizes itself from views, so it runs after initViewPager fills that list.
		initViewPager();
		initDot();
		
		// Starts the banner rotation; onDestroy clears the pending ticks.
		taggletHandler.sleep(6000);
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location updates and the banner rotation start in onCreate, so they are stopped in
		// onDestroy.
		taggletHandler.removeCallbacksAndMessages(null);
		stopLocationService();
	}

	private void initMapHelper() {
		//是否测试模拟器
		boolean isEmulator = ("Android SDK built for x86".equals(Build.MODEL));
		if (isEmulator)
			return;
		
		MapHelper mh = MapHelper.getInstance(this);
	}
	private static void initDB(Context ctx) {
		{
			// In develop mode the database step is skipped unless isDevelopMode_init_DB is set.
			if (DevelopeConfig.isDevelopMode&&!DevelopeConfig.isDevelopMode_init_DB)
				return;
		}
		Debug.d("initDB()");
		
		DBHelper dbHelper = DBHelper.getInstance(ctx);
		dbHelper.tableToRecreate();
		
		{
			long intervalCheckUpdateDatabase = 30 * 60 * 1000L;
			// The interval is 1,800,000 ms; with the timestamp at 0 the first call always stores
			// the current time, and calls within the next 30 minutes leave it alone.
			boolean isTooSearlyToCheckDatabase = (System.currentTimeMillis() - lastDatabaseCheckTimestamp) < intervalCheckUpdateDatabase;
			if (!isTooSearlyToCheckDatabase)
				lastDatabaseCheckTimestamp = System.currentTimeMillis();
		}
	}
	private void startBootBroadcastService() {
		Intent bootIntent = new Intent(this, BootBroadcastService.class);
		startService(bootIntent);
	}
	private void startLocationService() {
		LocationService.startService(this);
		TheLocationListener.startLocationUpdate(this);
	}
	private void stopLocationService() {
		LocationService.stopService(this);
		TheLocationListener.stopLocationUpdate(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void setBtnLoginState(boolean isLogged) {
		Debug.d(" setBtnLoginState " + isLogged);
		// Exactly one of the login and logout buttons is visible at a time.
		setViewVisible(R.id.btn_login, !isLogged);
		setViewVisible(R.id.btn_logout, isLogged);
	}

	private UserProfile getUserProfile() {
		return UserProfile.getInstance(this);
	}

	private boolean isLogged() {
		return getUserProfile().isLogged();
	}

	private void invalidateToken() {
		getUserProfile().invalidateToken();
	}

	/** 执行退出登录 */
	private void doLogout() {
		AbstractAuth.ILogout logoutCallback = new AbstractAuth.ILogout() {
			public void onLogoutResult(boolean isSucceed, String msg,
					AbstractAuth auth) {
				// For "logout", onLoginStateChanged ignores isSucceed and always shows the login
				// button and the exit alert.
				onLoginStateChanged("logout", isSucceed);
			}
		};
		getUserProfile().logout(logoutCallback);
	}

	/**
	 * 更新用户信息
	 */
	private void updateUserInfo() {
		AbstractUserProfile.TokenInvalidCallback callback = new AbstractUserProfile.TokenInvalidCallback() {
			public void onTokenInvalid(String msg) {
				MainActivity.this.onTokenInvalid(msg);
			}
		};
		getUserProfile().doCheckUpdateUserInfo(callback);
	}

	/**
	 * 登录信息失效
	 */
	private void onTokenInvalid(String msg) {
		// Drops the stored token and shows the login button, so the user can sign in again.
		invalidateToken();
		setBtnLoginState(false);

		AlertUtil.getInstance().showAlert("登录已失效，请重新登录");
	}

	/** 登录状态改变的回调 */
	private void onLoginStateChanged(String action, boolean succeed) {
		Debug.d(" onLoginStateChanged " + action + " : " + succeed);
		if ("login".equals(action)) { 
			// 已登录
			setBtnLoginState(succeed);
		} 
		else if ("logout".equals(action)) {
			// 已退出
			setBtnLoginState(false);
			String msg = "您已退出「重庆交通平台」!\n";
			AlertUtil.getInstance().showAlert(msg);
		}
	}

	@OnClick(R.id.btn_login)
	public void onBtnLoginClick(View v) {
		// Each button handler checks the login state first, so a stale button does nothing.
		if (!isLogged()) {
			toLoginPage();
		}
	}

	@OnClick(R.id.btn_logout)
	public void onBtnLogoutClick(View v) {
		if (isLogged()) {
			
			DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					doLogout();
				}
			};
			// Logout runs only after the user confirms in the dialog.
			AlertUtil.getInstance(this).showConfirmWithCancelButton(
					"", "是否要退出「重庆交通平台」?", okListener);
		}
	}

	@OnClick(R.id.btn_settings)
	public void onBtnSettingsClick(View v) {
		switchToActivity(SettingActivity.class);
	}

	private void toLoginPage() {
		switchToActivity(LoginActivity.class);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press stores the time and shows a toast. A second press within 2000 ms
		// exits: for example, presses at 10000 and 11500 ms exit, while 10000 and 12500 ms show
		// the toast again.
		boolean isTwiceExitApp = (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN);
		if (isTwiceExitApp) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(),
						R.string.MMExitApp, Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Returning true consumes Back, so the default finish never runs on the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 如果无网络存在，显示网络设置对话框*/	
	public static void networkErrorDailog(Context ctx, final IBase base) {
		// The positive button has a null listener, so it only dismisses. The negative button opens
		// wireless settings through the given IBase, which lets this static method serve any
		// screen.
		if (!NetUtil.isNetworkEnabled(ctx)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
			dialog.setTitle(R.string.GentleReminder);
			dialog.setMessage(R.string.PleaseCheckYourNetworkReachability);
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setPositiveButton(R.string.OK, null);
			dialog.setNegativeButton(R.string.action_settings,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							base.switchToActivity(new Intent(
									android.provider.Settings.ACTION_WIRELESS_SETTINGS));
						}
					});
			dialog.show();
		}
	}

	/** 如果GPS未打开，显示GPS的对话框*/	
	private void gpsErrorDailog() {
		// Same pattern as the network dialog, but it opens location source settings through this
		// activity.
		if (!NetUtil.isGPSEnabled(this)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.GentleReminder);
			dialog.setMessage(R.string.PleaseCheckYourGPSReachability);
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setPositiveButton(R.string.OK, null);
			dialog.setNegativeButton(R.string.action_settings,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							switchToActivity(new Intent(
									android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
						}
					});
			dialog.show();
		}
	}
	
	protected void showUserGuideDialog() {
		FragmentManager fm = getSupportFragmentManager();
		UserGuideDialogFragment.checkAndShow(this, fm);
	}
	
	protected TimeWeatherInfoBarBase getTimeWeatherInfoBar() {
		// Looks up the view on each call rather than caching it.
		TimeWeatherInfoBarBase fitv = (TimeWeatherInfoBarBase) findViewById(R.id.time_weather_info_bar);
		return fitv;
	}
	protected  TextView getTitleView(){
		TextView title_text=(TextView)findViewById(R.id.title_text);
		return title_text;
	}
	protected ITrafficInfoBar getTrafficInfoBar() {
		// Every call casts to TrafficInfoBar2 and re-attaches the title view, so flip_traffic_view
		// must be a TrafficInfoBar2 or a ClassCastException follows.
		ITrafficInfoBar fitv = (ITrafficInfoBar) findViewById(R.id.flip_traffic_view);
		((TrafficInfoBar2)fitv).setmTextView(getTitleView());
		return fitv;
	}
	protected PagedDragDropGrid getGridView(){
		PagedDragDropGrid bind  = (PagedDragDropGrid)findViewById(R.id.gridview);
		return bind;
	}
	
	protected GridView getMyGridView(){
		// Reads the same gridview id as a plain GridView; this is the lookup initGridView uses.
		GridView bind  = (GridView)findViewById(R.id.gridview);
		return bind;
	}
	
	protected void initTrafficInfoFlipView() {
		getTrafficInfoBar().initTrafficInfoFlipView();
	}
	
	protected void initGridView() {
		// item 点击监听
		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The clicked ModuleInfo comes from the adapter at that position, and its own
				// intent decides which screen starts.
				onGridViewItemClick((ModuleInfo) parent.getAdapter().getItem(position));
			}
			
		};
		GridView mGridView = getMyGridView();
		// The adapter is fed only the visible module list, laid out in three columns with no
		// selection highlight.
		mHomeGridViewAdapter =  new HomeGridViewAdapter(this,ModuleInfoManager.getInstance(this).getVisibleModuleInfoList());
		mGridView.setNumColumns(3);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setAdapter(mHomeGridViewAdapter);
		mGridView.setOnItemClickListener(itemClickListener);

	}
	protected void onGridViewClick(View view) {
		AppModuleButton amb= (AppModuleButton)view;
		ModuleInfo moduleInfo = amb.getModuleInfo();
		Intent intent = moduleInfo.createIntent(this);
		switchToActivity(intent);
	}
	protected void onGridViewItemClick(ModuleInfo moduleInfo) {
		Intent intent = moduleInfo.createIntent(this);
		switchToActivity(intent);
	}
	private class EndClassListener extends PhoneStateListener{
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
		}
	}
	/** 改变viewPager的高度 */
	private void initViewpageHight(){
		DisplayMetrics dm = new DisplayMetrics();// 获取屏幕分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        home_viewpage_layout = (FrameLayout)this.findViewById(R.id.home_viewpage_layout);
        // The banner is 16:9 with the screen width; a width of 1080 gives a height of 607.5,
        // stored as 607.
        float height = width*9/16f;
        ViewGroup.LayoutParams lp=home_viewpage_layout.getLayoutParams();
        lp.width = width;
        lp.height = (int)height;
        home_viewpage_layout.setLayoutParams(lp);
		
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The cast comes before the division, so the top margin for a 607.5 height is 607 / 5 =
		// 121 px.
		lp1.setMargins(10, (int)height/5, 10, 0);
		((TrafficInfoBar2)getTrafficInfoBar()).setLayoutParams(lp1);
	}

	/**
	 * Pages are inflated ahead of time in views. instantiateItem adds the stored view and
	 * destroyItem removes the same view, so each position always shows the same page.
	 */
	class myPagerAdapter extends PagerAdapter {
		int list;

		public myPagerAdapter(int i) {
			this.list = i;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(views.get(position));
			// Positions 0 to 4 get an image here; position 5 keeps whatever the layout defines.
			if (views.get(position)!=null) {
				if (position==0) {
					((ImageView)views.get(position).findViewById(R.id.img_title_show)).setImageResource(R.drawable.title_background);
				}else if (position==1) {
					((ImageView)views.get(position).findViewById(R.id.img_title_show)).setImageResource(R.drawable.title_background);
				}else if (position==2) {
					((ImageView)views.get(position).findViewById(R.id.img_title_show)).setImageResource(R.drawable.title_background);
				}else if (position==3) {
					((ImageView)views.get(position).findViewById(R.id.img_title_show)).setImageResource(R.drawable.pic_highspeed);
				}else if (position==4) {
					((ImageView)views.get(position).findViewById(R.id.img_title_show)).setImageResource(R.drawable.title_background);
				}
			}
			views.get(position).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// position is the raw pager index, which onClicks maps to a content item.
					onClicks(position);
				}
			});
			return views.get(position);
		}
	}
}
