package com.dranoro.mavs.app.cqjt.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dranoro.mavs.app.cqjt.user.task.GetAccountActiveAsyncTask;
import com.dranoro.mavs.app.cqjt.user.task.TelAuthWithTokenAsyncTask;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Data;
import stubserver.StubServer;

/**
 * WebService through the app's user tasks, against the server replacement: an account's active
 * state (read), binding a telephone to a logged-in account (write), and the errors they report.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
	/** MD5 of "123456", the password of 13800000001 in stubs/data/users.json. */
	static final String PASSWORD_MD5 = "E10ADC3949BA59ABBE56E057F20F883E";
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
		result.set(null);
		r = await(result);
		assertEquals(false, r[0]);
		assertEquals("账号不存在", r[2]);
	}

	@Test
	public void bindsATelephoneToTheLoggedInAccount() throws Exception {
		JSONObject login = new WebService().login("13800000001", PASSWORD_MD5);
		assertEquals(0, login.getInt("status"));
		String token = login.getJSONObject("data").getString("token");

		final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
		TelAuthWithTokenAsyncTask.ITelAuthWithTokenAsyncTask callback = new TelAuthWithTokenAsyncTask.ITelAuthWithTokenAsyncTask() {
			public void onTelephoneAuthResult(boolean isSucceed, String msg) {
				result.set(new Object[] { isSucceed, msg });
			}
		};
		new TelAuthWithTokenAsyncTask(callback).execute(activity, null, token, "13900000099");
		assertEquals(true, await(result)[0]);
		assertEquals("13900000099", Data.first("users", "account", "13800000001").getString("telephone"));
		Data.first("users", "account", "13800000001").put("telephone", "13800000001");

		result.set(null);
		new TelAuthWithTokenAsyncTask(callback).execute(activity, null, "no-such-token", "13900000099");
		Object[] r = await(result);
		assertFalse((Boolean) r[0]);
		assertEquals("登录已失效，请重新登录", r[1]);
	}

	@Test
	public void aWrongPasswordIsRefused() {
		JSONObject answer = new WebService().login("13800000001", "0123456789ABCDEF0123456789ABCDEF");
		assertTrue(answer.optInt("status") != 0);
		assertEquals("密码错误", answer.optString("error_msg"));
	}

	/** Runs the main looper until the task's callback has set the result. */
	static <T> T await(AtomicReference<T> result) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (result.get() == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		return result.get();
	}
}
