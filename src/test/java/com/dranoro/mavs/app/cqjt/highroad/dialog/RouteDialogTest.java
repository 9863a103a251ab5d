/*
 * Clicking search in the route dialog with no points picked must show an alert and keep the dialog
 * open.
 */
package com.dranoro.mavs.app.cqjt.highroad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.dranoro.mavs.app.cqjt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A highway trip asked for without an end point is refused. */
@RunWith(RobolectricTestRunner.class)
public class RouteDialogTest {

	@Test
	public void tripWithoutAnEndPointIsRefused() {
		RouteDialogActivity a = Robolectric.buildActivity(RouteDialogActivity.class).setup().get();
		a.findViewById(R.id.ll_search_btn).performClick();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("请选择起点和终点", shadowOf(alert).getMessage().toString());
		// The dialog stays open, so no empty trip is handed back to the caller.
		assertFalse(a.isFinishing());
	}
}
