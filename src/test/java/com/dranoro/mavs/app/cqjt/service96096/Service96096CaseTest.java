/*
 * Exercises the 96096 case list and attachment deletion against the stub server. A login yields a
 * token, the stored case 960960002 is given an attachment, and the list is read through
 * WebService2. DeleteAsyncTask is then run twice through one callback that fills a shared
 * AtomicReference. The second run passes no token and a code in the last argument instead, and
 * must be refused.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import static com.dranoro.mavs.app.cqjt.activity.G2Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.app.cqjt.webservice.WebService;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Data;
import stubserver.StubServer;

/**
 * The 96096 cases of a logged-in caller (read) and the deletion of an attachment through the
 * app's DeleteAsyncTask (write, seen in the next read); a wrong verification code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class Service96096CaseTest {

	@Test
	public void listsCasesAndDeletesAnAttachment() throws Exception {
		StubServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String token = new WebService().login("13800000001", "E1DB6F0379E148A24BE84916D1457BD0")
				.getJSONObject("data").getString("token");
		// Seeds the stored case with att1, fjlx1 and an opts value of "01", so the delete below
		// has an attachment to remove; after the delete, opts is expected to read "0".
		Data.first("service96096Cases", "myid", "960960002").put("att1", "a.jpg").put("fjlx1", "1").put("opts", "01");

		List<Service96096Case> cases = WebService2.getInstance().getService96096CaseListWithToken("13800000001", token);
		assertEquals(2, cases.size());
		assertEquals("415路末班车时间", cases.get(1).getContent());

		// Set only by the callback; await polls it until the callback has stored a success flag
		// and message.
		final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
		DeleteAsyncTask.IDeleteAsyncTask callback = new DeleteAsyncTask.IDeleteAsyncTask() {
			public void onDeleteAsyncTaskResult(boolean success, String message) {
				result.set(new Object[] { success, message });
			}
		};
		new DeleteAsyncTask(callback).execute(activity, null, "960960002", "1", "13800000001", token, null);
		assertEquals(true, await(result)[0]);
		JSONObject stored = Data.first("service96096Cases", "myid", "960960002");
		assertFalse(stored.has("att1"));
		assertEquals("0", stored.getString("opts"));

		// Cleared so the second await cannot return the first delete's result.
		result.set(null);
		new DeleteAsyncTask(callback).execute(activity, null, "960960002", "1", "13800000001", null, "000000");
		Object[] r = await(result);
		assertEquals(false, r[0]);
		assertEquals("验证码错误", r[1]);
	}

	/**
	 * Waits through waitFor until the reference is non-null, then returns that value. The caller
	 * must reset the reference before reusing it.
	 */
	private static <T> T await(AtomicReference<T> result) throws InterruptedException {
		waitFor(() -> result.get() != null);
		return result.get();
	}
}
