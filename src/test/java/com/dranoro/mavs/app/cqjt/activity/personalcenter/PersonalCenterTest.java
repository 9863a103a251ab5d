/*
 * Robolectric tests for the personal-center screens: sending feedback, editing one's own profile,
 * and the points lottery with its redeem page. Each test signs a user in by writing the
 * UserSession fields on the application context, builds the activity, and presses buttons by view
 * id through G2Support.click. It then polls with G2Support.waitFor until an asynchronous outcome
 * appears: a finishing activity, a toast, an alert dialog or a started activity. Session values
 * are shared by every activity built afterwards, so a later signIn replaces the earlier user for
 * the next screen built.
 */
package com.dranoro.mavs.app.cqjt.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.activity.G2Support;
import com.dranoro.mavs.app.cqjt.activity.WebViewActivity;
import com.dranoro.mavs.app.cqjt.base.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

	@Before
	public void setUp() {
		// Runs before every test, so each one starts from the same G2Support preparation.
		G2Support.setUp();
	}

	/** Signs in a user of the data set the way LoginActivity stores it. */
	private static void signIn(int userId, String account, String name) {
		// All fields go on the application context, not an activity, so any activity built after
		// this call reads the same signed-in user.
		Context c = RuntimeEnvironment.getApplication();
		UserSession.setUserId(c, userId);
		UserSession.setAccount(c, account);
		UserSession.setUserName(c, name);
		UserSession.setSex(c, "男");
		UserSession.setLoggedIn(c, true);
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneIsRefused() throws Exception {
		PropersedFeedbackActivity a = Robolectric.setupActivity(PropersedFeedbackActivity.class);
		G2Support.click(a, R.id.btn_commit);
		// With the advice field still empty, the commit is refused and the not-null prompt is set
		// as the field's error instead.
		assertEquals(a.getString(R.string.prompt_not_null), ((TextView) a.findViewById(R.id.input_advice)).getError());

		((TextView) a.findViewById(R.id.input_advice)).setText("站台指示牌看不清");
		G2Support.click(a, R.id.btn_commit);
		// The submit completes asynchronously; the screen finishing is the sign that it went
		// through, and the success toast is checked only after that.
		G2Support.waitFor(a::isFinishing);
		assertEquals(a.getString(R.string.czcg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myInfoIsSavedAndABadMailIsRefused() throws Exception {
		signIn(1, "13800000001", "小王");
		MyInfomationActivity a = Robolectric.setupActivity(MyInfomationActivity.class);
		G2Support.click(a, R.id.head_edit);
		((EditText) a.findViewById(R.id.mail)).setText("not-a-mail");
		((EditText) a.findViewById(R.id.address)).setText("南岸区南坪");
		G2Support.click(a, R.id.btn_modify_ensure);
		// A mail without the form of an address is refused on the mail field, even though the
		// address field is valid.
		assertEquals(a.getString(R.string.error_invalid_email), ((EditText) a.findViewById(R.id.mail)).getError());

		((EditText) a.findViewById(R.id.mail)).setText("wang@example.org");
		G2Support.click(a, R.id.btn_modify_ensure);
		// Saving is asynchronous, so the test polls for the success toast before reading the
		// stored mail back from UserSession.
		G2Support.waitFor(() -> a.getString(R.string.czcg).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("wang@example.org", UserSession.getEmail(a));
	}

	@Test
	public void lotteryDrawsOnPointsAndTheRedeemPageOpens() throws Exception {
		signIn(2, "13800000002", "小李");
		// User 2's screen is expected to refuse the draw: the dialog must say the points are
		// insufficient.
		MyPointsActivity poor = Robolectric.setupActivity(MyPointsActivity.class);
		G2Support.click(poor, R.id.lotterydraw);
		G2Support.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("积分不足"));
		// Clears the recorded dialog so the next waitFor cannot be satisfied by this old refusal.
		ShadowAlertDialog.reset();

		// Overwrites the session with user 1 before the second screen is built, so that screen
		// draws with user 1's points.
		signIn(1, "13800000001", "小王");
		MyPointsActivity a = Robolectric.setupActivity(MyPointsActivity.class);
		G2Support.click(a, R.id.lotterydraw);
		G2Support.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertNotNull(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		G2Support.click(a, R.id.experience);
		G2Support.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The redeem page URL carries the signed-in account as its phone parameter, here
		// 13800000001.
		assertTrue(web.getStringExtra("url").contains("type=sale&phone=13800000001"));
	}
}
