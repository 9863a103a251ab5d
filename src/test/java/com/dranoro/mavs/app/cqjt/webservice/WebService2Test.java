package com.dranoro.mavs.app.cqjt.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dranoro.mavs.app.cqjt.user.UserInfo;
import com.dranoro.mavs.app.cqjt.user.task.GetUserInfoAsyncTask;
import com.dranoro.mavs.app.cqjt.user.task.UpdateUserInfoAsyncTask;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * WebService2 through the app's user tasks: the profile of the logged-in user (read), its update
 * (write, read back), and an expired login that the tasks report.
 */
@RunWith(RobolectricTestRunner.class)
public class WebService2Test {
	Activity activity;
	String token;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		token = new WebService().login("13800000001", WebServiceTest.PASSWORD_MD5).getJSONObject("data")
				.getString("token");
	}

	@Test
	public void readsAndUpdatesTheUserProfile() throws Exception {
		UserInfo info = getUserInfo(token);
		assertEquals("13800000001", info.getAccount());
		assertEquals("渝A12345", info.getCarno());

		final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
		UpdateUserInfoAsyncTask.exec(activity, new UpdateUserInfoAsyncTask.IUpdateUserInfoAsyncTask() {
			public void onUpdateUserInfoAsyncTaskResult(boolean isSucceed, String msg) {
				result.set(new Object[] { isSucceed, msg });
			}
		}, token, "小张", "zhang@mail.example", "13800000001", "渝A54321", "5001000000000001", "");
		assertEquals(true, WebServiceTest.await(result)[0]);

		info = getUserInfo(token);
		assertEquals("小张", info.getName());
		assertEquals("渝A54321", info.getCarno());
		assertEquals("zhang@mail.example", info.getEmail());
	}

	@Test
	public void anExpiredLoginIsReported() throws Exception {
		final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
		new GetUserInfoAsyncTask(new GetUserInfoAsyncTask.IGetUserInfoAsyncTask() {
			public void onGetUserInfoAsyncTaskResult(boolean isSucceed, UserInfo userInfo, String msg) {
				result.set(new Object[] { isSucceed, userInfo, msg });
			}
		}).execute(activity, null, "expired-token", 2);
		Object[] r = WebServiceTest.await(result);
		assertFalse((Boolean) r[0]);
		assertNull(r[1]);
		assertEquals("登录已失效，请重新登录", r[2]);

		Response response = WebService2.getInstance().getUserInfo2("expired-token", "2");
		assertEquals(401, response.getCode());
	}

	private UserInfo getUserInfo(String token) throws Exception {
		final AtomicReference<UserInfo> result = new AtomicReference<UserInfo>();
		new GetUserInfoAsyncTask(new GetUserInfoAsyncTask.IGetUserInfoAsyncTask() {
			public void onGetUserInfoAsyncTaskResult(boolean isSucceed, UserInfo userInfo, String msg) {
				result.set(userInfo);
			}
		}).execute(activity, null, token, 2);
		return WebServiceTest.await(result);
	}
}
