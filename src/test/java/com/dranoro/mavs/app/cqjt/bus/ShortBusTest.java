/*
 * Robolectric tests for the city bus screens, run against StubServer. Each test drives the real
 * activities one after another: it takes the intent a screen starts from the shadow and builds the
 * next activity with it. Results are handed back by hand through receiveResult, because nothing
 * delivers them on its own. Background loads are awaited with HomeSupport.settle and waitFor. The
 * texts helper reads a list as one string built from the visible texts of the rows its adapter
 * draws, which is what most assertions match against.
 */
package com.dranoro.mavs.app.cqjt.bus;

import static com.dranoro.mavs.app.cqjt.HomeSupport.fix;
import static com.dranoro.mavs.app.cqjt.HomeSupport.settle;
import static com.dranoro.mavs.app.cqjt.HomeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.esri.android.map.MapView;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * City bus: a route by number with its stations and realtime buses (and an unknown number; opened
 * again after its other direction was shown, the buses of the direction shown), the
 * route with its stops and live buses on the map, a station with the routes through it and their
 * arrivals, the stations near the phone on the map (one picked there), a transfer plan with its
 * detail and map.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortBusTest {

	@Before
	public void setUp() {
		StubServer.start();
	}

	@Test
	public void findsARouteAndShowsItsStationsWithRealtimeBuses() throws Exception {
		ShortBusActivity a = Robolectric.buildActivity(ShortBusActivity.class).setup().get();
		// Gives the first tab time to load its recent routes before the search field is used.
		settle(300);
		ListView routes = (ListView) a.findViewById(R.id.list_bus_info);
		((EditText) a.findViewById(R.id.txt_route)).setText("999");
		settle(100);
		// A number with no route leaves the list empty, not unchanged.
		assertEquals(0, routes.getAdapter().getCount());
		((EditText) a.findViewById(R.id.txt_route)).setText("301");
		settle(100);
		assertEquals(1, routes.getAdapter().getCount());
		routes.performItemClick(routes.getAdapter().getView(0, null, routes), 0, 0);

		// Tapping the route starts the line screen; its intent is reused to build that screen for
		// real.
		Intent next = shadowOf(a).getNextStartedActivity();
		ShortBusLineActivity line = Robolectric.buildActivity(ShortBusLineActivity.class, next).setup().get();
		ListView stations = (ListView) line.findViewById(R.id.list_bus_info);
		// The distance of a realtime bus arrives after the stations, so the test polls for "0.6"
		// before checking the full row.
		waitFor(() -> texts(stations).contains("0.6"));
		assertTrue(texts(stations).contains("新城广场 翠湖路口 距离0.6"));

		// the route is now first among the recent ones
		ShortBusActivity again = Robolectric.buildActivity(ShortBusActivity.class).setup().get();
		settle(300);
		// Routes that were opened are kept as recent ones, so a fresh screen lists 301路 first.
		assertTrue(texts((ListView) again.findViewById(R.id.list_bus_info)).startsWith("301路"));
	}

	@Test
	public void aRouteOpenedAgainAfterTheOtherDirectionShowsTheBusesOfTheStationsShown() throws Exception {
		Intent i = new Intent().putExtra("RouteName", "301路");
		ShortBusLineActivity line = Robolectric.buildActivity(ShortBusLineActivity.class, i).setup().get();
		ListView stations = (ListView) line.findViewById(R.id.list_bus_info);
		waitFor(() -> texts(stations).contains("0.6"));
		// After the toggle the other direction's stations load without the 0.6 distance, which the
		// next wait relies on.
		line.findViewById(R.id.toggle_button).performClick(); // the other direction
		waitFor(() -> !texts(stations).contains("0.6"));

		// The same intent without a direction is reused, so the new screen must show its stations
		// with their own buses and not state from the toggled direction.
		ShortBusLineActivity again = Robolectric.buildActivity(ShortBusLineActivity.class, i).setup().get();
		ListView shown = (ListView) again.findViewById(R.id.list_bus_info);
		waitFor(() -> texts(shown).contains("距离"));
		assertTrue(texts(shown).contains("新城广场 翠湖路口 距离0.6"));
	}

	@Test
	public void showsARouteWithItsStopsAndLiveBusesOnTheMap() throws Exception {
		Intent i = new Intent().putExtra("RouteName", "301路").putExtra("BusDirection", "UP");
		ShortBusLineMapActivity2 a = Robolectric.buildActivity(ShortBusLineMapActivity2.class, i).setup().get();
		// The buses and the stops load separately, so the test waits until both lists are filled
		// before checking them.
		waitFor(() -> !a.busCoordinateList.isEmpty() && !a.busStationList.isEmpty());
		assertEquals("渝A30102", a.busCoordinateList.get(0).getName());
		assertEquals(2, a.busRouteList.size());
		// 301路 going up has five stops in the data set, starting at 东港枢纽站, and two entries in
		// busRouteList.
		assertEquals(5, a.busStationList.size());
		assertEquals("东港枢纽站", a.busStationList.get(0).getName());
	}

	@Test
	public void plansATransferAndOpensAPlanItsDetailAndItsMap() throws Exception {
		ShortBusActivity a = Robolectric.buildActivity(ShortBusActivity.class).setup().get();
		// Tab 1 is the transfer search; the pause lets its views and place search be ready.
		a.getTabHost().setCurrentTab(1);
		settle(300);
		pick(a, R.id.txt_start_station, "东港", "东港枢纽站");
		pick(a, R.id.txt_end_station, "南湖", "南湖公园");
		a.findViewById(R.id.btn_query).performClick();

		Intent next = shadowOf(a).getNextStartedActivity();
		BusExchangePlanListActivity2 plans = Robolectric.buildActivity(BusExchangePlanListActivity2.class, next).setup().get();
		ListView list = (ListView) plans.findViewById(R.id.list_bus_plan);
		// Plans come back asynchronously from the transfer search, so the list is polled until it
		// has a row.
		waitFor(() -> list.getCount() > 0);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		next = shadowOf(plans).getNextStartedActivity();
		BusExchangeDetailActivity2 detail = Robolectric.buildActivity(BusExchangeDetailActivity2.class, next).setup().get();
		assertTrue(((TextView) detail.findViewById(R.id.txt_route_info)).getText().toString().contains("搭乘公交 302路"));
		detail.findViewById(R.id.btn_map).performClick();

		next = shadowOf(detail).getNextStartedActivity();
		BusExchangeViewActivity3 view = Robolectric.buildActivity(BusExchangeViewActivity3.class, next).setup().get();
		// The map is the container's first child. Its centre is in Web Mercator metres, so the
		// target longitude is scaled by 20037508.34 / 180: 106.5563 gives about 11,861,700, and it
		// must come within 100.
		MapView map = (MapView) ((ViewGroup) view.findViewById(R.id.mapViewContainer)).getChildAt(0);
		// the legs are drawn, the map zooms to each and ends on the last: the walk to 南湖公园 (106.5563)
		waitFor(() -> Math.abs(map.getCenter().getX() - 106.5563 * 20037508.34 / 180) < 100);
	}

	/** Picks the place for the field of the transfer tab, found first by the keyword. */
	private static void pick(ShortBusActivity a, int field, String keyword, String place) throws Exception {
		// Tapping the field opens the place search; its keyword box and result list are then found
		// by id on the same activity.
		a.findViewById(field).performClick();
		settle(300);
		((EditText) a.findViewById(R.id.text1)).setText(keyword);
		ListView found = (ListView) a.findViewById(R.id.listView1);
		// Waits until the search has returned and the wanted place is its first row, not just any
		// row.
		waitFor(() -> found.getCount() > 0 && place.equals(((MapPointInfo) found.getItemAtPosition(0)).getName()));
		// The list itself is passed as the clicked view; only position 0 matters to the pick.
		found.performItemClick(found, 0, 0);
		settle(300);
		// The picked place's name is written back into the field that was tapped.
		assertEquals(place, ((TextView) a.findViewById(field)).getText().toString());
	}

	@Test
	public void findsAStationAndListsItsRoutesWithArrivals() throws Exception {
		ShortBusActivity a = Robolectric.buildActivity(ShortBusActivity.class).setup().get();
		// Tab 2 is the station search.
		a.getTabHost().setCurrentTab(2);
		settle(300);
		((EditText) a.findViewById(R.id.txt_bus_station)).setText("翠湖");
		settle(100);
		ListView found = (ListView) a.findViewById(R.id.list_bus_station);
		// The keyword 翠湖 matches one station only, 翠湖路口.
		assertEquals(1, found.getAdapter().getCount());
		assertTrue(texts(found).startsWith("翠湖路口"));
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);

		Intent next = shadowOf(a).getNextStartedActivity();
		BusStationLineListActivity2 list = Robolectric.buildActivity(BusStationLineListActivity2.class, next).setup().get();
		ListView routes = (ListView) list.findViewById(R.id.list_route);
		// Arrivals of the routes load after the routes, so the wait is on the distance text
		// "0.6公里".
		waitFor(() -> texts(routes).contains("0.6公里"));
		assertTrue(texts(routes).contains("301路"));
	}

	@Test
	public void showsTheStationsNearOnTheMapAndPicksOne() throws Exception {
		// the phone at 新城广场
		fix(29.5561, 106.5523);
		// The screen is built after the location is fixed, so the near-station search starts from
		// 新城广场.
		ShortBusActivity a = Robolectric.buildActivity(ShortBusActivity.class).setup().get();
		a.getTabHost().setCurrentTab(2);
		settle(300);
		a.findViewById(R.id.btn_near_station).performClick();
		// The near map is started for a result; its request intent is kept to hand the result back
		// later.
		IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		BusStationInfoMapActivity2 near = Robolectric.buildActivity(BusStationInfoMapActivity2.class, started.intent).setup().get();
		// stationList is null or empty until the nearby search returns.
		waitFor(() -> near.stationList != null && !near.stationList.isEmpty());
		MapPointInfo station = near.stationList.get(0);
		assertEquals("新城广场", station.getName());

		// a tap on its marker shows its callout, whose button asks to pick it
		MapView map = (MapView) ((ViewGroup) near.findViewById(R.id.mapViewContainer)).getChildAt(0);
		// The station's lon/lat is projected to Web Mercator (3857), the map's units, then turned
		// into a screen point on its marker.
		Point at = map.toScreenPoint(GeometryEngine.project(station.getPoint().getX(), station.getPoint().getY(), SpatialReference.create(3857)));
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms later at the same spot make a tap, not a long press.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) at.getX(), (float) at.getY(), 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, (float) at.getX(), (float) at.getY(), 0));
		// Gives the callout time to show before its button is looked up inside the map.
		settle(500);
		map.findViewById(R.id.btn1).performClick();
		// The callout button asks for confirmation; the negative button is the one that picks the
		// station and finishes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle(100);
		assertTrue(near.isFinishing());
		// Robolectric does not deliver results itself, so the near screen's code and intent are
		// passed to the bus screen by hand.
		shadowOf(a).receiveResult(started.intent, shadowOf(near).getResultCode(), shadowOf(near).getResultIntent());
		assertEquals("新城广场", ((TextView) a.findViewById(R.id.txt_bus_station)).getText().toString());
	}

	/** The texts of a list's rows, as the adapter draws them, separated by spaces. */
	public static String texts(ListView list) {
		// Each row is built fresh with getView(i, null, list), so the text is what the adapter
		// draws now, not what the ListView has laid out.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), sb);
		}
		// trim drops the space left after the last text.
		return sb.toString().trim();
	}

	private static void collect(View v, StringBuilder sb) {
		// A hidden view is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) return;
		// Empty texts are skipped, so visible texts A, B and C give "A B C " with single spaces.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append(' ');
		}
		if (v instanceof ViewGroup) {
			// Children are visited in order, depth first, so texts come out in layout order.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

}
