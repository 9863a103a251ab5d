/*
 * Checks the two services the home screen starts, and how each behaves when run alone.
 * HomeSupport.setUp runs before each test. The location tests feed a fix through HomeSupport.fix
 * and poll LocationService's stored coordinates. The update test inspects BootBroadcastService's
 * taskList before and after destroy.
 */
package com.dranoro.mavs.app.cqjt.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dranoro.mavs.app.cqjt.HomeSupport;
import com.dranoro.mavs.app.cqjt.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** The services the home starts: the location keeper and the periodic updates. */
@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		HomeSupport.setUp();
	}

	@Test
	public void theHomeStartsTheLocationAndUpdateServices() {
		Robolectric.setupActivity(MainActivity.class);
		Set<String> started = new HashSet<>();
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null) started.add(i.getComponent().getClassName());
		assertTrue(started.contains(LocationService.class.getName()));
		assertTrue(started.contains(BootBroadcastService.class.getName()));
	}

	@Test
	public void theLocationServiceKeepsTheLatestFix() throws Exception {
		HomeSupport.fix(29.6, 106.5);
		ServiceController<LocationService> c = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
		// The float comparison is exact, so the stored latitude must round to the same float as
		// 29.6f.
		HomeSupport.waitFor(() -> LocationService.getLatitude(app) == 29.6f);
		assertEquals(106.5f, LocationService.getLongitude(app), 0f);
		c.destroy();
	}

	@Test
	public void theLocationServiceKeepsTheFixOnAPhoneWithADecimalComma() throws Exception {
		Locale phone = Locale.getDefault();
		// Germany's locale writes 29.6 as "29,6", so locale-dependent formatting or parsing of the
		// fix would change the result. The same assertions must still hold, and finally restores
		// the default locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			HomeSupport.fix(29.6, 106.5);
			ServiceController<LocationService> c = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
			HomeSupport.waitFor(() -> LocationService.getLatitude(app) == 29.6f);
			assertEquals(106.5f, LocationService.getLongitude(app), 0f);
			c.destroy();
		} finally {
			Locale.setDefault(phone);
		}
	}

	@Test
	public void theUpdateServiceSchedulesItsTasksUntilDestroyed() {
		ServiceController<BootBroadcastService> c = Robolectric.buildService(BootBroadcastService.class).create().startCommand(0, 1);
		// startCommand has scheduled exactly two tasks, in this order.
		assertEquals(2, c.get().taskList.size());
		assertTrue(c.get().taskList.get(0) instanceof UpdateFavoriteFlightInfoTask);
		assertTrue(c.get().taskList.get(1) instanceof UpdateService96096CaseTask);
		// Advances the main looper 11 minutes so scheduled runs happen before destroy.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(11));
		c.destroy();
		// destroy leaves taskList empty.
		assertEquals(0, c.get().taskList.size());
	}
}
