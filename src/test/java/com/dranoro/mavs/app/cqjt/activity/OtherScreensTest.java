/*
 * Robolectric tests that open three screens the app starts by class name and check each one's
 * first visible reaction. The drive estimate is opened with the same intent the app builds:
 * MoreReferencesActivity.start runs on a real host activity, and the test captures the intent it
 * starts. That screen must report a missing start point, both as first built and after being
 * rebuilt. The bus line map is opened with a route and passes once it reports back. The message
 * centre passes if it shows its title.
 */
package com.dranoro.mavs.app.cqjt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.activity.personalcenter.MessageCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens started by class name only: drive estimate, bus line map, message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	@Before
	public void setUp() {
		G2Support.setUp();
	}

	@Test
	public void driveEstimateAsksForItsStart() {
		MoreReferencesActivity a = driveEstimate().get();
		G2Support.click(a, R.id.query_price_textView);
		assertEquals("请输入起点", ((TextView) a.findViewById(R.id.error_tip_textView)).getText().toString());
	}

	@Test
	public void driveEstimateStaysOpenWhenThePhoneIsTurned() {
		// recreate() destroys the activity and builds a new one, as a rotation does. get() then
		// returns the new instance, so the click and the tip check run on the rebuilt screen.
		MoreReferencesActivity a = driveEstimate().recreate().get();
		G2Support.click(a, R.id.query_price_textView);
		assertEquals("请输入起点", ((TextView) a.findViewById(R.id.error_tip_textView)).getText().toString());
	}

	/** The drive estimate, opened as the app opens it, with the phone's location. */
	private static org.robolectric.android.controller.ActivityController<MoreReferencesActivity> driveEstimate() {
		android.location.Location here = new android.location.Location("gps");
		here.setLatitude(29.552);
		here.setLongitude(106.546);
		// Any started activity can serve as host; start() only needs a context to launch from. The
		// intent is taken from the host's shadow rather than launched, so the test runs the
		// estimate with exactly the extras the app puts in.
		android.app.Activity host = Robolectric.setupActivity(com.dranoro.mavs.app.cqjt.activity.personalcenter.AboutUsActivity.class);
		MoreReferencesActivity.start(host, new AMapLocation(here));
		Intent i = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(MoreReferencesActivity.class, i).setup();
	}

	@Test
	public void busLineMapSearchesItsRoute() throws Exception {
		// Both points are passed as LatLng extras along with the code, route type and mode keys
		// the screen reads. Building the intent directly skips any launcher code.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NavigationMapActivity.class)
				.putExtra("from_latlon", new LatLng(29.552, 106.546)).putExtra("to_latlon", new LatLng(29.608, 106.55))
				.putExtra("city_code", "023").putExtra("ROUTE_TYPE", 1).putExtra("mode", 0);
		// setup() runs create, start and resume, which triggers the route search. The wait accepts
		// either a toast or an alert dialog, whichever form the screen uses to report the result.
		Robolectric.buildActivity(NavigationMapActivity.class, i).setup();
		// the map SDK stand-in finds no bus route
		G2Support.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	@Test
	public void messageCentreOpens() {
		MessageCenterActivity a = Robolectric.setupActivity(MessageCenterActivity.class);
		assertNotNull(a.findViewById(R.id.head_title_tv));
		// The expected title comes from the string resource, so this check follows that resource.
		assertEquals(a.getString(R.string.message_center), ((TextView) a.findViewById(R.id.head_title_tv)).getText().toString());
	}
}
