package com.dranoro.mavs.app.cqjt;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The develop screen, run by class name. */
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
}
