package com.dranoro.mavs.app.cqjt;

import static com.dranoro.mavs.app.cqjt.HomeSupport.started;
import static com.dranoro.mavs.app.cqjt.HomeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.base.module.ModuleInfo;
import com.dranoro.mavs.app.cqjt.base.module.ModuleInfoManager;
import com.dranoro.mavs.app.cqjt.login.LoginActivity;
import com.dranoro.mavs.app.cqjt.model.News;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.widgets.TrafficInfoBar2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Data;

/** The splash and the home: grid, add-ins, banner, bars, login, and what the home does on start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		HomeSupport.setUp();
	}

	private static Map<View, Object> pictures(ViewPager pager) {
		Map<View, Object> map = new HashMap<>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			map.put(pager.getChildAt(i), ((android.widget.ImageView) pager.getChildAt(i).findViewById(R.id.img_title_show)).getDrawable());
		}
		return map;
	}

	private static GridView grid(Activity home) {
		return (GridView) home.findViewById(R.id.gridview);
	}

	private static void clickTile(GridView grid, int i) {
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog alert(String message) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
				return (AlertDialog) d;
		return null;
	}

	@Test
	public void splashOpensTheHome() {
		Activity splash = Robolectric.setupActivity(SplashActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(MainActivity.class.getName(), started(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void theGridOpensEachModule() {
		ModuleInfoManager modules = ModuleInfoManager.getInstance(app);
		// violations, lost and found and tolls are hidden at first: show them
		for (ModuleInfo m : new ArrayList<>(modules.getInvisibleModuleInfoList())) modules.moveToAnotherModuleInfoList(m);
		modules.save();
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		GridView grid = grid(home);
		assertEquals(13, grid.getAdapter().getCount());
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			ModuleInfo m = (ModuleInfo) grid.getAdapter().getItem(i);
			clickTile(grid, i);
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(m.getClassName(), intent.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls;
			try {
				cls = (Class<? extends Activity>) Class.forName(m.getClassName());
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(m.getClassName(), screen.get().isFinishing());
			screen.pause().stop().destroy();
		}
	}

	@Test
	public void anAddInGetsATile() {
		ActivityInfo addIn = new ActivityInfo();
		addIn.packageName = "org.example.addin";
		addIn.name = "org.example.addin.AddInActivity";
		addIn.nonLocalizedLabel = "停车";
		shadowOf(app.getPackageManager()).addOrUpdateActivity(addIn);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(addIn.packageName, addIn.name),
				new IntentFilter("com.dranoro.mavs.app.cqjt.action.ACTION_ADD_IN"));

		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		GridView grid = grid(home);
		// the "add" tile stays last
		int last = grid.getAdapter().getCount() - 2;
		View tile = grid.getAdapter().getView(last, null, grid);
		assertEquals("停车", ((TextView) tile.findViewById(R.id.txt_title)).getText().toString());
		clickTile(grid, last);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(addIn.name, intent.getComponent().getClassName());
		assertEquals("com.dranoro.mavs.app.cqjt.action.ACTION_ADD_IN", intent.getAction());
	}

	@Test
	public void theBannerPagesOpenTheirItemAndShowTheirPictures() throws Exception {
		TrafficInfoBar2.trafficInfoList.setTime(0); // fetched again, as in a new process
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		waitFor(() -> !TrafficInfoBar2.newsList.isEmpty() && !TrafficInfoBar2.trafficInfoList.isEmpty() && !TrafficInfoBar2.hdList.isEmpty());
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		Map<Class<?>, Object> opened = new HashMap<>();
		for (int page : new int[] { 3, 4, 1 }) { // the first page is shown at start: its picture comes on selecting it again
			pager.setCurrentItem(page, false);
			// the news and the event page: the picture of its item in place of the placeholder
			Map<View, Object> placeholders = pictures(pager);
			if (page != 3) waitFor(() -> !pictures(pager).equals(placeholders));
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < pager.getChildCount(); i++) {
				pager.getChildAt(i).performClick();
				Intent intent = shadowOf(home).getNextStartedActivity();
				assertEquals(HomeTitleInfoActivity.class.getName(), intent.getComponent().getClassName());
				Object item = intent.getSerializableExtra("HomeInfo");
				if (item != null) opened.put(item.getClass(), item);
			}
		}
		assertEquals(3, opened.size());
		News news = (News) opened.get(News.class);
		boolean listed = false; // one of the two news pages
		for (News n : TrafficInfoBar2.newsList) listed |= n.getTitle().equals(news.getTitle());
		assertTrue(listed);
		Activity detail = Robolectric.buildActivity(HomeTitleInfoActivity.class,
				new Intent(app, HomeTitleInfoActivity.class).putExtra("HomeInfo", news)).setup().get();
		assertEquals(news.getTitle(), ((TextView) detail.findViewById(R.id.tv_info_title)).getText().toString());
		assertEquals(news.getContent(), ((TextView) detail.findViewById(R.id.tv_info_content)).getText().toString());
	}

	@Test
	public void theTickerAndTheWeatherBarShowTheServersData() throws Exception {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		TextView title = (TextView) home.findViewById(R.id.title_text);
		String banner = Data.where("news", "newsType", "2").get(0).getString("title");
		waitFor(() -> banner.equals(title.getText().toString()));
		// weather.json: 291.2 K
		TextView temp = (TextView) home.findViewById(R.id.txt_temp);
		waitFor(() -> "18°".equals(temp.getText().toString()));
	}

	@Test
	public void theWeatherBarStillRefreshesAfterAnotherScreenWasInFront() throws Exception {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		TextView temp = (TextView) home.get().findViewById(R.id.txt_temp);
		waitFor(() -> "18°".equals(temp.getText().toString()));
		home.pause().resume();
		JSONObject chongqing = Data.table("weather").get(0).getJSONObject("main");
		chongqing.put("temp", 301.2);
		try {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
			waitFor(() -> "28°".equals(temp.getText().toString()));
		} finally {
			chongqing.put("temp", 291.2);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11)); // the bars share what they fetched
			waitFor(() -> "18°".equals(temp.getText().toString()));
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache(); // the banner's pictures of those minutes
		}
	}

	@Test
	public void logInAndOutFromTheHome() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = c.get();
		home.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(), started(home));

		c.pause();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.txt_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.txt_password)).setText("123456");
		login.onBtnLoginClick(null);
		waitFor(login::isFinishing);
		c.resume();
		assertEquals(View.GONE, home.findViewById(R.id.btn_login).getVisibility());

		home.findViewById(R.id.btn_logout).performClick();
		// AlertUtil puts OK on the negative button
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(UserProfile.getInstance(app).isLogged());
		assertEquals(View.VISIBLE, home.findViewById(R.id.btn_login).getVisibility());
		assertNotNull(alert("您已退出「重庆交通平台」!\n"));
	}

	@Test
	public void theHourlyCheckOffersANewerVersion() throws Exception {
		JSONObject version = Data.table("appVersions").get(0);
		String current = version.getString("paramValue");
		version.put("paramValue", "2,1.1").put("paramDesc", "新版本1.1");
		try {
			MainActivity home = Robolectric.setupActivity(MainActivity.class);
			waitFor(() -> alert("新版本1.1") != null);
			alert("新版本1.1").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("market://details?id=com.dranoro.mavs.app.cqjt", String.valueOf(shadowOf(home).getNextStartedActivity().getData()));

			// not again within the hour
			ShadowDialog.reset();
			Robolectric.setupActivity(MainActivity.class);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(null, alert("新版本1.1"));
		} finally {
			version.put("paramValue", current);
		}
	}

	@Test
	public void withoutNetworkOrGpsTheHomePointsToTheSettings() {
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		AlertDialog network = alert(app.getString(R.string.PleaseCheckYourNetworkReachability));
		AlertDialog gps = alert(app.getString(R.string.PleaseCheckYourGPSReachability));
		network.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
		gps.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void anExpiredLoginIsLoggedOut() throws Exception {
		HomeSupport.logIn();
		UserProfile profile = UserProfile.getInstance(app);
		Data.first("tokens", "token", profile.getToken()).put("timeout", "0");
		// a later start: the user info is fetched again with the saved token
		profile.setUserInfo(null);
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		waitFor(() -> alert("登录已失效，请重新登录") != null);
		assertFalse(profile.isLogged());
		assertEquals(View.VISIBLE, home.findViewById(R.id.btn_login).getVisibility());
	}

	@Test
	public void theFirstStartShowsTheGuideOnce() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		assertTrue(guideShown(home));
		assertFalse(guideShown(Robolectric.setupActivity(MainActivity.class)));
	}

	static boolean guideShown(MainActivity home) {
		List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
		for (Fragment f : fragments)
			if (f instanceof UserGuideDialogFragment) return true;
		return false;
	}
}
