/*
 * Robolectric tests for picking the start of a transfer search on the transfer tab of the bus
 * screen, against StubServer. The keyword route types into the place list and taps the first row.
 * The map route opens the map, submits a keyword through an input dialog and takes a result, then
 * long-presses the map centre and chooses the first action. nextDialog is the shared wait: it
 * polls until a new alert other than a progress dialog appears, and searchOnMap relies on it for
 * either the results list or the no-result message.
 */
package com.dranoro.mavs.app.cqjt.common;

import static com.dranoro.mavs.app.cqjt.HomeSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.bus.ShortBusActivity;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * Picking the start of a bus transfer search (transfer tab of the bus screen): by keyword in the
 * place list, and on the map (keyword search, then a long press whose address becomes the start);
 * a keyword that names no place.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPickTest {

	private static FragmentActivity transferTab() throws Exception {
		StubServer.start();
		FragmentActivity a = Robolectric.buildActivity(ShortBusActivity.class).setup().get();
		((FragmentTabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		settle(200);
		return a;
	}


	/** Settles until a dialog other than the given one and the progress dialog is shown. */
	private static AlertDialog nextDialog(AlertDialog previous) throws InterruptedException {
		// At most 200 pauses of 50 ms; null comes back if no new dialog appears in that time.
		for (int i = 0; i < 200; i++) {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// The previous dialog is passed in so the input dialog that was just used is not taken
			// for the answer.
			if (d != previous && !(d instanceof ProgressDialog)) return d;
			settle(50);
		}
		return null;
	}

	private static AlertDialog searchOnMap(FragmentActivity a, String keyword) throws InterruptedException {
		a.findViewById(R.id.btn_map_location_select_1).performClick();
		settle(500);
		// The query button opens an input dialog whose view is the keyword box.
		a.findViewById(R.id.btn_query).performClick();
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText(keyword);
		// The negative button of the input dialog is the one that runs the search.
		input.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		return nextDialog(input);
	}

	@Test
	public void picksAPlaceByKeyword() throws Exception {
		FragmentActivity a = transferTab();
		a.findViewById(R.id.txt_start_station).performClick();
		settle(500);
		((EditText) a.findViewById(R.id.text1)).setText("新城");
		ListView list = (ListView) a.findViewById(R.id.listView1);
		// Polls for up to 200 pauses of 50 ms until the keyword search has filled the list.
		for (int i = 0; i < 200 && list.getCount() == 0; i++) settle(50);
		// 新城 matches three places, in this order, with the plaza first.
		assertEquals(3, list.getCount());
		assertEquals("新城广场", ((MapPointInfo) list.getItemAtPosition(0)).getName());
		assertEquals("新城图书馆", ((MapPointInfo) list.getItemAtPosition(1)).getName());
		assertEquals("新城广场站-轨道", ((MapPointInfo) list.getItemAtPosition(2)).getName());
		list.performItemClick(list, 0, 0);
		settle(500);
		assertEquals("新城广场", ((TextView) a.findViewById(R.id.txt_start_station)).getText().toString());
	}

	@Test
	public void picksAPlaceOnTheMap() throws Exception {
		FragmentActivity a = transferTab();
		AlertDialog results = searchOnMap(a, "南湖");
		MapPointInfo found = (MapPointInfo) results.getListView().getAdapter().getItem(0);
		assertEquals("南湖公园", found.getName());
		// Choosing the found place moves the map to it, which is why the long press below is made
		// at the map centre.
		shadowOf(results).clickOnItem(0);
		settle(200);

		// a long press on the map, at its centre: the place found
		View map = a.findViewById(R.id.mapViewContainer);
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent; holding it for the settle below makes it a long press.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		settle(1000);
		AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
		// Waits before choosing, so the action dialog has settled before its first item is taken.
		settle(1500);
		shadowOf(actions).clickOnItem(0);
		settle(200);
		// Back leaves the map and returns to the transfer tab, whose start field now holds the
		// place.
		a.onBackPressed();
		settle(500);
		assertEquals("南湖公园", ((TextView) a.findViewById(R.id.txt_start_station)).getText().toString());
	}

	@Test
	public void saysSoWhenNoPlaceMatches() throws Exception {
		FragmentActivity a = transferTab();
		AlertDialog alert = searchOnMap(a, "不存在的地方");
		assertTrue(alert.isShowing());
		// The message must be exactly the NoResults string.
		assertEquals(a.getString(R.string.NoResults), shadowOf(alert).getMessage().toString());
	}
}
