package com.dranoro.mavs.app.cqjt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.activity.personalcenter.AboutUsActivity;
import com.dranoro.mavs.app.cqjt.activity.personalcenter.VersionInfoActivity;
import com.dranoro.mavs.app.cqjt.base.UserSession;
import com.dranoro.mavs.app.cqjt.event.PivotEvent;
import com.dranoro.mavs.app.cqjt.fragment.ReportedRoadConditionsFragment;
import com.dranoro.mavs.app.cqjt.fragment.TripAbsentRangeFragment;
import com.dranoro.mavs.app.cqjt.fragment.TripFragment;
import com.dranoro.mavs.app.cqjt.service.DownloadAPKService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import de.greenrobot.event.EventBus;

/**
 * Loading, guide and home: the function grid, the update prompt, web functions, trip service,
 * road report, version info.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() {
		G2Support.setUp();
	}

	private static Fragment shown(MainActivity home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private static void openFunction(MainActivity home, int position) {
		GridView grid = (GridView) home.findViewById(R.id.vgv);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstRunShowsTheGuideLaterRunsTheHome() {
		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(GuideActivity.class.getName(), shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
		G2Support.click(guide, R.id.over_next);
		assertEquals(MainActivity.class.getName(), shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		LoadingActivity again = Robolectric.setupActivity(LoadingActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(MainActivity.class.getName(), shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeShowsTheGridAndOffersTheUpdate() throws Exception {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		assertEquals(8, ((GridView) home.findViewById(R.id.vgv)).getAdapter().getCount());
		assertEquals("登录/注册", ((TextView) home.findViewById(R.id.nick_name)).getText().toString());

		G2Support.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本:1.1", shadowOf(update).getTitle().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// not on wifi: warned before the download
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前连接网络不是WIFI，是否继续下载？", shadowOf(warning).getMessage().toString());
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(home).getNextStartedService();
		assertEquals(DownloadAPKService.class.getName(), download.getComponent().getClassName());
		assertTrue(download.getStringExtra("url").endsWith("cqjt-1.1.apk"));

		G2Support.click(home, R.id.message);
		assertEquals(home.getString(R.string.not_dev), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void webFunctionsOpenTheirPage() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		openFunction(home, 1);
		WebView web = (WebView) shown(home).getView().findViewById(R.id.web_view);
		assertEquals("http://cq96096.cn/videoImg/listapp", shadowOf(web).getLastLoadedUrl());

		openFunction(home, 5);
		AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.disclaimer_content), shadowOf(disclaimer).getMessage().toString());
		disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		web = (WebView) shown(home).getView().findViewById(R.id.web_view);
		assertEquals("http://jiaowei.cjsanxia.com/?winzoom=1", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void tripServiceFindsTheHubOfAPlaceOrItsSurroundings() throws Exception {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		here.setLatitude(30.66);
		here.setLongitude(104.06);
		here.setTime(System.currentTimeMillis());
		shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
				.simulateLocation(here);
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		EventBus.getDefault().post(new PivotEvent(0, 29.5521, 106.5462));
		G2Support.waitFor(() -> shown(home) != null && shown(home).getClass() == TripFragment.class && shown(home).getView() != null);
		assertEquals("菜园坝交通枢纽", ((TextView) G2Support.tripHeader(shown(home)).findViewById(R.id.location_name)).getText().toString());

		EventBus.getDefault().post(new PivotEvent(0, 30.66, 104.06));
		G2Support.waitFor(() -> shown(home) instanceof TripAbsentRangeFragment && ((TripFragment) shown(home)).getAdapter().getGroupCount() == 3);
	}

	@Test
	public void roadReportWantsADescription() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		openFunction(home, 7);
		Fragment report = shown(home);
		assertTrue(report instanceof ReportedRoadConditionsFragment);
		((TextView) report.getView().findViewById(R.id.input_description)).setText("堵");
		report.getView().findViewById(R.id.btn_commit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(home.getString(R.string.text_short_4), ((TextView) report.getView().findViewById(R.id.input_description)).getError());
	}

	@Test
	public void versionInfoChecksForUpdatesAndOpensAbout() throws Exception {
		UserSession.setFirstLaunch(org.robolectric.RuntimeEnvironment.getApplication(), false);
		VersionInfoActivity a = Robolectric.setupActivity(VersionInfoActivity.class);
		G2Support.click(a, R.id.ll_bbgx);
		G2Support.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		G2Support.click(a, R.id.ll_gywm);
		assertEquals(AboutUsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
