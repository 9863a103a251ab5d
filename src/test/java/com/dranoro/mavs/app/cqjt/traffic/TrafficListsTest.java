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
 * The urban and highway traffic lists and their details; the work and video points of a highway.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficListsTest {

	@Test
	public void urbanListOpensAnItemOnTheMap() throws Exception {
		StubServer.start();
		Activity host = host(TrafficUrbanFragment2.class);
		ListView list = (ListView) host.findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
		list.performItemClick(null, position(list, "解放碑"), 0);
		Intent detail = shadowOf(host).getNextStartedActivity();
		TrafficUrbanDetailInfoActivity d = Robolectric.buildActivity(TrafficUrbanDetailInfoActivity.class, detail).setup().get();
		waitFor(() -> "民族路车多缓行".equals(((TextView) d.findViewById(R.id.txt_context)).getText().toString()));
	}

	private static int position(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (String.valueOf(list.getAdapter().getItem(i)).contains(text)
					|| text.equals(((com.dranoro.mavs.app.cqjt.model.UrbanInfo) list.getAdapter().getItem(i)).subject)) return i;
		}
		return -1;
	}

	private static Activity host(Class<?> fragment) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FragmentHost.class).putExtra("fragment", fragment.getName());
		return Robolectric.buildActivity(FragmentHost.class, i).setup().get();
	}
}
