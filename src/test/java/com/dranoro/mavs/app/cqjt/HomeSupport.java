package com.dranoro.mavs.app.cqjt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dranoro.mavs.app.cqjt.base.module.ModuleInfoManager;
import com.dranoro.mavs.app.cqjt.common.CheckAppVersionTask;
import com.dranoro.mavs.app.cqjt.user.misc.Qq.AuthQQ;
import com.dranoro.mavs.app.cqjt.user.misc.cqjt.AuthCQJT;
import com.dranoro.mavs.app.cqjt.user.UserProfile;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests of the home and its screens share: a fresh start of the program (its singletons
 * were made for an earlier test's application), waiting for the server's replies, logging in.
 */
public class HomeSupport {

	/** Starts the server replacement and forgets the singletons of an earlier run (a restart). */
	public static void setUp() {
		StubServer.start();
		restart();
		set(CheckAppVersionTask.class, "lastCheckTime", 0L);
		UserGuideDialogFragment.isShown = false;
	}

	/**
	 * What a new process would do: the module list and the user profile are read again, and the
	 * phone's last position (of an earlier test) is not known.
	 */
	public static void restart() {
		set(com.dranoro.mavs.app.cqjt.map.TheLocationListener.class, "lastUpdatedLocation", null);
		set(ModuleInfoManager.class, "instance", null);
		set(UserProfile.class, "instance", null);
		set(AuthCQJT.class, "instance", null);
		set(AuthQQ.class, "instance", null);
	}

	private static void set(Class<?> cls, String field, Object value) {
		try {
			java.lang.reflect.Field f = cls.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The phone's GPS fix of now at the point, the location permission granted. */
	public static void fix(double latitude, double longitude) {
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setTime(System.currentTimeMillis());
		shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
	}

	/** Runs the main looper (its clock too) until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** Lets the app run that long: the main looper with its clock, and the other threads. */
	public static void settle(long ms) {
		for (long t = 0; t < ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs the user of the data set in, as the login screen does. */
	public static void logIn() throws InterruptedException {
		final boolean[] done = { false };
		UserProfile.getInstance(RuntimeEnvironment.getApplication()).login(AuthCQJT.class, "13800000001", "123456",
				(result, msg, authData, userInfo, auth) -> done[0] = true);
		waitFor(() -> done[0]);
	}

	/** The screen the activity started last, by class name. */
	public static String started(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
	}
}
