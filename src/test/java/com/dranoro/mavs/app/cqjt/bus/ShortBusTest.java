package com.dranoro.mavs.app.cqjt.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * City bus: a route by number with its stations and realtime buses (and an unknown number), the
 * route's live buses on the map, a station with the routes through it and their arrivals.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortBusTest {

	@Before
	public void setUp() {
		StubServer.start();
	}

	@Test
	public void findsARouteAndShowsItsStationsWithRealtimeBuses() {
		ShortBusActivity a = Robolectric.buildActivity(ShortBusActivity.class).setup().get();
		settle(300);
		ListView routes = (ListView) a.findViewById(R.id.list_bus_info);
		((EditText) a.findViewById(R.id.txt_route)).setText("999");
		settle(100);
		assertEquals(0, routes.getAdapter().getCount());
		((EditText) a.findViewById(R.id.txt_route)).setText("301");
		settle(100);
		assertEquals(1, routes.getAdapter().getCount());
		routes.performItemClick(routes.getAdapter().getView(0, null, routes), 0, 0);

		Intent next = shadowOf(a).getNextStartedActivity();
		ShortBusLineActivity line = Robolectric.buildActivity(ShortBusLineActivity.class, next).setup().get();
		ListView stations = (ListView) line.findViewById(R.id.list_bus_info);
		waitFor(() -> texts(stations).contains("0.6"));
		assertTrue(texts(stations).contains("新城广场 翠湖路口 距离0.6"));

		// the route is now first among the recent ones
		ShortBusActivity again = Robolectric.buildActivity(ShortBusActivity.class).setup().get();
		settle(300);
		assertTrue(texts((ListView) again.findViewById(R.id.list_bus_info)).startsWith("301路"));
	}

	@Test
	public void showsTheLiveBusesOfARouteOnTheMap() {
		Intent i = new Intent().putExtra("RouteName", "301路").putExtra("BusDirection", "UP");
		ShortBusLineMapActivity2 a = Robolectric.buildActivity(ShortBusLineMapActivity2.class, i).setup().get();
		waitFor(() -> !a.busCoordinateList.isEmpty());
		assertEquals("渝A30102", a.busCoordinateList.get(0).getName());
	}

	@Test
	public void findsAStationAndListsItsRoutesWithArrivals() {
		ShortBusActivity a = Robolectric.buildActivity(ShortBusActivity.class).setup().get();
		a.getTabHost().setCurrentTab(2);
		settle(300);
		((EditText) a.findViewById(R.id.txt_bus_station)).setText("翠湖");
		settle(100);
		ListView found = (ListView) a.findViewById(R.id.list_bus_station);
		assertEquals(1, found.getAdapter().getCount());
		assertTrue(texts(found).startsWith("翠湖路口"));
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);

		Intent next = shadowOf(a).getNextStartedActivity();
		BusStationLineListActivity2 list = Robolectric.buildActivity(BusStationLineListActivity2.class, next).setup().get();
		ListView routes = (ListView) list.findViewById(R.id.list_route);
		waitFor(() -> texts(routes).contains("0.6公里"));
		assertTrue(texts(routes).contains("301路"));
	}

	/** The texts of a list's rows, as the adapter draws them, separated by spaces. */
	public static String texts(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), sb);
		}
		return sb.toString().trim();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append(' ');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	public static void settle(long ms) {
		for (long t = 0; t < ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) settle(20);
		assertTrue(done.getAsBoolean());
	}
}
