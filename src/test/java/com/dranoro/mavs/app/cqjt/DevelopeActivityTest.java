package com.dranoro.mavs.app.cqjt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The develop screen, run by class name; the screen dimming of the broadcast after 20 s idle. */
@RunWith(RobolectricTestRunner.class)
public class DevelopeActivityTest {

	@Before
	public void setUp() {
		HomeSupport.setUp();
	}

	@Test
	public void showsTheDatabaseVersion() {
		DevelopeActivity a = Robolectric.setupActivity(DevelopeActivity.class);
		assertEquals("Database version : 12",
				((TextView) a.findViewById(R.id.text1)).getText().toString());
	}

	@Test
	public void dimsAnIdleScreenAndLooksAgainAfterAWholePeriod() {
		android.app.Activity a = Robolectric.setupActivity(android.app.Activity.class);
		shadowOf(Looper.getMainLooper()).idle();
		new DevelopeActivity.TrunOffScreenTask(a).run(); // no interaction yet
		assertEquals(0.1f, a.getWindow().getAttributes().screenBrightness, 0);
		assertEquals(DevelopeActivity.TrunOffScreenTask.SCREEN_OFF_TIME,
				shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - android.os.SystemClock.uptimeMillis());
	}
}
