/*
 * Covers the account screens against the server that G2Support.setUp starts: logging in,
 * registering with a sent code, resetting a forgotten password and changing a password. Each test
 * builds one screen with Robolectric and fills its fields through `type`. It clicks through
 * G2Support, which runs the main looper once, so checks that need no reply can be asserted at
 * once. Checks that wait on a server reply go through G2Support.waitFor. Results are read from
 * field errors, toasts, dialogs, the next started activity and UserSession.
 */
package com.dranoro.mavs.app.cqjt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.activity.personalcenter.ModifyPasswordActivity;
import com.dranoro.mavs.app.cqjt.base.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in, register with a code, forgot and change password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Runs before every test so that each one gets a new event bus and a running server.
	 */
	@Before
	public void setUp() {
		G2Support.setUp();
	}

	/**
	 * Writes straight into the view found by id, so the id must name a TextView or subclass in the
	 * activity's layout, otherwise the cast throws ClassCastException.
	 */
	private static void type(android.app.Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Returns the validation error set on the field, or null when the screen set none.
	 */
	private static CharSequence error(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getError();
	}

	@Test
	public void logInWithPhoneAndPassword() throws Exception {
		// The first click has empty fields: the username check fails on the screen itself, before
		// any request, so the error is there right after click's single looper pass.
		LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
		G2Support.click(a, R.id.btn_sign_in);
		assertEquals(a.getString(R.string.prompt_not_null), error(a, R.id.username));

		type(a, R.id.username, "13800000001");
		type(a, R.id.password, "999999");
		G2Support.click(a, R.id.btn_sign_in);
		// The rejection comes from another thread, so the test waits until the password field
		// carries an error and only then reads the toast.
		G2Support.waitFor(() -> error(a, R.id.password) != null);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

		// The same screen is reused: the username typed above is still in place and only the
		// password changes.
		type(a, R.id.password, "123456");
		G2Support.click(a, R.id.btn_sign_in);
		// A successful login finishes the screen, so isFinishing marks the moment the reply has
		// been handled and the session has been written.
		G2Support.waitFor(a::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(UserSession.isLoggedIn(a));
		assertEquals("小王", UserSession.getNickName(a));
	}

	@Test
	public void registerWithACode() throws Exception {
		RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
		// With no phone number the send button fails locally, with the same not-null prompt as the
		// login screen.
		G2Support.click(a, R.id.send_valicode);
		assertEquals(a.getString(R.string.prompt_not_null), error(a, R.id.input_phone));

		type(a, R.id.input_phone, "13900000009");
		G2Support.click(a, R.id.send_valicode);
		// verifyCode is a field of RegisterActivity read directly, and six characters means the
		// code reply has arrived; the test then types it back as a user would.
		G2Support.waitFor(() -> a.verifyCode.length() == 6);
		type(a, R.id.imput_valicode, a.verifyCode);
		type(a, R.id.imput_password, "654321");
		G2Support.click(a, R.id.btn_register);
		G2Support.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("注册成功，赠送20积分", shadowOf(welcome).getMessage().toString());
		welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A condition that is already true only makes waitFor run the looper once, so the work
		// posted by the dialog button is done before MainActivity is checked.
		G2Support.waitFor(() -> true);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The 20 points stored in the session match the 20 named in the welcome dialog's message.
		assertEquals(20, UserSession.getPointsCount(a));
	}

	@Test
	public void forgotPasswordIsResetWithACode() throws Exception {
		// Unlike registration, no empty-phone check is made here; the phone is typed before the
		// code is sent.
		ForgetPWDActivity a = Robolectric.setupActivity(ForgetPWDActivity.class);
		type(a, R.id.input_phone, "13800000003");
		G2Support.click(a, R.id.send_valicode);
		G2Support.waitFor(() -> a.verifyCode.length() == 6);
		type(a, R.id.input_valicode, a.verifyCode);
		type(a, R.id.input_newpwd, "333333");
		// Both new-password fields hold the same value, so the reset reaches the server.
		type(a, R.id.input_newpwd_again, "333333");
		G2Support.click(a, R.id.btn_ensure_modify);
		// The reset finishes the screen; the success toast and the move to LoginActivity are
		// checked after that.
		G2Support.waitFor(a::isFinishing);
		assertEquals(a.getString(R.string.czcg), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changePasswordAsksForTheOldOne() throws Exception {
		// The account is written and marked logged in before the screen is built, so both old
		// passwords below are sent for this account.
		Context c = RuntimeEnvironment.getApplication();
		UserSession.setAccount(c, "13800000002");
		UserSession.setLoggedIn(c, true);
		ModifyPasswordActivity a = Robolectric.setupActivity(ModifyPasswordActivity.class);
		type(a, R.id.input_old_pwd, "wrong1");
		type(a, R.id.input_new_pwd, "abcdefg");
		type(a, R.id.input_new_pwd_again, "abcdefg");
		G2Support.click(a, R.id.btn_ensure_modify);
		// A wrong old password shows only a toast, so the wait is on its text and not on a field
		// error.
		G2Support.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// Only the old password is retyped; the two new ones stay as they were.
		type(a, R.id.input_old_pwd, "abcdef");
		G2Support.click(a, R.id.btn_ensure_modify);
		G2Support.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the looper once so the dialog button's work, which starts LoginActivity, is done
		// before the intent is read.
		G2Support.waitFor(() -> true);
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}
}
