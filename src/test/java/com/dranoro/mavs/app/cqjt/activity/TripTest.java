package com.dranoro.mavs.app.cqjt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.activity.personalcenter.AboutUsActivity;
import com.dranoro.mavs.app.cqjt.fragment.TripFragment;
import com.dranoro.mavs.app.cqjt.fragment.TripLocationErrorFragment;
import com.yzh.cqjw.response.PivotResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The trip service: a hub with its groups, coach stations and photos; the shortcuts on a location
 * failure; the web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

	@Before
	public void setUp() {
		G2Support.setUp();
	}

	/** A G2 screen holding the fragment, as the home screen's fragment container does. */
	private static AboutUsActivity host(Fragment fragment) {
		AboutUsActivity host = Robolectric.setupActivity(AboutUsActivity.class);
		host.getSupportFragmentManager().beginTransaction().add(R.id.activity_about_us, fragment).commitNow();
		return host;
	}

	private static int groupOf(ExpandableListAdapter adapter, String name) {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (((TextView) adapter.getGroupView(i, false, null, null)).getText().toString().startsWith(name)) return i;
		}
		throw new AssertionError("no group " + name);
	}

	@Test
	public void hubShowsItsGroupsCoachStationsAndPhotos() throws Exception {
		PivotResponse.Pivot pivot = PivotResponse.Pivot.newBuilder().setPivotID(1).setPivotName("菜园坝交通枢纽")
				.setPivotDesc("火车站、长途汽车站与公交换乘中心").setLatitude(29.552f).setLongitude(106.546f).build();
		TripFragment trip = TripFragment.newInstance(pivot, new ArrayList<PivotResponse.Pivots>(), null);
		AboutUsActivity host = host(trip);
		ExpandableListView list = (ExpandableListView) trip.getView().findViewById(R.id.trip_view);
		G2Support.waitFor(() -> trip.getAdapter().getGroupCount() == 6);

		int coach = groupOf(trip.getAdapter(), "长途客运");
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(coach)), coach);
		G2Support.waitFor(() -> trip.getAdapter().getChildrenCount(coach) == 3);
		assertTrue(trip.getAdapter().getChild(coach, 0).toString().startsWith("菜园坝汽车站"));

		trip.getView().getRootView().findViewById(R.id.logo).performClick();
		Intent photos = shadowOf(host).getNextStartedActivity();
		assertEquals(1, photos.getIntExtra("pivot_id", 0));
		PhotoViewActivity photoView = Robolectric.buildActivity(PhotoViewActivity.class, photos).setup().get();
		G2Support.waitFor(() -> ((ViewPager) photoView.findViewById(R.id.view_pager)).getAdapter() != null);
		assertEquals(2, ((ViewPager) photoView.findViewById(R.id.view_pager)).getAdapter().getCount());
	}

	@Test
	public void locationFailureOffersTheWebShortcuts() throws Exception {
		TripLocationErrorFragment trip = TripLocationErrorFragment.newInstance(null);
		AboutUsActivity host = host(trip);
		assertEquals("未知", ((TextView) trip.getView().getRootView().findViewById(R.id.location_name)).getText().toString());

		ExpandableListView list = (ExpandableListView) trip.getView().findViewById(R.id.trip_view);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)), 0);
		Intent subway = shadowOf(host).getNextStartedActivity();
		assertEquals("https://m.amap.com/subway/#city=5000", subway.getStringExtra("url"));

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, subway).setup().get();
		assertEquals("轨道交通信息", ((TextView) web.findViewById(R.id.head_title_tv)).getText().toString());
		assertEquals("https://m.amap.com/subway/#city=5000", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
