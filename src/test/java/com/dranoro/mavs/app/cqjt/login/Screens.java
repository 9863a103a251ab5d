/*
 * Gives the UI tests a small set of steps for driving screens: set a field's text, click a visible
 * view found by its text, wait for the next alert and dismiss it, and log in through the real
 * login screen. click runs the main looper afterwards, so handlers and dialogs posted by the click
 * exist before the caller checks anything. nextAlert polls with G2Support.waitFor over
 * Robolectric's record of shown dialogs. reset should run before each test so the server is up and
 * no login leaks in from an earlier test.
 */
package com.dranoro.mavs.app.cqjt.login;

import static com.dranoro.mavs.app.cqjt.activity.G2Support.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.user.UserProfile;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Steps shared by the account and personal-centre tests: type, click, wait, log in. */
public final class Screens {
	private Screens() {
	}

	/** Starts the server and logs out whoever the process-wide profile still holds. */
	public static void reset() {
		StubServer.start();
		// The profile instance outlives a single test, so without this logout a login from an
		// earlier test would carry into the next one.
		UserProfile.getInstance(RuntimeEnvironment.getApplication()).logout(null);
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Clicks the shown view with exactly this text (or the nearest parent that takes clicks). */
	public static void click(Activity a, String text) {
		// Searches depth-first from the decor view, so any part of the window can match; with
		// duplicate texts the first visible match in tree order wins.
		View v = find(a.getWindow().getDecorView(), text);
		assertTrue("no view " + text, v != null);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
		// Labels inside a clickable row have no listener of their own, so the loop above climbs to
		// the first ancestor that has one; if none has one, the topmost view is clicked.
		v.performClick();
		// Runs what the click posted to the main thread, such as dialogs and UI updates, before
		// returning.
		ShadowLooper.idleMainLooper();
	}

	private static View find(View v, String text) {
		// An invisible view hides its whole subtree, so hidden copies of the same text never
		// match.
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

		/** Waits for a shown alert (not a progress dialog), closes it and returns its message. */
	public static String nextAlert() throws InterruptedException {
		waitFor(() -> shownAlert() != null);
		AlertDialog d = shownAlert();
		// Dismissing the alert lets the next call wait for a new one instead of returning this one
		// again.
		d.dismiss();
		return String.valueOf(shadowOf(d).getMessage());
	}

	public static AlertDialog shownAlert() {
		// ProgressDialog extends AlertDialog, so it is excluded explicitly; the first showing
		// alert in the shown list is returned, or null if none is showing.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) return (AlertDialog) d;
		return null;
	}

	/** Logs in through the login screen. */
	public static void logIn(String account, String password) throws InterruptedException {
		LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
		type(a, com.dranoro.mavs.app.cqjt.R.id.txt_username, account);
		type(a, com.dranoro.mavs.app.cqjt.R.id.txt_password, password);
		click(a, "登录");
		// Login completes asynchronously; waiting for the screen to finish means the profile is
		// logged in when this returns.
		waitFor(a::isFinishing);
	}
}
