/*
 * Robolectric tests for the transfer plan list screen: the screen is built with start and end
 * points and searches plans through StubServer. The search helper starts the server and builds the
 * screen from two lon/lat pairs. It then runs the main looper and sleeps by turns until plans are
 * listed or an alert that is not the progress dialog appears. One test reads the guide text of the
 * first plan; the other expects an empty list and the no-result alert.
 */
package com.dranoro.mavs.app.cqjt.bus.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.bus.BusExchangePlanListActivity2;
import com.dranoro.mavs.app.cqjt.map.BusTransitPlan;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * The transfer plans of the plan list screen, searched by BusRouteSearch.search through the map
 * service: a plan with one transfer between two places of the data set, none for a place far
 * from every stop.
 */
@RunWith(RobolectricTestRunner.class)
public class BusRouteSearchTest {

	private static BusExchangePlanListActivity2 search(double lon1, double lat1, double lon2, double lat2) throws Exception {
		// Started inside the helper because this class has no @Before.
		StubServer.start();
		Intent intent = new Intent();
		// MapPoint takes longitude first, then latitude; the two fields after it are left null.
		intent.putExtra("StartPoint", new MapPointInfo(MapPointInfo.InfoType.StartPoint, new MapPoint(lon1, lat1), null, null));
		intent.putExtra("EndPoint", new MapPointInfo(MapPointInfo.InfoType.EndPoint, new MapPoint(lon2, lat2), null, null));
		BusExchangePlanListActivity2 a = Robolectric.buildActivity(BusExchangePlanListActivity2.class, intent).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_bus_plan);
		// until plans show or an alert other than the progress dialog answers
		for (int i = 0; i < 200 && list.getCount() == 0 && (ShadowAlertDialog.getLatestAlertDialog() == null
				|| ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog); i++) {
			// Advances the main looper's clock, and the sleep below gives the background search
			// real time to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		return a;
	}

	@Test
	public void findsATransferPlanBetweenTwoPlaces() throws Exception {
		// 东港枢纽站 to 南湖公园: 301路 to 新城广场, then 302路.
		ListView list = (ListView) search(106.5783, 29.5604, 106.5562, 29.5399).findViewById(R.id.list_bus_plan);
		assertTrue(list.getCount() > 0);
		// The adapter's items are the plans themselves, so the guide text comes straight from the
		// model.
		BusTransitPlan.IBusTransitPlan plan = (BusTransitPlan.IBusTransitPlan) list.getAdapter().getItem(0);
		String guide = plan.getGuideInfo();
		assertTrue(guide, guide.contains("搭乘公交 301路 线路, \n  从 「东港枢纽站」  到 「新城广场」"));
		assertTrue(guide, guide.contains("搭乘公交 302路 线路, \n  从 「新城广场」  到 「南湖公园」"));
	}

	@Test
	public void findsNoPlanForAPlaceFarFromEveryStop() throws Exception {
		// The end point, 108.4101, 30.8073, lies far from every stop in the data set, so no plan
		// can be built.
		ListView list = (ListView) search(106.5783, 29.5604, 108.4101, 30.8073).findViewById(R.id.list_bus_plan);
		assertEquals(0, list.getCount());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The alert's message is compared with the string resource, read through the alert's own
		// context.
		assertEquals(alert.getContext().getString(R.string.SearchNoResult), shadowOf(alert).getMessage().toString());
	}
}
