/*
 * Tests the light-rail screens against the stub server. It browses a line's stations in both
 * directions and opens one station's trains, checking that the map centres on it. With the phone
 * fixed near a station, that station is marked closest. It plans a trip with a transfer after a
 * refused empty query, and checks that a double tap zooms the network map. settle() runs pending
 * work for the given time before views are read.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.HomeSupport;
import com.dranoro.mavs.app.cqjt.R;
import com.esri.android.map.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static com.dranoro.mavs.app.cqjt.HomeSupport.fix;
import static com.dranoro.mavs.app.cqjt.HomeSupport.waitFor;
import static com.dranoro.mavs.app.cqjt.HomeSupport.settle;
import static com.dranoro.mavs.app.cqjt.bus.ShortBusTest.texts;

/**
 * Light rail: a line's stations and one station's trains on the map, the station beside the phone marked closest, a trip from station to
 * station with a transfer and its price (and a query with no station picked), the network map.
 */
@RunWith(RobolectricTestRunner.class)
public class LightrailTest {

	@Before
	public void setUp() {
		StubServer.start();
		HomeSupport.restart();
	}

	@Test
	public void browsesALineAndAStationOnTheMap() throws Exception {
		LightrailActivity a = Robolectric.buildActivity(LightrailActivity.class).setup().get();
		// Gives the line list time to load before its text is read.
		settle(300);
		ListView lines = (ListView) a.findViewById(R.id.list_line_info);
		assertTrue(texts(lines).startsWith("1 号线"));
		lines.performItemClick(lines.getAdapter().getView(0, null, lines), 0, 0);

		Intent next = shadowOf(a).getNextStartedActivity();
		LightrailStationActivity line = Robolectric.buildActivity(LightrailStationActivity.class, next).setup().get();
		settle(300);
		ListView stations = (ListView) line.findViewById(R.id.list_station_info);
		assertTrue(texts(stations).startsWith("松岭 云台 新城广场 换乘 2"));
		// Switching direction reverses the order of the stations, so the list then starts from the
		// other end.
		line.findViewById(R.id.toggle_direction).performClick();
		assertTrue(texts(stations).startsWith("东港 翠湖"));
		// Position 1 in the reversed order is the second station from that end.
		stations.performItemClick(stations.getAdapter().getView(1, null, stations), 1, 1);

		next = shadowOf(line).getNextStartedActivity();
		LightrailStationInfoMapActivity map = Robolectric.buildActivity(LightrailStationInfoMapActivity.class, next).setup().get();
		settle(300);
		assertTrue(((TextView) map.findViewById(R.id.txt_workday_od_1)).getText().toString().contains("06:30"));
		// the map moves to the station: 翠湖站 (106.5660)
		MapView mv = (MapView) ((ViewGroup) map.findViewById(R.id.mapViewContainer)).getChildAt(0);
		// The map uses Web Mercator metres: longitude × 20037508.34 / 180, so 106.5660 gives about
		// 11,862,873. The centre must be within 10 m of it.
		waitFor(() -> Math.abs(mv.getCenter().getX() - 106.5660 * 20037508.34 / 180) < 10);
	}

	@Test
	public void marksTheStationBesideThePhoneAsClosest() throws Exception {
		// the phone at 新城广场站
		fix(29.5585, 106.553);
		LightrailActivity a = Robolectric.buildActivity(LightrailActivity.class).setup().get();
		// The closest stations are computed asynchronously after the fix, so the line is opened
		// only once that list is filled.
		waitFor(() -> !a.getClosestStationList().isEmpty());
		ListView lines = (ListView) a.findViewById(R.id.list_line_info);
		lines.performItemClick(lines.getAdapter().getView(0, null, lines), 0, 0);
		LightrailStationActivity line = Robolectric.buildActivity(LightrailStationActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		ListView stations = (ListView) line.findViewById(R.id.list_station_info);
		// 松岭 云台 新城广场 ...: the far end unmarked, the station beside the phone marked
		assertEquals(android.view.View.GONE, stations.getAdapter().getView(0, null, stations).findViewById(R.id.image1).getVisibility());
		assertEquals(android.view.View.VISIBLE, stations.getAdapter().getView(2, null, stations).findViewById(R.id.image1).getVisibility());
	}

	@Test
	public void plansATripWithATransfer() {
		LightrailActivity a = Robolectric.buildActivity(LightrailActivity.class).setup().get();
		// Tab 1 holds the trip planner.
		a.getTabHost().setCurrentTab(1);
		settle(300);
		// Querying before any station is picked must show the alert and give no scheme.
		a.findViewById(R.id.btn_query).performClick();
		assertEquals(a.getString(R.string.LightrailInputStartEndStations),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		pick(a, R.id.txt_start_station, "东港");
		pick(a, R.id.txt_end_station, "南湖");
		a.findViewById(R.id.btn_query).performClick();
		ListView schemes = (ListView) a.findViewById(R.id.list_scheme_info);
		// The two stations give one scheme, and its row text includes the 3 checked next.
		assertEquals(1, schemes.getAdapter().getCount());
		assertTrue(texts(schemes).contains("3"));
		schemes.performItemClick(schemes.getAdapter().getView(0, null, schemes), 0, 0);

		Intent next = shadowOf(a).getNextStartedActivity();
		LightrailSchemeLineActivity scheme = Robolectric.buildActivity(LightrailSchemeLineActivity.class, next).setup().get();
		assertEquals("东港", ((TextView) scheme.findViewById(R.id.txt_station_name_1)).getText().toString());
	}

	@Test
	public void showsTheNetworkMapThatADoubleTapZooms() {
		LightrailActivity a = Robolectric.buildActivity(LightrailActivity.class).setup().get();
		a.getTabHost().setCurrentTab(2);
		settle(300);
		ImageView map = (ImageView) a.findViewById(R.id.image_map);
		// MSCALE_X of the image matrix before and after the taps gives the zoom factor.
		float[] fitted = new float[9], zoomed = new float[9];
		map.getImageMatrix().getValues(fitted);
		// Four events at 0, 50, 100 and 150 ms alternate down and up at one point, making two
		// quick taps, which is a double tap.
		for (int i = 0; i < 4; i++)
			map.dispatchTouchEvent(MotionEvent.obtain(0, 50 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 100, 0));
		// The zoom may animate, so the test waits before reading the matrix; the scale must be 2.5
		// times the fitted scale.
		settle(1000);
		map.getImageMatrix().getValues(zoomed);
		assertEquals(2.5f * fitted[Matrix.MSCALE_X], zoomed[Matrix.MSCALE_X], 0.01f);
	}

	/** Opens the station picker from the field, picks the named station, hands the result back. */
	private static void pick(LightrailActivity a, int field, String station) {
		a.findViewById(field).performClick();
		IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		LightrailStationSelectActivity_2 select = Robolectric
				.buildActivity(LightrailStationSelectActivity_2.class, started.intent).setup().get();
		ListView list = (ListView) select.findViewById(R.id.list_lightrail_station);
		// Rows are matched by the station name in each row view. If none matches, nothing is
		// clicked and the final assertion fails.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (station.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_station_name)).getText().toString())) {
				list.performItemClick(null, i, i);
				break;
			}
		}
		// RESULT_OK is passed with the picker's result intent, as if it had finished normally.
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		// Gives the form time to show the picked station before the field is checked.
		settle(100);
		assertEquals(station, ((TextView) a.findViewById(field)).getText().toString());
	}
}
