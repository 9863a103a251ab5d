/*
 * Opens the app's test activities directly and checks what they show or start: flip views, a
 * third-party launch button, a keyword search on the map, and tab screens. HomeSupport.setUp runs
 * before each test. settle or waitFor separates a click from the check that depends on it.
 */
package com.dranoro.mavs.app.cqjt.test;

import static com.dranoro.mavs.app.cqjt.HomeSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dranoro.mavs.app.cqjt.HomeSupport;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.bus.BusTableListActivity2;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The test screens, run by class name: the flips count up, the map lists the places of a keyword
 * near the located phone, the tab screens show their tabs and the dummy tab opens the bus
 * timetables.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

	@Before
	public void setUp() {
		HomeSupport.setUp();
	}

	private static String flipped(TestFragmentActivity a, int id) {
		// Reads the flight-number text of the child the ViewSwitcher currently shows, so the
		// result follows the last flip.
		return ((TextView) ((ViewSwitcher) a.findViewById(id)).getCurrentView().findViewById(R.id.txt_flight_num)).getText().toString();
	}

	@Test
	public void theFlipsCountUp() {
		TestFragmentActivity a = Robolectric.setupActivity(TestFragmentActivity.class);
		a.findViewById(R.id.btn98).performClick();
		settle(700);
		// 700 ms after btn98, the first view must show 0 and the second 1.
		assertEquals("0", flipped(a, R.id.flipView1));
		assertEquals("1", flipped(a, R.id.flipView2));
	}

	@Test
	public void theThirdPartyButtonDoesNothingWithoutThatApp() {
		TestFragmentActivity a = Robolectric.setupActivity(TestFragmentActivity.class);
		a.findViewById(R.id.btn99).performClick();
		// btn99 must start no activity when the other app is not there.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void theMapListsThePlacesOfAKeywordNearThePhone() throws Exception {
		// the phone at 新城广场
		HomeSupport.fix(29.5565, 106.5526);
		TestMapActivity a = Robolectric.setupActivity(TestMapActivity.class);
		settle(3000); // the fix corrected, then the map moved to it
		a.findViewById(R.id.btn_locate).performClick();
		settle(1000);
		a.findViewById(R.id.btn_search).performClick();
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText("广场");
		input.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The search fills a.list in the background, so the test waits for it. The second click on
		// the same button then shows the results instead of the input dialog.
		HomeSupport.waitFor(() -> !a.list.isEmpty());
		a.findViewById(R.id.btn_search).performClick();
		AlertDialog places = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("POI List", shadowOf(places).getTitle().toString());
		// Two places must be listed, and the first must be the place where the phone was fixed.
		assertEquals(2, places.getListView().getCount());
		assertEquals("新城广场", ((MapPointInfo) places.getListView().getItemAtPosition(0)).getName());
	}

	@Test
	public void theTabScreensShowTheirTabsAndTheDummyOpensTheBusTimetables() {
		// Only the labels of the second tab screen are checked, read from each tab view's android
		// title.
		TabWidget tabs = ((TabHost) Robolectric.setupActivity(TestTabFragmentActivity2.class).findViewById(android.R.id.tabhost)).getTabWidget();
		assertEquals("在线客服", ((TextView) tabs.getChildTabViewAt(0).findViewById(android.R.id.title)).getText().toString());
		assertEquals("文字", ((TextView) tabs.getChildTabViewAt(1).findViewById(android.R.id.title)).getText().toString());

		TestTabFragmentActivity a = Robolectric.setupActivity(TestTabFragmentActivity.class);
		// On the first tab screen, tab 1 must hold the dummy text. Clicking it must start the bus
		// timetable list.
		a.getTabHost().setCurrentTab(1);
		settle(100);
		TextView dummy = (TextView) a.findViewById(R.id.text);
		assertTrue(dummy.getText().toString().startsWith("DummyFragment"));
		dummy.performClick();
		assertEquals(BusTableListActivity2.class.getName(), HomeSupport.started(a));
	}
}
