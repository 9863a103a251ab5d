/*
 * Drives the launch path and the home screen. The loading screen leads to the guide on the first
 * run and straight to the home on later runs. The home's function grid swaps fragments in the
 * container, and some functions show a disclaimer first. The tests also cover the update dialog
 * with its non-wifi warning and the download service, local validation in the road report, and the
 * version screen. Delayed steps are reached by advancing the paused main looper with idleFor.
 * Server replies are awaited with G2Support.waitFor.
 */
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
import com.dranoro.mavs.app.cqjt.fragment.ReportedRoadConditionsFragment;
import com.dranoro.mavs.app.cqjt.fragment.TripLocationErrorFragment;
import com.dranoro.mavs.app.cqjt.service.DownloadAPKService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Loading, guide and home: the function grid and the functions it opens, the update prompt, the
 * road report's check, version info.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() {
		G2Support.setUp();
	}

	/**
	 * The fragment currently in the home's container, or null when none has been added.
	 */
	private static Fragment shown(MainActivity home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/** Taps the function shown in the home's grid under that name. */
	private static void openFunction(MainActivity home, String name) {
		// Only cells laid out as children are searched, and each cell must be a TextView.
		GridView grid = (GridView) home.findViewById(R.id.vgv);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (name.equals(((TextView) grid.getChildAt(i)).getText().toString())) {
				// The click is given the cell's own position and id, so the grid's item listener
				// sees the same arguments as a real tap.
				grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no function shown: " + name);
	}

	@Test
	public void firstRunGuidesToTheHomeWhoseGridShowsAndOpensTheFunctions() {
		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		// The loading screen moves on after a delay; advancing the looper clock by four seconds
		// runs it, so that delay must stay under four seconds for this test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// The start is read from the application's record, not from the loading activity's.
		Intent toGuide = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

		// The guide is built from the recorded intent so that any extras it carries reach it.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
		G2Support.click(guide, R.id.over_next);
		Intent toHome = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toHome.getComponent().getClassName());
		MainActivity home = Robolectric.buildActivity(MainActivity.class, toHome).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// the eight functions are laid out below the header
		assertEquals(8, ((GridView) home.findViewById(R.id.vgv)).getChildCount());
		// Before any fix has arrived, the container holds the location-error fragment.
		assertTrue(shown(home) instanceof TripLocationErrorFragment);

		openFunction(home, "交通截图");
		WebView web = (WebView) shown(home).getView().findViewById(R.id.web_view);
		assertEquals("http://cq96096.cn/videoImg/listapp", shadowOf(web).getLastLoadedUrl());
		openFunction(home, "邮轮购票");
		// This function asks for the disclaimer first; its page loads only after the positive
		// button is pressed.
		AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.disclaimer_content), shadowOf(disclaimer).getMessage().toString());
		disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The web view is looked up again because the shown fragment has been replaced.
		web = (WebView) shown(home).getView().findViewById(R.id.web_view);
		assertEquals("http://jiaowei.cjsanxia.com/?winzoom=1", shadowOf(web).getLastLoadedUrl());
		openFunction(home, "出行服务");
		// Choosing the trip function with no fix brings back the location-error fragment.
		assertTrue(shown(home) instanceof TripLocationErrorFragment);

		// A second run in the same test, after the guide has been passed, goes straight to the
		// home.
		LoadingActivity again = Robolectric.setupActivity(LoadingActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(MainActivity.class.getName(), shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOnTheLoadingScreenOpensNothingAfterIt() {
		org.robolectric.android.controller.ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
		// Back is pressed and the screen is destroyed before the delay runs out, so once the clock
		// advances nothing must have been started.
		loading.get().onBackPressed();
		loading.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void homeOffersTheUpdate() throws Exception {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// With no session the header shows the login/register label.
		assertEquals("登录/注册", ((TextView) home.findViewById(R.id.nick_name)).getText().toString());

		// The update dialog follows the version reply from the server, so the test has to wait for
		// it.
		G2Support.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		// The version in the dialog's title matches the file name of the URL handed to the
		// download service below.
		assertEquals("新版本:1.1", shadowOf(update).getTitle().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// not on wifi: warned before the download
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前连接网络不是WIFI，是否继续下载？", shadowOf(warning).getMessage().toString());
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The download is started as a service from the home, and so it is read from the home's
		// record of started services.
		Intent download = shadowOf(home).getNextStartedService();
		assertEquals(DownloadAPKService.class.getName(), download.getComponent().getClassName());
		assertTrue(download.getStringExtra("url").endsWith("cqjt-1.1.apk"));

		G2Support.click(home, R.id.message);
		// The message button answers only with the not-developed dialog.
		assertEquals(home.getString(R.string.not_dev), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void roadReportWantsADescription() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		openFunction(home, "上报路况");
		Fragment report = shown(home);
		assertTrue(report instanceof ReportedRoadConditionsFragment);
		((TextView) report.getView().findViewById(R.id.input_description)).setText("堵");
		// A one-character description is refused on the screen itself, so the field error is there
		// after a single looper pass.
		report.getView().findViewById(R.id.btn_commit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(home.getString(R.string.text_short_4), ((TextView) report.getView().findViewById(R.id.input_description)).getError());
	}

	@Test
	public void versionInfoChecksForUpdatesAndOpensAbout() throws Exception {
		// The first-launch flag is cleared before the version screen is created.
		UserSession.setFirstLaunch(org.robolectric.RuntimeEnvironment.getApplication(), false);
		VersionInfoActivity a = Robolectric.setupActivity(VersionInfoActivity.class);
		G2Support.click(a, R.id.ll_bbgx);
		// The update check answers with a dialog; the test only needs one to appear before it
		// moves on.
		G2Support.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The about row is clicked while that dialog may still be open, since the click goes
		// straight to the activity's view.
		G2Support.click(a, R.id.ll_gywm);
		assertEquals(AboutUsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
