package com.dranoro.mavs.app.cqjt.routePlanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.dranoro.mavs.app.cqjt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Route planning without an end point is refused. */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanningTest {

	@Test
	public void routeWithoutAnEndPointIsRefused() {
		RoutePlanningActivity a = Robolectric.buildActivity(RoutePlanningActivity.class).setup().get();
		a.findViewById(R.id.btnQueryRoute).performClick();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("请选择起点和终点", shadowOf(alert).getMessage().toString());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
