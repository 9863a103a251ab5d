/*
 * Exercises the highway-violation lookup by plate and the lost-and-found list against the stub
 * server. List rows are counted without header and footer views, and HomeSupport.waitFor polls
 * until the asynchronous loads have filled the list. text, which reads a TextView's text by id, is
 * public because other tests reuse it.
 */
package com.dranoro.mavs.app.cqjt.misc;

import static com.dranoro.mavs.app.cqjt.HomeSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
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

/** Highway violations for a plate and lost and found: browse, search, pull to refresh, open one. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {

	@Before
	public void setUp() {
		StubServer.start();
	}

		/**
		 * Public so the route planning tests can read labels the same way.
		 */
		public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView1);
	}

	/** Rows of the list without the pull-to-refresh header. */
	private static int rows(Activity a) {
		ListView l = list(a);
		// Returns -1 while the list is not inflated, so waitFor keeps polling instead of failing.
		// For example, 3 adapter entries with 1 header and 0 footers give 3 - 1 - 0 = 2 rows.
		return l == null ? -1 : l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	@Test
	public void violationsOfAPlateAndOneOpened() throws Exception {
		Activity a = Robolectric.buildActivity(IllegalActivity.class).setup().get();
		((EditText) a.findViewById(R.id.editText1)).setText("渝A12345");
		a.findViewById(R.id.button2).performClick();
		waitFor(() -> rows(a) == 1);
		ListView l = list(a);
		// The first data row comes after the headers, so its position is the header count, not 0.
		int pos = l.getHeaderViewsCount();
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, 0);
		// The detail view exists only once the click's result has been shown, so its presence is
		// what the test waits for.
		waitFor(() -> a.findViewById(R.id.ls_pecc_info) != null);
		assertEquals("超速行驶", text(a, R.id.ls_pecc_info));
		assertEquals("渝A12345", text(a, R.id.txt_pecc_info_num));
	}

	@Test
	public void emptyPlateFindsNoViolations() throws Exception {
		Activity a = Robolectric.buildActivity(IllegalActivity.class).setup().get();
		a.findViewById(R.id.button2).performClick();
		// With no plate typed, the query must end in the no-violations alert.
		assertEquals("该车牌号暂无违章信息", com.dranoro.mavs.app.cqjt.login.Screens.nextAlert());
	}

	@Test
	public void lostObjectsBrowsedSearchedRefreshedAndOpened() throws Exception {
		LostActivity a = Robolectric.buildActivity(LostActivity.class).setup().get();
		waitFor(() -> rows(a) == 2);

		a.findViewById(R.id.btn_search).performClick();
		// The search button opens a dialog, and the latest dialog is taken to be that one.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.radio2).performClick();
		((EditText) d.findViewById(R.id.text1)).setText("雨伞");
		d.findViewById(R.id.btn1).performClick();
		// The search must narrow the two listed objects to the one matching the keyword.
		waitFor(() -> rows(a) == 1);
		assertEquals("雨伞", text(a, R.id.text1));

		// what the list calls when it is pulled down
		((LostListFragment) a.getMyFragmentManager().getFragments().get(0)).onRefresh();
		// Refreshing must keep the search, so the count stays at one rather than going back to
		// two.
		waitFor(() -> rows(a) == 1);

		ListView l = list(a);
		int pos = l.getHeaderViewsCount();
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, 0);
		waitFor(() -> a.findViewById(R.id.text3) != null);
		// The opened object's detail shows its description in text3.
		assertEquals("蓝色雨伞", text(a, R.id.text3));
	}
}
