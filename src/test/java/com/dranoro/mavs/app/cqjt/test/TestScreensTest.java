package com.dranoro.mavs.app.cqjt.test;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dranoro.mavs.app.cqjt.HomeSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test screens, run by class name. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

	@Before
	public void setUp() {
		HomeSupport.setUp();
	}

	@Test
	public void eachTestScreenOpens() {
		for (Class<? extends Activity> cls : java.util.List.of(TestFragmentActivity.class, TestMapActivity.class,
				TestTabFragmentActivity.class, TestTabFragmentActivity2.class)) {
			Activity a = Robolectric.buildActivity(cls).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(cls.getName(), a.isFinishing());
		}
	}
}
