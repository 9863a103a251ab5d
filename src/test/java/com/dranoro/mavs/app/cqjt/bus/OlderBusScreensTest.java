/*
 * Robolectric tests for the older bus screens, run against StubServer, which is started before
 * each test. One test builds the Baidu map route screen from route and direction extras and waits
 * for the live-bus overlay. Another types a keyword into the two station list activities and the
 * station fragment and checks which station each one hands back. The last taps six station names
 * in the fragment and counts its favourites.
 */
package com.dranoro.mavs.app.cqjt.bus;

import static com.dranoro.mavs.app.cqjt.HomeSupport.waitFor;
import static com.dranoro.mavs.app.cqjt.HomeSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.dranoro.mavs.app.cqjt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The older bus screens: a route's live buses on the Baidu map, a station picked from the station
 * lists, a station found in the older station tab, a station tapped again kept once among the
 * favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderBusScreensTest {

	@Before
	public void setUp() {
		StubServer.start();
	}

	@Test
	public void showsARoutesLiveBusesOnTheMap() throws Exception {
		Intent i = new Intent().putExtra("RouteName", "301路").putExtra("BusDirection", "UP");
		ActivityController<ShortBusLineMapActivity> c = Robolectric.buildActivity(ShortBusLineMapActivity.class, i).setup();
		MapView map = (MapView) c.get().findViewById(R.id.map_view);
		// Overlays are added once the live buses load in the background, so the test polls until
		// the map has at least one.
		waitFor(() -> !map.getOverlays().isEmpty());
		assertEquals("渝A30102", ((ItemizedOverlay<?>) map.getOverlays().get(0)).getItem(0).getTitle());
		// Takes the activity through the rest of its lifecycle so the map screen is torn down
		// before the test ends.
		c.pause().stop().destroy();
	}

	@Test
	public void picksAndFindsAStation() throws Exception {
		// Both list activities get the same check: the keyword leaves one match, and tapping it
		// sets the result intent, not a new activity.
		for (Class<? extends Activity> cls : java.util.List.of(BusTableListActivity.class, BusTableListActivity2.class)) {
			Activity list = Robolectric.buildActivity(cls).setup().get();
			((EditText) list.findViewById(R.id.txt_search)).setText("翠湖");
			ListView found = (ListView) list.findViewById(R.id.list_bus_station);
			assertEquals(1, found.getAdapter().getCount());
			found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
			assertEquals("翠湖路口", shadowOf(list).getResultIntent().getStringExtra("StationName"));
		}

		SherlockFragmentActivity host = Robolectric.buildActivity(SherlockFragmentActivity.class).setup().get();
		// commitNow attaches the fragment at once, so its views can be found by id on the next
		// line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BusStationFragment()).commitNow();
		((EditText) host.findViewById(R.id.txt_bus_station)).setText("翠湖");
		// Lets the main looper run the keyword filter before the list is read.
		settle(100);
		ListView found = (ListView) host.findViewById(R.id.list_bus_station);
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		// Unlike the list activities, the fragment opens a new activity for the tapped station, so
		// the name is read from the started intent.
		assertEquals("翠湖路口", shadowOf(host).getNextStartedActivity().getStringExtra("StationName"));
	}

	@Test
	public void aStationTappedAgainStaysOneFavouriteAndPushesNoOtherOut() throws Exception {
		SherlockFragmentActivity host = Robolectric.buildActivity(SherlockFragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BusStationFragment()).commitNow();
		ListView list = (ListView) host.findViewById(R.id.list_bus_station);
		// Six taps with one name repeated: the five distinct names 翠湖路口, 新城广场, 云台路, 桂园 and 柳溪桥
		// should all stay among the favourites.
		for (String name : java.util.List.of("翠湖路口", "翠湖路口", "新城广场", "云台路", "桂园", "柳溪桥")) {
			((EditText) host.findViewById(R.id.txt_bus_station)).setText(name);
			settle(100);
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		}
		host.findViewById(R.id.btn_favorite).performClick();
		// Five rows means the repeated tap added no second entry and no earlier station was pushed
		// out.
		assertEquals(5, list.getAdapter().getCount());
	}
}
