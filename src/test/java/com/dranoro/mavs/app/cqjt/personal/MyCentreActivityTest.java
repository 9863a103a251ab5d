/*
 * Walks through the personal centre and the screens it opens: log out, a login that the server
 * expires, violations for the user's own plate or for a typed plate, ETC toll records, events,
 * points redemption, subscriptions and the update check. Users are added to the stub's Data with
 * the fields a screen reads and logged in through Screens.logIn. Started screens are followed with
 * next, which checks the intent's target and builds that activity from it. Screens.reset before
 * each test gives a running server and a logged-out profile.
 */
package com.dranoro.mavs.app.cqjt.personal;

import static com.dranoro.mavs.app.cqjt.login.Screens.click;
import static com.dranoro.mavs.app.cqjt.login.Screens.logIn;
import static com.dranoro.mavs.app.cqjt.login.Screens.nextAlert;
import static com.dranoro.mavs.app.cqjt.activity.G2Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.login.LoginActivity;
import com.dranoro.mavs.app.cqjt.login.Screens;
import com.dranoro.mavs.app.cqjt.user.UserProfile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;

/**
 * The personal centre: log out, login expiry, violations, ETC, events, points, subscriptions and
 * the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCentreActivityTest {

	@Before
	public void setUp() {
		Screens.reset();
	}

	private static void addUser(String account, String carNo, String etcCardNo, String idCardNo) throws Exception {
		// The telephone equals the account. Empty strings for plate or card numbers are how a test
		// gives a user none of them.
		Data.add("users", new JSONObject().put("account", account).put("telephone", account)
				.put("password", "E1DB6F0379E148A24BE84916D1457BD0").put("active", true)
				.put("carNo", carNo).put("etcCardNo", etcCardNo).put("idCardNo", idCardNo));
	}

	/** The screen the activity started, set up from its intent. */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Takes the next started intent off the shadow's queue, so each call checks a different
		// start.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// Building from the intent hands its extras to the new screen, as a real start would.
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	@Test
	public void logsOut() throws Exception {
		logIn("13800000001", "123456");
		MyCentreActivity a = Robolectric.setupActivity(MyCentreActivity.class);
		// While logged in this item logs out; once logged out it opens the login screen, as the
		// end of this test shows.
		click(a, a.getString(R.string.person_title_login));
		AlertDialog confirm = Screens.shownAlert();
		assertEquals("是否要退出「重庆交通平台」?", String.valueOf(shadowOf(confirm).getMessage()));
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // the code's OK slot
		// Runs the logout posted by the button, so the confirmation alert and the cleared profile
		// are in place before the checks.
		ShadowLooper.idleMainLooper();
		assertEquals("您已退出「重庆交通平台」!\n", nextAlert());
		assertFalse(UserProfile.getInstance(a).isLogged());
		// Logging out must also drop the saved token, not only the logged-in flag.
		assertNull(UserProfile.getLastLoginToken(a));

		// Items that need an account must now ask for a login.
		click(a, a.getString(R.string.person_title_maintain));
		assertEquals(a.getString(R.string.PleaseCheckLoginFirst), nextAlert());
		click(a, a.getString(R.string.person_title_login));
		next(a, LoginActivity.class);
	}

	@Test
	public void loginExpiresAtTheServersTimeout() throws Exception {
		// The stub ends this user's session after 6000 ms. The profile has to notice the expiry by
		// itself, which the wait below polls for.
		Data.add("users", new JSONObject().put("account", "short").put("password", "E1DB6F0379E148A24BE84916D1457BD0")
				.put("active", true).put("sessionMillis", 6000));
		logIn("short", "123456");
		MyCentreActivity a = Robolectric.setupActivity(MyCentreActivity.class);
		assertTrue(UserProfile.getInstance(a).isLogged());
		waitFor(() -> !UserProfile.getInstance(a).isLogged());
		click(a, a.getString(R.string.person_title_subscription));
		// After expiry the centre must treat the user as logged out.
		assertEquals(a.getString(R.string.PleaseCheckLoginFirst), nextAlert());
	}

	@Test
	public void showsTheViolationsOfMyPlate() throws Exception {
		addUser("13900000104", "渝A12345", "", "");
		logIn("13900000104", "123456");
		MyCentreActivity a = Robolectric.setupActivity(MyCentreActivity.class);
		click(a, a.getString(R.string.person_title_violator));
		PeccancyActivity list = next(a, PeccancyActivity.class);
		// The plate reaches the violations screen through the cartNum extra.
		assertEquals("渝A12345", list.getIntent().getStringExtra("cartNum"));
		ListView lv = list.findViewById(R.id.pecc_list);
		// The adapter is set only after the load returns, so it is polled for before counting
		// rows.
		waitFor(() -> lv.getAdapter() != null);
		// The stub holds exactly one violation for this plate.
		assertEquals(1, lv.getAdapter().getCount());
		// The row is clicked by its shown text, which opens the detail for that violation.
		click(list, "超速行驶");
		PeccancyInfoActivity info = next(list, PeccancyInfoActivity.class);
		assertEquals("渝A12345", ((TextView) info.findViewById(R.id.txt_pecc_info_num)).getText().toString());
		assertEquals("高速公路执法总队", ((TextView) info.findViewById(R.id.txt_pecc_info_bumen)).getText().toString());
	}

	@Test
	public void violationsWantALoginAndAPlate() throws Exception {
		MyCentreActivity a = Robolectric.setupActivity(MyCentreActivity.class);
		click(a, a.getString(R.string.person_title_violator));
		// Without a login, the violations item asks the user to finish registering.
		assertEquals(a.getString(R.string.TRCompleteRegistration), nextAlert());

		addUser("13900000101", "", "", "");
		logIn("13900000101", "123456");
		// The centre screen opened before the login is reused, so it must check the login at click
		// time, not at creation.
		click(a, a.getString(R.string.person_title_violator));
		// A logged-in user without a plate gets a toast rather than an alert.
		assertEquals("没有车牌信息,请到\"个人信息维护中\"补全信息", ShadowToast.getTextOfLatestToast());
		click(a, a.getString(R.string.person_title_ETC));
		// Without card data the ETC item gives the same kind of toast.
		assertEquals("请到\"个人信息维护中\"补全信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void looksUpAnEnteredPlate() throws Exception {
		PeccancySeachNumActivity num = Robolectric.setupActivity(PeccancySeachNumActivity.class);
		((TextView) num.findViewById(R.id.edit_cx_num)).setText("A12345");
		num.findViewById(R.id.queding).performClick();
		// The typed plate is handed back as a result with code 1001, and the screen finishes.
		assertEquals(1001, shadowOf(num).getResultCode());
		assertTrue(num.isFinishing());

		PeccancySeachActivity search = Robolectric.setupActivity(PeccancySeachActivity.class);
		search.findViewById(R.id.btn_pecc_ok).performClick();
		// With no plate the search refuses before starting anything.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// The two screens were built separately, so the plate screen's result is passed to the
		// search screen by hand, with request code 2 and result code 1001.
		search.onActivityResult(2, 1001, shadowOf(num).getResultIntent());
		search.findViewById(R.id.btn_pecc_ok).performClick();
		PeccancyActivity list = next(search, PeccancyActivity.class);
		ListView lv = list.findViewById(R.id.pecc_list);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(1, lv.getAdapter().getCount());
	}

	@Test
	public void showsMyEtcRecordsOfTheLastWeek() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		// The second record is ten days old: 10 × 24 × 3600 × 1000 = 864,000,000 ms before now,
		// outside the week the ETC screen lists.
		String now = f.format(new Date()), old = f.format(new Date(System.currentTimeMillis() - 10L * 24 * 3600 * 1000));
		for (String day : new String[] { now, old }) {
			Data.add("etcRecords", new JSONObject().put("cardNo", "5001000000000009").put("vehplate", "渝B00009")
					.put("endateTime", day).put("ensfz", "东港收费站").put("exdateTime", day).put("exsfz", "云台收费站").put("fee", "20.0"));
		}
		// The user's plate and card match both records, so only the date decides which one is
		// shown.
		addUser("13900000102", "渝B00009", "5001000000000009", "500101199001010009");
		logIn("13900000102", "123456");
		MyCentreActivity a = Robolectric.setupActivity(MyCentreActivity.class);
		click(a, a.getString(R.string.person_title_ETC));
		ETCActivity etc = next(a, ETCActivity.class);
		ListView lv = etc.findViewById(R.id.lv_record);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount()); // the header row and today's record
	}

	@Test
	public void showsAnEvent() throws Exception {
		MyCentreActivity a = Robolectric.setupActivity(MyCentreActivity.class);
		click(a, a.getString(R.string.person_title_event));
		PlayActivity play = next(a, PlayActivity.class);
		ListView lv = play.findViewById(R.id.listplay);
		// The item click below uses the first on-screen child, which exists only after layout, so
		// child views are waited for as well.
		waitFor(() -> lv.getAdapter() != null && lv.getChildCount() > 0);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		PlayByInActivity detail = next(play, PlayByInActivity.class);
		// The detail must show the content of the event that was tapped.
		assertEquals("乘坐轨道交通1号线、2号线集点赢礼品。",
				((TextView) detail.findViewById(R.id.tv_activity_content)).getText().toString());
	}

	@Test
	public void redeemsPointsAndReadsTheRules() throws Exception {
		// The points screens need no login. The flow goes redeem, read the rules, redeem now, then
		// return to the centre.
		IntegeralActivity points = Robolectric.setupActivity(IntegeralActivity.class);
		points.findViewById(R.id.txtfree).performClick();
		PointsForActivity pointsFor = next(points, PointsForActivity.class);
		pointsFor.findViewById(R.id.txtfindall).performClick();
		next(pointsFor, IntegralRulesForDetailsActivity.class);
		pointsFor.findViewById(R.id.txtimdate).performClick();
		PointsForSccessActivity done = next(pointsFor, PointsForSccessActivity.class);
		done.findViewById(R.id.txtreturn).performClick();
		next(done, MyCentreActivity.class);
	}

	@Test
	public void subscriptionsAreAnnouncedOnly() throws Exception {
		logIn("13800000001", "123456");
		MyCentreActivity a = Robolectric.setupActivity(MyCentreActivity.class);
		click(a, a.getString(R.string.person_title_subscription));
		PersonalSubscriptionActivity s = next(a, PersonalSubscriptionActivity.class);
		s.findViewById(R.id.btn_finish).performClick();
		// Finishing a subscription only shows a not-yet-available alert.
		assertEquals("此功能暂未开发敬请期待", nextAlert());
	}

	@Test
	public void checksForAnUpdate() throws Exception {
		MyCentreActivity a = Robolectric.setupActivity(MyCentreActivity.class);
		click(a, a.getString(R.string.person_title_updata));
		// The stub reports no newer version, so the check ends in the up-to-date alert.
		assertEquals("当前版本:1.0,已是最新版本", nextAlert());
	}
}
