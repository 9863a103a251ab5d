/*
 * Shared helpers for the socket-based tests. setUp gives each test a fresh EventBus default and a
 * running StubServer. click and waitFor drive the Robolectric main looper so that clicks, and then
 * replies delivered from other threads, are handled before assertions run.
 */
package com.dranoro.mavs.app.cqjt.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the socket version's tests share: the server replacement (its socket part on the port
 * after the one of the setting "cqjt.server"), clicks and waiting for replies.
 */
public class G2Support {

	public static void setUp() {
		// screens of earlier tests are still registered on the default EventBus: start a new one
		try {
			// Clearing the static default instance makes the next EventBus.getDefault create a new
			// bus, which drops every subscriber from earlier tests.
			java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
			bus.setAccessible(true);
			bus.set(null, null);
		} catch (ReflectiveOperationException e) {
			// A missing or renamed field fails the test at once rather than leaving the old bus in
			// place.
			throw new IllegalStateException(e);
		}
		StubServer.start();
	}

	/** Clicks the view and lets the main looper run (ButterKnife takes one click per looper pass). */
	public static void click(android.app.Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Without this pass the click's posted work would not have run when the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (the replies come from other threads). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most ten seconds of wall time: with the 20 ms sleep between passes, that is roughly
		// 500 looper passes.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The looper is idled before each check so that results posted by reply threads are
			// handled first.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			// The deadline is checked after the condition, so a condition that turns true on the
			// last pass still succeeds.
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}
}
