/*
 * Tests the taxi screens of TaxiActivity against the stub server, with the phone's location fixed:
 * nearby taxis and landmarks on the ordering map, an order placed and followed as the stub's order
 * record changes, the driver called, the track shown, and the order cancelled. It also covers a
 * safe ride and the last-ten-rides list, a landmark carried onto the order, and an order form
 * without destination. Helpers fix the location before the activity starts, fill the order form
 * and stand in for the location picker, and find the fragment currently shown. TaxiRecordManager
 * and DBHelper are singletons, so tests read the current order and stored rides through them.
 */
package com.dranoro.mavs.app.cqjt.taxi;

import static com.dranoro.mavs.app.cqjt.HomeSupport.fix;
import static com.dranoro.mavs.app.cqjt.HomeSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.common.CommonLocationPickFragment;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.taxi.misc.TaxiRecordManager;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Data;
import stubserver.StubServer;

/**
 * Taxi booking from TaxiActivity: nearby taxis, an order placed with a time and followed as the
 * server's order record moves on, its driver called and its track shown, cancelled; a safe ride
 * and the last ten rides; an order form without destination.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxiTest {

	@Test
	public void placesAnOrderFollowsAndCancelsIt() throws Exception {
		StubServer.start();
		TaxiActivity a = start();
		// Tab 2 is the ordering tab holding the map of nearby taxis.
		a.getTabHost().setCurrentTab(2);
		settle(500);
		TaxiPlacingOrderFragment placing = (TaxiPlacingOrderFragment) current(a);
		// the map is moved to a place 1 km from one of the two taxis
		java.lang.reflect.Field map = com.dranoro.mavs.app.cqjt.base.fragment.BaseMapFragment.class.getDeclaredField("map");
		map.setAccessible(true);
		// the landmarks around the square of the map's data
		((com.dranoro.mavs.app.cqjt.map.BaseMap) map.get(placing)).moveTo(new MapPoint(106.5526, 29.5565));
		a.findViewById(R.id.btn1).performClick();
		settle(2000);
		android.app.AlertDialog marks = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// The first landmark must have a non-empty name.
		assertTrue(String.valueOf(marks.getListView().getAdapter().getItem(0)).length() > 0);
		marks.dismiss();
		((com.dranoro.mavs.app.cqjt.map.BaseMap) map.get(placing)).moveTo(new MapPoint(106.56, 29.555));
		a.findViewById(R.id.btn3).performClick();
		settle(2000);
		// Only one of the two stub taxis is near enough to be listed.
		assertEquals(1, placing.taxiList.size());

		fillOrderForm(a, new MapPoint(106.57, 29.559));
		a.findViewById(R.id.btn4).performClick();
		settle(2000);

		TaxiRecord r = TaxiRecordManager.getInstance().getCurrentTaxiRecord();
		JSONObject order = Data.first("taxiOrders", "orderId", r.getOrderId());
		// State "8" on the server is shown as "调派成功" by the detail fragment.
		assertEquals("8", order.getString("state"));
		assertTrue(current(a) instanceof TaxiRecordDetailFragment2);
		assertEquals("调派成功", ((TextView) a.findViewById(R.id.text5)).getText().toString());

		// Changing the server's record to state "19" stands for the driver accepting; the 7 s wait
		// below lets the app read the record again.
		order.put("state", "19");
		settle(7000);
		assertEquals("司机收到指派", ((TextView) a.findViewById(R.id.text5)).getText().toString());

		// call the driver of the taxi sent, then see the ride's track
		a.findViewById(2131558516).performClick();
		settle(300);
		((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
				.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick(); // OK
		settle(100);
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number called is the driver terminal's phone from the server's order record.
		assertEquals("tel:" + order.getJSONObject("taxi").getString("mdtPhone"), call.getDataString());
		a.findViewById(2131558515).performClick();
		settle(500);
		assertTrue(current(a) instanceof TaxiTrackFragment);

		// Cancelling through the manager updates the server, the manager and the local database.
		TaxiRecordManager.getInstance().cancelCurrentTaxiRecord();
		settle(2000);
		assertEquals("10", order.getString("state"));
		assertNull(TaxiRecordManager.getInstance().getCurrentTaxiRecord());
		// The stored ride keeps its final state, "10".
		assertEquals("10", DBHelper.getInstance().getTaxiRecordList().get(0).getOrderState());
	}

	@Test
	public void recordsASafeRideAndKeepsTheLastTenRides() throws Exception {
		StubServer.start();
		TaxiActivity a = start();
		// Ten older rides are stored, dated 1 to 10 days back, for example i = 0 gives one day,
		// 86400000 ms, ago.
		for (int i = 0; i < 10; i++) {
			TaxiRecord old = new TaxiRecord();
			old.setTime(new java.util.Date(System.currentTimeMillis() - 86400000L * (i + 1)));
			old.setPlateNumber("渝A0000" + i);
			DBHelper.getInstance().insertTaxiRecord(old);
		}
		// The first tab, shown on start, is the safe-ride form.
		Fragment safety = current(a);
		pick(a, safety, 2131558465, new MapPoint(106.57, 29.559));
		pick(a, safety, 2131558466, new MapPoint(106.53, 29.548));
		((TextView) a.findViewById(R.id.text4)).setText("渝B12345");
		a.findViewById(2131558515).performClick();
		settle(500);
		assertEquals("渝B12345", TaxiRecordManager.getInstance().getCurrentTaxiRecord().getPlateNumber());
		// Submitting the safe ride switches to tab 1.
		assertEquals(1, a.getTabHost().getCurrentTab());

		a.getTabHost().setCurrentTab(3);
		settle(500);
		android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.listView1);
		// Eleven rides are stored, ten old plus the new one, yet ten are listed.
		assertEquals(10, list.getAdapter().getCount());
		// Row 0 is the safe ride just recorded, the newest.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		settle(500);
		assertTrue(current(a) instanceof TaxiRecordDetailFragment3);
		assertEquals("渝B12345", ((TextView) current(a).getView().findViewById(R.id.text4)).getText().toString());
	}

	@Test
	public void anOrderCarriesTheLandmarkPicked() throws Exception {
		StubServer.start();
		TaxiActivity a = start();
		a.getTabHost().setCurrentTab(2);
		settle(500);
		// The start is placed at the square where the stub has landmarks.
		fillOrderForm(a, new MapPoint(106.5526, 29.5565)); // at the square with landmarks
		a.findViewById(R.id.btn3).performClick();
		settle(2000);
		android.app.AlertDialog marks = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// Picking the first landmark fills the landmark field.
		marks.getListView().performItemClick(null, 0, 0);
		String landmark = ((TextView) a.findViewById(R.id.text7)).getText().toString();
		assertTrue(landmark.length() > 0);
		a.findViewById(R.id.btn4).performClick();
		settle(2000);
		assertTrue(current(a) instanceof TaxiRecordDetailFragment2);
		assertEquals(landmark, ((TextView) a.findViewById(R.id.text7)).getText().toString());
		// The order is cancelled so the singleton manager holds no current order for later tests.
		TaxiRecordManager.getInstance().cancelCurrentTaxiRecord();
		settle(2000);
	}

	@Test
	public void refusesAnOrderWithoutDestination() throws Exception {
		StubServer.start();
		TaxiActivity a = start();
		a.getTabHost().setCurrentTab(2);
		settle(500);
		// On the ordering tab btn4 opens the form; on the form it submits.
		a.findViewById(R.id.btn4).performClick();
		settle(500);
		TaxiOrderFormFragment form = (TaxiOrderFormFragment) current(a);
		// Only a start is given.
		pick(a, form, 2131558468, new MapPoint(106.57, 29.559));
		a.findViewById(R.id.btn4).performClick();
		settle(500);
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A dialog and no order means the form was refused.
		assertFalse(TaxiRecordManager.getInstance().hasTaxiRecord());
	}

	/** TaxiActivity, with the phone's location known. */
	private static TaxiActivity start() {
		// Latitude first, then longitude; set before the activity is built so it sees the
		// location.
		fix(29.555, 106.56);
		return Robolectric.buildActivity(TaxiActivity.class).setup().get();
	}

	/** Opens the order form from the ordering tab and fills it: the start given, an end, name and phone. */
	private static void fillOrderForm(TaxiActivity a, MapPoint start) throws Exception {
		a.findViewById(R.id.btn4).performClick();
		settle(500);
		TaxiOrderFormFragment form = (TaxiOrderFormFragment) current(a);
		pick(a, form, 2131558468, start);
		pick(a, form, 2131558469, new MapPoint(106.53, 29.548));
		((TextView) a.findViewById(R.id.text2)).setText("张先生");
		((TextView) a.findViewById(R.id.text4)).setText("13800000001");
	}

	/** Clicks the form's start or end field and hands back the place the picker would return. */
	private static void pick(TaxiActivity a, Fragment form, int field, MapPoint p) throws Exception {
		// Clicking the field opens the picker fragment, which is then popped at once so the form
		// is on top again.
		a.findViewById(field).performClick();
		settle(300);
		a.getSupportFragmentManager().popBackStackImmediate();
		settle(300);
		MapPointInfo info = new MapPointInfo(MapPointInfo.InfoType.EndPoint);
		info.setPoint(p);
		// The result intent carries the return target class and the location under the picker's
		// parameter name, as the form expects.
		Intent data = new Intent().putExtra("RETURN_FRAGMENT_CLASS", CommonLocationPickFragment.class.getName())
				.putExtra(CommonLocationPickFragment.PARAMS.LOCATION.name(), info);
		// The form receives the result directly with request and result code 0.
		form.onActivityResult(0, 0, data);
	}

	private static Fragment current(TaxiActivity a) {
		Fragment f = a.getSupportFragmentManager().findFragmentById(android.R.id.content);
		// A fragment over the whole content wins unless it is the tab container itself.
		if (f != null && !(f instanceof com.dranoro.mavs.app.cqjt.base.ContentFragment)) return f;
		// Otherwise the fragment shown in the current tab's frame is returned.
		return a.getMyFragmentManager().findFragmentById(R.id.tabFrameLayout);
	}

}
