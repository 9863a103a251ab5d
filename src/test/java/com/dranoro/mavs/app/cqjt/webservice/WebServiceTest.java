/*
 * Runs GetAccountActiveAsyncTask against the stub server and records each callback's arguments in
 * one AtomicReference. The callback reaches the test through the main looper, so await pumps that
 * looper until the reference is set. Clearing the reference before each wait keeps one result from
 * being read as the next.
 */
package com.dranoro.mavs.app.cqjt.webservice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dranoro.mavs.app.cqjt.user.task.GetAccountActiveAsyncTask;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * WebService through the app's user tasks, against the server replacement: an account's active
 * state, and the error for an unknown account.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
	/**
	 * A bare Activity, built fresh for each test, serves as the task's first argument.
	 */
	Activity activity;

	@Before
	public void setUp() {
		StubServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void readsTheActiveStateOfAnAccount() throws Exception {
		final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
		new GetAccountActiveAsyncTask(new GetAccountActiveAsyncTask.IGetAccountActiveAsyncTask() {
			public void onGetAccountActiveResult(boolean isSucceed, boolean isActive, String msg) {
				result.set(new Object[] { isSucceed, isActive, msg });
			}
		}).execute(activity, null, "13800000001", 2);
		Object[] r = await(result);
		assertEquals(true, r[0]);
		assertEquals(true, r[1]);

		new GetAccountActiveAsyncTask(new GetAccountActiveAsyncTask.IGetAccountActiveAsyncTask() {
			public void onGetAccountActiveResult(boolean isSucceed, boolean isActive, String msg) {
				result.set(new Object[] { isSucceed, isActive, msg });
			}
		}).execute(activity, null, "nobody", 2);
		// Cleared after execute. The test relies on the callback not having run yet, since it
		// comes through the main looper, which only await idles.
		result.set(null);
		r = await(result);
		assertEquals(false, r[0]);
		assertEquals("账号不存在", r[2]);
	}

	/** Runs the main looper until the task's callback has set the result. */
	static <T> T await(AtomicReference<T> result) throws InterruptedException {
		// Gives up after ten seconds and returns null, so a lost callback fails the test at r[0]
		// instead of hanging.
		long end = System.currentTimeMillis() + 10000;
		while (result.get() == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		return result.get();
	}
}
