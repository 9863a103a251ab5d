/*
 * Drives the intercity coach screens against the stub server: departure picked as all stations of
 * a district, destination found by search, runs listed for both district stations, and one run
 * opened as details and on the map. It also checks that a map point keeps its coordinates when the
 * correction service is unreachable, and that a query with no stations shows an alert. The pick
 * and back helpers split each field into three steps: start the picker, let the test drive it,
 * then hand its result back to the form.
 */
package com.dranoro.mavs.app.cqjt.intercitybus;

import static com.dranoro.mavs.app.cqjt.activity.G2Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Intercity coach: all stations of a district as departure, a destination found by search, the
 * runs merged over the district's stations, one run and its station on the map; a query with no
 * station picked is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class IntercityTest {

	@Before
	public void setUp() {
		StubServer.start();
	}

	/**
	 * Reads a text view's content as a plain string.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the field, lets the picker choose, and hands the result back to the form. */
	private static Activity pick(LongBusActivity form, int field, Class<? extends Activity> picker) {
		// Clicking the field makes the form start the picker for a result; the picker is built
		// from that intent.
		form.findViewById(field).performClick();
		Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(picker, intent).setup().get();
	}

	private static void back(LongBusActivity form, int field, Activity picker) {
		// The result intent the picker set is delivered to the form with RESULT_OK, together with
		// a request intent naming the picker's class.
		Intent intent = new Intent(form, picker.getClass());
		shadowOf(form).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	@Test
	public void districtToDestinationListsMergedRunsAndShowsOneAndItsStation() throws Exception {
		LongBusActivity form = Robolectric.setupActivity(LongBusActivity.class);

		Activity start = pick(form, R.id.txt_start_station, IntercityStartStationSelectActivity.class);
		ListView districts = (ListView) start.findViewById(R.id.list_distinction);
		districts.performItemClick(null, 2, 2); // 江东区
		ListView all = (ListView) start.findViewById(R.id.list_all_station);
		// Row 0 of the all-station list is taken as the district's whole set rather than one
		// station.
		all.performItemClick(null, 0, 0);
		// The result reports the district's station count, 2, which later shows up as the two
		// merged runs.
		assertEquals(2, shadowOf(start).getResultIntent().getIntExtra("listStationSizeStart", 0));
		back(form, R.id.txt_start_station, start);
		assertEquals("江东区-全部车站", text(form, R.id.txt_start_station));

		Activity end = pick(form, R.id.txt_end_station, IntercityEndStationSelectActivity.class);
		((EditText) end.findViewById(R.id.txt_search)).setText("成都");
		ListView ends = (ListView) end.findViewById(R.id.list_station);
		ends.performItemClick(null, 0, 0);
		back(form, R.id.txt_end_station, end);
		assertEquals("成都", text(form, R.id.txt_end_station));

		form.findViewById(R.id.btn_query).performClick();
		IntercityStationActivity runs = Robolectric.buildActivity(IntercityStationActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		ListView list = (ListView) runs.findViewById(R.id.list_station_info);
		// Runs load in the background, so the test waits until both stations' runs are listed.
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The adapter builds the row directly, so its buttons can be clicked without a laid-out
		// list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("东港汽车站", ((TextView) row.findViewById(R.id.txt_schStationName)).getText().toString());

		row.findViewById(R.id.tv_show).performClick();
		IntercityStationInfoActivity run = Robolectric.buildActivity(IntercityStationInfoActivity.class,
				shadowOf(runs).getNextStartedActivity()).setup().get();
		assertEquals("东港汽车站", text(run, R.id.txt_schStationName));

		row.findViewById(R.id.btnMap).performClick();
		IntercityStationMapActivity map = Robolectric.buildActivity(IntercityStationMapActivity.class,
				shadowOf(runs).getNextStartedActivity()).setup().get();
		assertEquals("江东区东港大道8号", text(map, R.id.txt_intercity_map_add));
		assertEquals("023-60000001", text(map, R.id.txt_intercity_map_tel));
	}

	@Test
	public void aStationKeepsItsPlaceWhenTheCoordinateCorrectionCannotBeReached() {
		StubServer.start();
		String server = System.getProperty("cqjt.server");
		System.setProperty("cqjt.server", "127.0.0.1:1"); // nothing listens there
		try {
			// Longitude goes in x and latitude in y.
			MapPoint station = new MapPoint(106.575, 29.56);
			MapPoint shown = com.dranoro.mavs.app.cqjt.map.MapUtil.coordinateCorrect(station);
			// A delta of 0 demands the exact values back.
			assertEquals(106.575, shown.getX(), 0);
			assertEquals(29.56, shown.getY(), 0);
		} finally {
			// The property is restored so later tests reach the stub server again.
			System.setProperty("cqjt.server", server);
		}
	}

	@Test
	public void queryWithoutStationsIsRefused() {
		LongBusActivity form = Robolectric.setupActivity(LongBusActivity.class);
		form.findViewById(R.id.btn_query).performClick();
		// No next activity means the form refused to move on to the runs screen.
		assertEquals(null, shadowOf(form).getNextStartedActivity());
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("请选择起点站和终点站", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
	}
}
