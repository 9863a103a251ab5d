/*
 * Checks the periodic 96096 task against stub data. After login, a first run notifies once and
 * that notification is cleared. The stub case 960960001 is then given a new dealResult, and a
 * second run must notify again with text about that change. The stub row is restored and the user
 * logged out in finally, so the shared data and profile return to their prior state.
 */
package com.dranoro.mavs.app.cqjt.services;

import static com.dranoro.mavs.app.cqjt.HomeSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dranoro.mavs.app.cqjt.HomeSupport;
import com.dranoro.mavs.app.cqjt.user.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Data;

/** The periodic 96096 check: a case whose state changed on the server raises a notification. */
@RunWith(RobolectricTestRunner.class)
public class UpdateService96096CaseTaskTest {

	@Test
	public void aChangedCaseRaisesANotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		HomeSupport.setUp();
		HomeSupport.logIn();
		waitFor(() -> UserProfile.getLastLoginUserInfo(app) != null);
		// Built with the application and a null second argument; run is called directly instead of
		// through the service's schedule.
		UpdateService96096CaseTask task = new UpdateService96096CaseTask(app, null);
		task.run(); // the first check keeps the cases (all new)
		waitFor(() -> shadowOf(nm).size() == 1);
		nm.cancelAll();

		Data.first("service96096Cases", "myid", "960960001").put("dealResult", "超时完单");
		try {
			task.run();
			waitFor(() -> shadowOf(nm).size() == 1);
			// Reads the big text of the only notification, defaulting to empty so the assertion
			// message is never null.
			String text = shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_BIG_TEXT, "");
			// The text must name 投诉 with the new result and must not mention 咨询.
			assertTrue(text, text.contains("投诉 超时完单") && !text.contains("咨询"));
		} finally {
			Data.first("service96096Cases", "myid", "960960001").put("dealResult", "完结");
			UserProfile.getInstance(app).logout(null);
		}
	}
}
