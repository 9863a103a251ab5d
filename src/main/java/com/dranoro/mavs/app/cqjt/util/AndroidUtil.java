/*
 * Static helpers over Android views, packages, windows and notifications. Every id lookup goes
 * through findView, and the private setText, getText, setVisibility and setImage helpers check the
 * view's type or null before acting. Package lookups return 0, "" or null instead of throwing.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View, package, window and notification helpers. The view helpers look the view up by id and do
 * nothing when it is not there.
 */
public class AndroidUtil {
	/**
	 * Channel id shared by every notification this class posts.
	 */
	private static final String NOTIFICATION_CHANNEL = "cqjt";

	/**
	 * Example: 16 dp at density 2.0 gives 32 px; the cast truncates, so 3 dp at density 1.5 gives
	 * 4, not 4.5.
	 */
	public static int dpToPx(Context ctx, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				ctx.getResources().getDisplayMetrics());
	}

	/** Null when there is no view with this id. */
	public static View findView(View parent, int viewId) {
		return parent.findViewById(viewId);
	}

	public static View findView(Activity act, int viewId) {
		return act.findViewById(viewId);
	}

	public static void setText(View parent, int viewId, String text) {
		setText(findView(parent, viewId), text);
	}

	public static void setText(View parent, int viewId, int textId) {
		// The string resource is resolved even when the view is missing.
		setText(findView(parent, viewId), parent.getContext().getString(textId));
	}

	public static void setText(Activity act, int viewId, String text) {
		setText(findView(act, viewId), text);
	}

	public static void setText(Activity act, int viewId, int textId) {
		setText(findView(act, viewId), act.getString(textId));
	}

	private static void setText(View v, String text) {
		// instanceof is false for null, so both a missing view and a non-text view are skipped.
		if (v instanceof TextView) {
			((TextView) v).setText(text);
		}
	}

	public static String getText(View parent, int viewId) {
		// With a null default, a missing view or empty text returns null.
		return getText(findView(parent, viewId), (String) null);
	}

	public static String getText(Activity act, int viewId) {
		return getText(findView(act, viewId), (String) null);
	}

	/** defaultValue when the view is missing or its text is empty. */
	public static String getText(View parent, int viewId, String defaultValue) {
		return getText(findView(parent, viewId), defaultValue);
	}

	public static String getText(Activity act, int viewId, String defaultValue) {
		return getText(findView(act, viewId), defaultValue);
	}

	private static String getText(View v, String defaultValue) {
		if (v instanceof TextView) {
			String s = ((TextView) v).getText().toString();
			// Only empty text falls back; whitespace-only text is returned as is.
			if (s.length() > 0) {
				return s;
			}
		}
		return defaultValue;
	}

	/** Hidden views are GONE. */
	public static void setViewVisible(View parent, int viewId, boolean visible) {
		setVisibility(findView(parent, viewId), visible ? View.VISIBLE : View.GONE);
	}

	public static void setViewVisible(Activity act, int viewId, boolean visible) {
		setVisibility(findView(act, viewId), visible ? View.VISIBLE : View.GONE);
	}

	/** Hidden views are INVISIBLE, so they keep their place. */
	public static void setViewVisible2(View parent, int viewId, boolean visible) {
		setVisibility(findView(parent, viewId), visible ? View.VISIBLE : View.INVISIBLE);
	}

	private static void setVisibility(View v, int visibility) {
		if (v != null) {
			v.setVisibility(visibility);
		}
	}

	public static void setViewImage(View parent, int viewId, int resImageId) {
		setImage(findView(parent, viewId), resImageId);
	}

	public static void setViewImage(Activity act, int viewId, int resImageId) {
		setImage(findView(act, viewId), resImageId);
	}

	private static void setImage(View v, int resImageId) {
		if (v instanceof ImageView) {
			((ImageView) v).setImageResource(resImageId);
		}
	}

	public static void hideSoftInputKeyboard(Activity act) {
		View focus = act.getCurrentFocus();
		// Without a focused view there is no window token, so the keyboard is left alone.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** Null if the package cannot be found. */
	public static PackageInfo getPackageInfo(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int getCurrentVersionCode(Context ctx) {
		PackageInfo info = getPackageInfo(ctx);
		// 0 and "" are what callers get when the package lookup fails.
		return info == null ? 0 : info.versionCode;
	}

	public static String getCurrentVersionName(Context ctx) {
		PackageInfo info = getPackageInfo(ctx);
		return info == null ? "" : info.versionName;
	}

	public static String getDisplayInfo(Resources res) {
		DisplayMetrics dm = res.getDisplayMetrics();
		return "display " + dm.widthPixels + "x" + dm.heightPixels + " density " + dm.density
				+ " dpi " + dm.densityDpi;
	}

	/** Identity of an object as hex text, to tell instances apart in logs. */
	public static String getObjectId(Object o) {
		// identityHashCode ignores any overridden hashCode, so equal objects still print different
		// ids, though distinct objects can share one.
		return Integer.toHexString(System.identityHashCode(o));
	}

	/**
	 * false keeps the screen on (it does not lock) while the activity is shown; true lets it lock
	 * again.
	 */
	public static void setScreenLockEnable(Activity act, boolean enable) {
		if (enable) {
			act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * Test switch: true darkens the screen fully, false gives the brightness back to the system.
	 */
	public static void test_setScreenOffEnable(Activity act, boolean enable) {
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		// 0f is the darkest override; BRIGHTNESS_OVERRIDE_NONE removes the override.
		lp.screenBrightness = enable ? 0f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		act.getWindow().setAttributes(lp);
	}

	/**
	 * Posts a notification that opens the intent's screen when tapped; a new one replaces the
	 * last.
	 */
	public static void sendNotification(Context ctx, String title, String msg, Intent intent) {
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// API 26 and later require a channel; older releases build without one.
		if (Build.VERSION.SDK_INT >= 26) {
			// The channel's user-visible name is taken from the title of each call.
			nm.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, title,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(ctx, NOTIFICATION_CHANNEL);
		} else {
			builder = new Notification.Builder(ctx);
		}
		// With request code 0 and FLAG_UPDATE_CURRENT, an intent that matches an earlier one
		// reuses its PendingIntent with the new extras.
		PendingIntent pi = PendingIntent.getActivity(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The app's own icon serves as the small icon, and BigTextStyle lets a long message
		// expand.
		builder.setSmallIcon(ctx.getApplicationInfo().icon).setContentTitle(title).setContentText(msg)
				.setStyle(new Notification.BigTextStyle().bigText(msg)).setContentIntent(pi)
				.setAutoCancel(true);
		// The fixed id 0 is what makes each new notification replace the previous one.
		nm.notify(0, builder.build());
	}
}
