/*
 * Drives the train screens under Robolectric against the stub server. A click only records the
 * intent an activity would start, so each test builds the next activity from that intent itself.
 * Picks return to TrainActivity through receiveResult, the only way a chosen station reaches its
 * field. Lists load in the background, so every read of them first waits with waitFor.
 */
package com.dranoro.mavs.app.cqjt.train;

import static com.dranoro.mavs.app.cqjt.activity.G2Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Train: stations picked (the last ones come back as recents), trains listed with their remaining
 * tickets, sorted and filtered, one train in detail; a query without stations finds no train.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainTest {

	@Before
	public void setUp() {
		// Runs before each test so the activities' requests have a server to answer; nothing in
		// this class stops it.
		StubServer.start();
	}

	/** Opens the station picker from the field, clicks the station and hands the result back. */
	private static void pick(TrainActivity train, int field, String station) throws Exception {
		train.findViewById(field).performClick();
		// Robolectric only records the started intent. The same intent object is passed to
		// receiveResult below so it matches the request the activity made.
		Intent intent = shadowOf(train).getNextStartedActivityForResult().intent;
		TrainStationSelectActivity select = Robolectric.buildActivity(TrainStationSelectActivity.class, intent).setup().get();
		AdapterView<?> list = (AdapterView<?>) select.findViewById(R.id.list_city);
		// The picker's list fills asynchronously, so the search is repeated until the station
		// shows up.
		waitFor(() -> position(list, station) >= 0);
		int pos = position(list, station);
		list.performItemClick(null, pos, pos);
		shadowOf(train).receiveResult(intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
	}

	/**
	 * Returns the first position whose station name equals station, or -1 if there is none; the
	 * cast assumes every item is a TrainStationWrapper.
	 */
	private static int position(AdapterView<?> list, String station) {
		for (int i = 0; i < list.getCount(); i++) {
			TrainStationWrapper w = (TrainStationWrapper) list.getItemAtPosition(i);
			if (station.equals(w.getTrainStation().getStationName())) return i;
		}
		return -1;
	}

	private static TrainQueryResultActivity query(TrainActivity train) {
		train.findViewById(R.id.btn_query).performClick();
		// The result screen is started with a plain startActivity, so its intent is in
		// getNextStartedActivity, not in the for-result variant.
		return Robolectric.buildActivity(TrainQueryResultActivity.class, shadowOf(train).getNextStartedActivity()).setup().get();
	}

	private static String row(ListView list, int i, int id) {
		// A null convertView makes the adapter inflate a new row from its current data on each
		// call.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void picksStationsListsSortsFiltersAndShowsATrain() throws Exception {
		TrainActivity train = Robolectric.setupActivity(TrainActivity.class);
		pick(train, R.id.txt_start_station, "重庆北");
		pick(train, R.id.txt_end_station, "成都东");
		assertEquals("成都东", ((TextView) train.findViewById(R.id.txt_end_station)).getText().toString());

		// the stations picked come first, as recents
		train.findViewById(R.id.txt_start_station).performClick();
		TrainStationSelectActivity again = Robolectric.buildActivity(TrainStationSelectActivity.class,
				shadowOf(train).getNextStartedActivityForResult().intent).setup().get();
		AdapterView<?> stations = (AdapterView<?>) again.findViewById(R.id.list_city);
		// After two picks, item 0 of a fresh picker carries the recents heading as its section
		// text.
		assertEquals("历史选择", ((TrainStationWrapper) stations.getItemAtPosition(0)).getSectionText());

		TrainQueryResultActivity result = query(train);
		ListView list = (ListView) result.findViewById(R.id.listView1);
		// Both trains must be listed and their ticket counts fetched before text4 can hold
		// remaining tickets.
		waitFor(() -> list.getAdapter().getCount() == 2 && ((TrainScheduleListAdapter) list.getAdapter()).isTicketsInfoUpdated());
		assertEquals("G8501", row(list, 0, R.id.text1));
		assertTrue(row(list, 0, R.id.text4), row(list, 0, R.id.text4).matches(".*\\d+.*"));

		// sort by train model: the D train before the G train; then only D trains
		result.findViewById(R.id.btn_sort1).performClick();
		AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
		// Index 2 of the sort dialog is the choice the test relies on to order rows by train
		// model.
		sort.getListView().performItemClick(null, 2, 2);
		assertEquals("D5101", row(list, 0, R.id.text1));
		result.findViewById(R.id.btn_filter_2).performClick();
		AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
		// The D-train index comes from the types found in the unfiltered list, assuming the dialog
		// lists them in that order. If no D train were present, indexOf would give -1.
		int d = TrainHelper.getAvailableTrainType(result.originalList).indexOf(TrainTicketInfo.TrainType.multiple_units);
		filter.getListView().performItemClick(null, d, d);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("D5101", row(list, 0, R.id.text1));

		list.performItemClick(null, 0, 0);
		TrainDetailInfoActivity detail = Robolectric.buildActivity(TrainDetailInfoActivity.class,
				shadowOf(result).getNextStartedActivity()).setup().get();
		assertEquals("09:20 重庆北", ((TextView) detail.findViewById(R.id.text4)).getText().toString());
		assertTrue(((android.view.ViewGroup) detail.findViewById(R.id.layout_tickets)).getChildCount() > 0);
	}

	@Test
	public void queryWithoutStationsFindsNoTrain() throws Exception {
		TrainActivity train = Robolectric.setupActivity(TrainActivity.class);
		TrainQueryResultActivity result = query(train);
		ListView list = (ListView) result.findViewById(R.id.listView1);
		waitFor(() -> ((TrainScheduleListAdapter) list.getAdapter()).isTicketsInfoUpdated());
		assertEquals(0, list.getAdapter().getCount());
	}
}
