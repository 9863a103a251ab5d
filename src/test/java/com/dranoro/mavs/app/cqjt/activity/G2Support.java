package com.dranoro.mavs.app.cqjt.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.SocketServer;

/**
 * What the socket version's tests share: the socket server replacement behind the setting
 * "cqjt.server", what BaseApplication sets up, and waiting for replies.
 */
public class G2Support {

	public static void setUp() {
		System.setProperty("cqjt.server", "127.0.0.1:" + (SocketServer.start(0) - 1));
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
		}
	}

	/** Clicks the view and lets the main looper run (ButterKnife takes one click per looper pass). */
	public static void click(android.app.Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (the replies come from other threads). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}
}
