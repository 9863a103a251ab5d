/*
 * Opens the snapshot screen for one camera code and address, then pages from the first snapshot to
 * the second. Each page checks the "n/total" counter and the address shown for that snapshot.
 */
package com.dranoro.mavs.app.cqjt.highroad;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dranoro.mavs.app.cqjt.HomeSupport;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.misc.MiscTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The snapshots of a camera, paged through. */
@RunWith(RobolectricTestRunner.class)
public class VideoImageShowTest {

	@Test
	public void cameraSnapshotsPaged() throws Exception {
		StubServer.start();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoImageShowActivtiy.class).putExtra("coid", "V501")
				.putExtra("address", "翠湖收费站");
		VideoImageShowActivtiy a = Robolectric.buildActivity(VideoImageShowActivtiy.class, i).setup().get();
		// The counter reads current index over total; two snapshots give "1/2" on the first.
		HomeSupport.waitFor(() -> MiscTest.text(a, R.id.tv_content).equals("1/2"));
		assertEquals("翠湖收费站出口", MiscTest.text(a, R.id.tv_address));
		// Paging forward moves to the second snapshot, which has its own address text.
		a.findViewById(R.id.img_next).performClick();
		HomeSupport.waitFor(() -> MiscTest.text(a, R.id.tv_content).equals("2/2"));
		assertEquals("翠湖收费站入口", MiscTest.text(a, R.id.tv_address));
	}
}
