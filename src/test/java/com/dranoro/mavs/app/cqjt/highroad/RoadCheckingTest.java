/*
 * Checks the highway road-condition list. It loads three entries from the stub server, and the
 * search box narrows them to one. A matched entry that has a place opens the urban detail screen.
 * One without a place opens the plain detail screen with its start and end nodes.
 */
package com.dranoro.mavs.app.cqjt.highroad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.HomeSupport;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.misc.MiscTest;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;
import com.dranoro.mavs.app.cqjt.traffic.TrafficNormalDetailInfoActivity;
import com.dranoro.mavs.app.cqjt.traffic.TrafficUrbanDetailInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The highway road-condition list, filtered, and a condition with a place and one without opened. */
@RunWith(RobolectricTestRunner.class)
public class RoadCheckingTest {

	@Test
	public void roadConditionsListedFilteredAndOpened() throws Exception {
		StubServer.start();
		RoadCheckingActivity a = Robolectric.buildActivity(RoadCheckingActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_highway_info);
		// The adapter count includes header rows, so they are subtracted to count only data rows.
		HomeSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 3);

		((EditText) a.findViewById(R.id.txt_search)).setText("施工");
		HomeSupport.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 1);
		// The first data row sits right after the header rows, so the header count is its adapter
		// position.
		int pos = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);

		// the detail screen draws it at the first location fix, which goes through the map's coordinate
		// correction (SuperMap iServer): here only what it is handed
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(TrafficUrbanDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
		// The entry is passed as a Parcelable under the TrafficInfo class name, and its subject
		// identifies which row was opened.
		TrafficInfo info = detail.getParcelableExtra(TrafficInfo.class.getName());
		assertEquals("东环高速施工", info.subject);

		// one without a place: the plain detail screen
		((EditText) a.findViewById(R.id.txt_search)).setText("团雾");
		HomeSupport.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 1);
		// The new filter again leaves one row, so the same position now refers to the entry
		// without a place.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
		TrafficNormalDetailInfoActivity plain = Robolectric.buildActivity(TrafficNormalDetailInfoActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("青石收费站-西山收费站", MiscTest.text(plain, R.id.txt_traffic_detail_between_node));
	}
}
