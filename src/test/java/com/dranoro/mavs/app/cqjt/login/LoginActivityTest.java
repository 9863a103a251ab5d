/*
 * Drives the login, register, password-reset and phone-binding screens against the stub server.
 * Fields are filled and views clicked by their shown text through Screens. Each test then checks
 * the alert the screen shows and the state left behind in the shared UserProfile or in the stub's
 * Data tables. Screens.reset runs before each test, so every test starts with the server running
 * and nobody logged in. Tests that need a user either use an account the stub already holds or add
 * one to Data first, and later checks read back what the server stored.
 */
package com.dranoro.mavs.app.cqjt.login;

import static com.dranoro.mavs.app.cqjt.login.Screens.click;
import static com.dranoro.mavs.app.cqjt.login.Screens.nextAlert;
import static com.dranoro.mavs.app.cqjt.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dranoro.mavs.app.cqjt.activity.G2Support;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.user.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Data;

/** Log in with account and password or QQ; register; reset a password; bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		Screens.reset();
	}

	@Test
	public void logsInWithAccountAndPasswordAndRefusesAWrongOne() throws Exception {
		// The same activity is reused for both attempts, so a refused password must leave the
		// screen open and the profile logged out.
		LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
		type(a, R.id.txt_username, "13800000001");
		type(a, R.id.txt_password, "654321");
		click(a, "登录");
		assertEquals("密码错误", nextAlert());
		assertFalse(UserProfile.getInstance(a).isLogged());

		type(a, R.id.txt_password, "123456");
		click(a, "登录");
		// Login finishes asynchronously; the activity finishing is the signal that the profile has
		// been filled, so the checks below must come after this wait.
		G2Support.waitFor(a::isFinishing);
		UserProfile profile = UserProfile.getInstance(a);
		assertTrue(profile.isLogged());
		assertTrue(profile.isAccountActive());
		// The expected name is read from the stub's users record rather than written out, so the
		// test follows whatever nickname the stub data holds.
		assertEquals(Data.first("users", "account", "13800000001").getString("nickName"), profile.getUserInfo().getName());
		assertNotNull(UserProfile.getLastLoginToken(a));
	}

	@Test
	public void qqSignInThatFailsIsReported() throws Exception {
		LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
		// The QQ button must report failure, stay logged out and leave the login screen open
		// rather than finishing it.
		click(a, a.getString(R.string.MMQQAuth));
		assertEquals("登录失败", nextAlert());
		assertFalse(UserProfile.getInstance(a).isLogged());
		assertFalse(a.isFinishing());
	}

	@Test
	public void registersWithAVerificationCode() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		click(login, login.getString(R.string.Register));
		// Only the intent is checked here; the register screen is then built separately, since a
		// started intent does not create the activity by itself.
		assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
		type(a, R.id.txt_username, "13900000077");
		click(a, a.getString(R.string.GetVerifyCode));
		// The code is sent asynchronously. The test waits until the stub has recorded one for this
		// number, then types that code back as a user reading the SMS would.
		G2Support.waitFor(() -> Data.first("verifyCodes", "telephone", "13900000077") != null);
		type(a, R.id.validateEdit, Data.first("verifyCodes", "telephone", "13900000077").getString("code"));
		type(a, R.id.txt_password, "abc123");
		type(a, R.id.txt_confirm_password, "abc123");
		click(a, a.getString(R.string.OK));
		assertEquals(a.getString(R.string.RegisterSuccess), nextAlert());

		// Logging in with the new account shows the registration reached the server, not just that
		// the success alert appeared.
		Screens.logIn("13900000077", "abc123");
		assertTrue(UserProfile.getInstance(a).isLogged());
	}

	@Test
	public void registerFormsTheCodeOrServerRejects() throws Exception {
		RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
		// Each step clears one problem so the next click shows the following check: no number, a
		// number that is too short, no account, passwords that differ, and finally an account that
		// already exists.
		click(a, a.getString(R.string.GetVerifyCode));
		assertEquals("请输入电话号码", nextAlert());
		type(a, R.id.txt_username, "139");
		click(a, a.getString(R.string.GetVerifyCode));
		assertEquals("取得认证码失败 \n手机号码不正确", nextAlert());
		click(a, a.getString(R.string.OK));
		assertEquals(a.getString(R.string.AccountUsernameEmpty), nextAlert());
		type(a, R.id.txt_password, "abc123");
		type(a, R.id.txt_confirm_password, "abc124");
		click(a, a.getString(R.string.OK));
		assertEquals(a.getString(R.string.PasswordsDoNotMatch), nextAlert());
		// This is the account the login test signs in with, so it already exists and registering
		// it again must be refused.
		type(a, R.id.txt_username, "13800000001");
		type(a, R.id.txt_confirm_password, "abc123");
		click(a, a.getString(R.string.OK));
		assertEquals("账号已存在", nextAlert());
	}

	@Test
	public void resetsAPasswordWithACode() throws Exception {
		// A user with a telephone is added first, so the reset screen has an account to send a
		// code to.
		Data.add("users", new org.json.JSONObject().put("account", "13900000088").put("telephone", "13900000088")
				.put("password", "E1DB6F0379E148A24BE84916D1457BD0").put("active", true));
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		click(login, login.getString(R.string.ForgetPassword));
		assertEquals(RetrievePasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		RetrievePasswordActivity a = Robolectric.setupActivity(RetrievePasswordActivity.class);
		type(a, R.id.txt_username, "13900000088");
		click(a, a.getString(R.string.GetVerifyCode));
		G2Support.waitFor(() -> Data.first("verifyCodes", "telephone", "13900000088") != null);
		type(a, R.id.validateEdit, Data.first("verifyCodes", "telephone", "13900000088").getString("code"));
		type(a, R.id.txt_password, "newpass");
		type(a, R.id.txt_confirm_password, "newpass");
		click(a, a.getString(R.string.OK));
		assertEquals(a.getString(R.string.Retrieve_passwordSuccess), nextAlert());

		// Logging in with the new password proves the reset was stored.
		Screens.logIn("13900000088", "newpass");
		assertTrue(UserProfile.getInstance(a).isLogged());
	}

	@Test
	public void bindsAPhoneOnceLoggedIn() throws Exception {
		// Without a login the binding screen refuses before it checks the number.
		TelAuthActivity a = Robolectric.setupActivity(TelAuthActivity.class);
		type(a, R.id.txt_verify, "13911112222");
		click(a, a.getString(R.string.OK));
		assertEquals("请先登录「重庆交通平台」", nextAlert());

		// The user is added inactive and without a telephone, so the final check can see the bind
		// write one.
		Data.add("users", new org.json.JSONObject().put("account", "qqbind").put("password", "E1DB6F0379E148A24BE84916D1457BD0")
				.put("active", false));
		Screens.logIn("qqbind", "123456");
		a = Robolectric.setupActivity(TelAuthActivity.class);
		// Seven digits must be rejected as a bad number before anything is sent.
		type(a, R.id.txt_verify, "1391111");
		click(a, a.getString(R.string.OK));
		assertEquals(a.getString(R.string.PhoneNumberUncorrect), nextAlert());
		type(a, R.id.txt_verify, "13911112222");
		click(a, a.getString(R.string.OK));
		assertEquals(a.getString(R.string.AuthSMSSendSuccess), nextAlert());
		// The bind is checked on the stub's record, not only on the success alert.
		assertEquals("13911112222", Data.first("users", "account", "qqbind").getString("telephone"));
	}
}
