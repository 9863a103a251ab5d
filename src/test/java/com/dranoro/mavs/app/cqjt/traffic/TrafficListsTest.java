/*
 * Opens traffic list fragments inside FragmentHost, then opens their detail activities from the
 * intents the lists start. Each test checks the texts these screens show from StubServer data.
 * host wraps a fragment class name in the intent FragmentHost reads, position finds a list row by
 * its text, and text reads a TextView of an activity. The highway work and video screens are built
 * from explicit extras instead.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import static com.dranoro.mavs.app.cqjt.HomeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.start.FragmentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The urban and normal traffic lists and their details (an urban item on the map, one without coordinates in the detail pages); the work and video points of a highway.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficListsTest {

	@Test
	public void urbanListOpensAnItemOnTheMap() throws Exception {
		StubServer.start();
		Activity host = host(TrafficUrbanFragment2.class);
		ListView list = (ListView) host.findViewById(android.R.id.list);
		// The adapter is set only after the server replies, so the wait checks it for null before
		// counting rows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
		// The item is clicked with a null view. An item with coordinates must start the urban
		// detail screen, which then loads its own text.
		list.performItemClick(null, position(list, "解放碑"), 0);
		Intent detail = shadowOf(host).getNextStartedActivity();
		TrafficUrbanDetailInfoActivity d = Robolectric.buildActivity(TrafficUrbanDetailInfoActivity.class, detail).setup().get();
		waitFor(() -> "民族路车多缓行".equals(((TextView) d.findViewById(R.id.txt_context)).getText().toString()));

		// an item without coordinates opens in the list's detail pages, with what the list item holds
		list.performItemClick(null, position(list, "云台路"), 0);
		// The intent from the second click must open the plain detail activity. It must show the
		// item's subject and created time.
		Activity plain = Robolectric.buildActivity(TrafficDetailInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		waitFor(() -> plain.findViewById(R.id.txt_subject) != null && text(plain, R.id.txt_subject).equals("云台路"));
		assertEquals("2016-03-06 09:20:00", text(plain, R.id.txt_created_time));
	}

	@Test
	public void highwayWorkAndVideoPointsShowTheirDetails() throws Exception {
		StubServer.start();
		Intent work = new Intent(RuntimeEnvironment.getApplication(), TrafficHighwayWorkActivity.class)
				.putExtra("PointId", "1").putExtra("Direction", "0").putExtra("TrunkName", "G5001东环高速")
				.putExtra("StartNodeName", "翠湖收费站").putExtra("EndNodeName", "云台收费站").putExtra("EndSectionName", "云台");
		Activity w = Robolectric.buildActivity(TrafficHighwayWorkActivity.class, work).setup().get();
		waitFor(() -> text(w, R.id.txt_highway_content).startsWith("翠湖收费站至云台收费站右侧车道施工"));
		assertEquals("实时封道信息", text(w, R.id.txt_highway_control_type));
		assertEquals("往云台方向", text(w, R.id.txt_highway_direction_way));

		Intent video = new Intent(RuntimeEnvironment.getApplication(), TrafficHighwayVideoActivity.class)
				.putExtra("PointId", "2").putExtra("Direction", "1").putExtra("TrunkName", "G5001东环高速")
				.putExtra("StartNodeName", "东港收费站").putExtra("EndNodeName", "翠湖收费站");
		Activity v = Robolectric.buildActivity(TrafficHighwayVideoActivity.class, video).setup().get();
		waitFor(() -> text(v, R.id.txt_video).contains("东港收费站"));
	}

	@Test
	public void normalListOpensAnItem() throws Exception {
		StubServer.start();
		Activity host = host(TrafficNormalFragment2.class);
		ListView list = (ListView) host.findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		// Every item that is a TrafficInfo with a matching subject is clicked. Rows of any other
		// type are skipped by the instanceof check.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof com.dranoro.mavs.app.cqjt.model.TrafficInfo
					&& "西山高速拥堵".equals(((com.dranoro.mavs.app.cqjt.model.TrafficInfo) item).subject)) {
				list.performItemClick(null, i, 0);
			}
		}
		Intent detail = shadowOf(host).getNextStartedActivity();
		Activity d = Robolectric.buildActivity(TrafficNormalDetailInfoActivity.class, detail).setup().get();
		// The detail must show the between-nodes text and the condition text of the clicked item.
		assertEquals("金沙湾收费站-青石收费站", text(d, R.id.txt_traffic_detail_between_node));
		assertEquals("西山高速金沙湾收费站出口车多缓行", text(d, R.id.txt_traffic_detail_condition_content));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int position(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A row matches when its string form contains the text or when its subject equals it.
			// -1 means no row matched.
			if (String.valueOf(list.getAdapter().getItem(i)).contains(text)
					|| text.equals(((com.dranoro.mavs.app.cqjt.model.UrbanInfo) list.getAdapter().getItem(i)).subject)) return i;
		}
		return -1;
	}

	private static Activity host(Class<?> fragment) {
		// The extra key must equal FragmentHost.FRAGMENT. That constant is package-private in
		// another package, so the literal is written here.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FragmentHost.class).putExtra("fragment", fragment.getName());
		return Robolectric.buildActivity(FragmentHost.class, i).setup().get();
	}
}
