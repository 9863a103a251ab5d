/*
 * Robolectric tests of the trip service on the home screen and of the screens it opens. homeAt
 * sets a location fix through HomeSupport, creates MainActivity, waits for the location-switch
 * question and confirms it. The tests then poll shown() for the fragment in
 * R.id.fragment_container and its adapter's groups, finding each group by title prefix with
 * groupOf. Clicks that open other screens are caught from the home's shadow and built as separate
 * activities. host() lets a fragment be tested alone inside AboutUsActivity.
 */
package com.dranoro.mavs.app.cqjt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.activity.personalcenter.AboutUsActivity;
import com.dranoro.mavs.app.cqjt.fragment.TripAbsentRangeFragment;
import com.dranoro.mavs.app.cqjt.fragment.TripFragment;
import com.dranoro.mavs.app.cqjt.fragment.TripLocationErrorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The trip service at the phone's fix: a hub with its groups, coach stations and photos; the
 * surroundings of a fix far from the hubs and a hub picked on the map; the shortcuts on a location
 * failure; the web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

	@Before
	public void setUp() {
		G2Support.setUp();
	}

	/** A G2 screen holding the fragment, as the home screen's fragment container does. */
	private static AboutUsActivity host(Fragment fragment) {
		AboutUsActivity host = Robolectric.setupActivity(AboutUsActivity.class);
		// commitNow attaches the fragment synchronously, so its view exists by the time host
		// returns and callers can read getView() at once.
		host.getSupportFragmentManager().beginTransaction().add(R.id.activity_about_us, fragment).commitNow();
		return host;
	}

	private static int groupOf(ExpandableListAdapter adapter, String name) {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// Each group view is built with no recycled view and no parent. Matching uses
			// startsWith, so a title with more text after the name still matches; for example
			// "长途客运" finds a title that begins with it.
			if (((TextView) adapter.getGroupView(i, false, null, null)).getText().toString().startsWith(name)) return i;
		}
		// An AssertionError naming the missing group fails the test here, rather than letting a -1
		// index fail later.
		throw new AssertionError("no group " + name);
	}

	/** The home with the trip service at a fix of the phone, once the switch to it is confirmed. */
	private static MainActivity homeAt(double latitude, double longitude) throws InterruptedException {
		// The fix must be set before MainActivity is created; the question confirmed below is how
		// the home switches to that fix.
		com.dranoro.mavs.app.cqjt.HomeSupport.fix(latitude, longitude);
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		G2Support.waitFor(() -> switchQuestion() != null);
		switchQuestion().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return home;
	}

	private static AlertDialog switchQuestion() {
		// All dialogs shown so far are scanned for the one still showing with the switch message.
		// It returns null until that dialog appears, which is what homeAt's waitFor polls.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing()
					&& "获取到定位信息，是否切换？".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) return (AlertDialog) d;
		}
		return null;
	}

	private static Fragment shown(MainActivity home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	@Test
	public void aFixNearAHubShowsTheHubItsGroupsCoachStationsAndPhotos() throws Exception {
		MainActivity home = homeAt(29.552, 106.546);
		// The class is compared exactly rather than with instanceof. The far-fix test casts
		// TripAbsentRangeFragment to TripFragment, so that fragment would otherwise pass this
		// check too.
		G2Support.waitFor(() -> shown(home) != null && shown(home).getClass() == TripFragment.class && shown(home).getView() != null);
		TripFragment trip = (TripFragment) shown(home);
		assertEquals("菜园坝交通枢纽", ((TextView) trip.getView().findViewById(R.id.location_name)).getText().toString());
		ExpandableListView list = (ExpandableListView) trip.getView().findViewById(R.id.trip_view);
		G2Support.waitFor(() -> trip.getAdapter().getGroupCount() == 6);

		int coach = groupOf(trip.getAdapter(), "长途客运");
		// Clicking the group's row at its flat list position expands the group. The children are
		// then waited for, not read straight away.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(coach)), coach);
		G2Support.waitFor(() -> trip.getAdapter().getChildrenCount(coach) == 3);
		assertTrue(trip.getAdapter().getChild(coach, 0).toString().startsWith("菜园坝汽车站"));

		trip.getView().findViewById(R.id.logo).performClick();
		// The logo click starts the photo screen from the home activity; that screen is built from
		// the caught intent with pivot_id 1.
		Intent photos = shadowOf(home).getNextStartedActivity();
		assertEquals(1, photos.getIntExtra("pivot_id", 0));
		PhotoViewActivity photoView = Robolectric.buildActivity(PhotoViewActivity.class, photos).setup().get();
		G2Support.waitFor(() -> ((ViewPager) photoView.findViewById(R.id.view_pager)).getAdapter() != null);
		assertEquals(2, ((ViewPager) photoView.findViewById(R.id.view_pager)).getAdapter().getCount());
	}

	@Test
	public void theTripMapKeepsItsHubsWhenThePhoneIsTurned() {
		android.location.Location here = new android.location.Location("gps");
		here.setLatitude(29.552);
		here.setLongitude(106.546);
		com.yzh.cqjw.response.PivotResponse.Pivots hub = com.yzh.cqjw.response.PivotResponse.Pivots.newBuilder()
				.setPivotID(1).setPivotName("重庆北站交通枢纽").setPivotType("train").setLatitude(29.608f).setLongitude(106.55f).build();
		Intent i = TripMapActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(),
				java.util.Collections.singletonList(hub), new com.amap.api.location.AMapLocation(here));
		// recreate() rebuilds the map as a rotation would. Hub markers are checked as child views
		// of R.id.mapView, whose first child must still carry the hub's title.
		TripMapActivity map = Robolectric.buildActivity(TripMapActivity.class, i).setup().recreate().get();
		android.view.ViewGroup markers = (android.view.ViewGroup) map.findViewById(R.id.mapView);
		assertEquals("重庆北站交通枢纽", ((TextView) markers.getChildAt(0).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void theHubsNearbyBusGroupListsTheLinesOfTheStopsNearIt() throws Exception {
		MainActivity home = homeAt(29.552, 106.546);
		G2Support.waitFor(() -> shown(home) instanceof TripFragment && ((TripFragment) shown(home)).getAdapter().getGroupCount() == 6);
		TripFragment trip = (TripFragment) shown(home);
		ExpandableListView list = (ExpandableListView) trip.getView().findViewById(R.id.trip_view);
		int bus = groupOf(trip.getAdapter(), "周边公交");
		// The nearby-bus group expands like the coach group. Each child's toString joins the line,
		// its route and the stop name, as the two expected strings show.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(bus)), bus);
		G2Support.waitFor(() -> trip.getAdapter().getChildrenCount(bus) == 2);
		assertEquals("461路(菜园坝--星河路)  菜园坝", trip.getAdapter().getChild(bus, 0).toString());
		assertEquals("503路(菜园坝--新城广场)  菜园坝", trip.getAdapter().getChild(bus, 1).toString());
	}

	@Test
	public void aFixFarFromTheHubsShowsItsSurroundingsAndAHubPickedOnTheMap() throws Exception {
		MainActivity home = homeAt(29.575, 106.531);
		// A fix away from the hubs gives TripAbsentRangeFragment with three groups instead of six.
		G2Support.waitFor(() -> shown(home) instanceof TripAbsentRangeFragment && ((TripFragment) shown(home)).getAdapter().getGroupCount() == 3);
		TripFragment around = (TripFragment) shown(home);
		assertEquals("观音桥周边", ((TextView) around.getView().findViewById(R.id.location_name)).getText().toString());

		around.getView().findViewById(R.id.location_name).performClick();
		Intent toMap = shadowOf(home).getNextStartedActivity();
		TripMapActivity map = Robolectric.buildActivity(TripMapActivity.class, toMap).setup().get();
		android.view.ViewGroup markers = (android.view.ViewGroup) map.findViewById(R.id.mapView);
		// Every marker whose title is the chosen hub gets clicked. Picking a hub finishes the map
		// screen, and the home then shows a plain TripFragment for that hub.
		for (int i = 0; i < markers.getChildCount(); i++) {
			if ("重庆北站交通枢纽".equals(((TextView) markers.getChildAt(i).findViewById(R.id.title)).getText().toString()))
				markers.getChildAt(i).performClick();
		}
		assertTrue(map.isFinishing());
		G2Support.waitFor(() -> shown(home) != null && shown(home).getClass() == TripFragment.class && shown(home).getView() != null);
		assertEquals("重庆北站交通枢纽", ((TextView) shown(home).getView().findViewById(R.id.location_name)).getText().toString());
	}

	@Test
	public void aFunctionOpenedWhileTheHubIsAskedForStaysShown() throws Exception {
		MainActivity home = homeAt(29.552, 106.546);
		android.widget.GridView grid = (android.widget.GridView) home.findViewById(R.id.vgv);
		// The grid item is found by its text and clicked through performItemClick with its
		// position and id, as a tap on it would be.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if ("上报路况".equals(((TextView) grid.getChildAt(i)).getText().toString()))
				grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
		}
		// the hub's reply arrives after the switch
		com.dranoro.mavs.app.cqjt.HomeSupport.settle(2000);
		// The wait above gives the hub's reply time to arrive. The function opened before the
		// reply must still be the shown fragment.
		assertTrue(shown(home) instanceof com.dranoro.mavs.app.cqjt.fragment.ReportedRoadConditionsFragment);
	}

	@Test
	public void locationFailureOffersTheWebShortcuts() throws Exception {
		// With no location passed, the fragment shows "未知" as the place name.
		TripLocationErrorFragment trip = TripLocationErrorFragment.newInstance(null);
		AboutUsActivity host = host(trip);
		// The name view is searched from the root view, not from the fragment's own view.
		assertEquals("未知", ((TextView) trip.getView().getRootView().findViewById(R.id.location_name)).getText().toString());

		ExpandableListView list = (ExpandableListView) trip.getView().findViewById(R.id.trip_view);
		// Clicking group 0 starts a web screen carrying its address in the "url" extra, so the
		// test reads the started intent rather than any children.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)), 0);
		Intent subway = shadowOf(host).getNextStartedActivity();
		assertEquals("https://m.amap.com/subway/#city=5000", subway.getStringExtra("url"));

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, subway).setup().get();
		assertEquals("轨道交通信息", ((TextView) web.findViewById(R.id.head_title_tv)).getText().toString());
		// The same address must reach the WebView, checked through its shadow's last loaded URL.
		assertEquals("https://m.amap.com/subway/#city=5000", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
