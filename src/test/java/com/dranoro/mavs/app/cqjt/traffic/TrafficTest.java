/*
 * Drives the traffic screens under Robolectric against a local stub server and checks what reached
 * the server's tables, the speech helper, toasts, dialogs and list adapters. Every test starts the
 * stub server itself or through section(), lets queued work run with settle or waitFor, and only
 * then asserts. Tests that need a position call fix() before building the screen, so that the
 * location listener already holds that fix when the screen asks for it. State outlives a single
 * test in the TTSHelper instance's message list, the stub server's tables, the default Locale and
 * the login, which is why one test clears the list, another logs out again, and another restores
 * the locale in a finally block.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import static com.dranoro.mavs.app.cqjt.HomeSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.helpers.TTSHelper;
import com.dranoro.mavs.app.cqjt.model.HighwayInfo;
import com.dranoro.mavs.app.cqjt.model.InteractInfo;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The traffic broadcast: polled messages handed to speech, shaking replays, voice and
 * subscription settings kept, a text message posted and broadcast once as nearby information, a text road condition at the fix's address (also on a phone with a decimal comma) and a voice report posted, the photo page here, posting asks a guest to log in first, a road condition shared through
 * its type and confirm dialogs, an empty one refused, a highway section's nodes with what lies
 * between them.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficTest {

	@Test
	public void broadcastReadsThePolledMessagesAloud() throws Exception {
		StubServer.start();
		TrafficActivity a = Robolectric.buildActivity(TrafficActivity.class).setup().get();
		// Gives the screen time to poll the server and hand the messages to the speech helper
		// before the list is read.
		settle(6500);
		boolean read = false;
		// The flag is OR-ed over every message, so the test passes if any one of them names this
		// stretch between the two toll stations.
		for (InteractInfo i : TTSHelper.getInstance(a).allInteractInfos) {
			read |= i.content.contains("翠湖收费站至云台收费站");
		}
		assertTrue(read);
	}

	@Test
	public void postingAsksAGuestToLogInFirst() throws Exception {
		StubServer.start();
		TrafficActivity a = Robolectric.buildActivity(TrafficActivity.class).setup().get();
		a.findViewById(R.id.btn_road_push).performClick();
		settle(300);
		// A guest who taps the post button sees a dialog, which is taken to be the login prompt.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// No activity has been queued, so the post screen was not opened for the guest.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void refusesToShareAnEmptyRoadCondition() throws Exception {
		StubServer.start();
		RoadShareActivity a = Robolectric.buildActivity(RoadShareActivity.class).setup().get();
		settle(500);
		((android.widget.EditText) a.findViewById(R.id.rp_text_content)).setText("");
		// Request code 2 with result code 2 stands for the confirm dialog returning, the same call
		// that posts the report in the share test below; with empty text the screen must refuse
		// with a toast.
		a.onActivityResult(2, 2, null);
		assertEquals("分享内容不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

	}

	@Test
	public void highwaySectionShowsItsNodesAndEvents() throws Exception {
		TrafficHighwayNodeActivity2 a = section().get();
		// Leaves time for the section's nodes and events to load from the stub server into the
		// list.
		settle(2000);
		ListView list = (ListView) a.findViewById(R.id.list_highway_node);
		// three stations, a video point after the first and a work point after the second
		assertEquals(5, list.getAdapter().getCount());
	}

	@Test
	public void aHighwayWorkOpenedStaysShownWhenThePhoneIsTurned() throws Exception {
		org.robolectric.android.controller.ActivityController<TrafficHighwayNodeActivity2> c = section();
		settle(2000);
		ListView list = (ListView) c.get().findViewById(R.id.list_highway_node);
		// The adapter row is built and clicked directly, so the test does not depend on layout or
		// scrolling.
		list.getAdapter().getView(2, null, list).performClick(); // the work point
		settle(1000);
		// recreate() runs the same path as turning the phone, so the dialog survives only if the
		// fragment manager restores it under its class-name tag.
		c.recreate();
		settle(1000);
		android.support.v4.app.DialogFragment work = (android.support.v4.app.DialogFragment) c.get()
				.getSupportFragmentManager().findFragmentByTag(TrafficControlEventDialog.class.getName());
		// The work point lies between these two toll stations, and the restored dialog must still
		// show that pair.
		assertEquals("翠湖收费站 ~ 云台收费站", ((android.widget.TextView) work.getDialog().findViewById(R.id.txt_highway_between_node)).getText().toString());
	}

	/** The nodes of the section 东港收费站 - 云台收费站. */
	private static org.robolectric.android.controller.ActivityController<TrafficHighwayNodeActivity2> section() {
		StubServer.start();
		// Section 501 and its two ends are the data the stub server answers for; the nodes
		// asserted above come from it.
		HighwayInfo section = new HighwayInfo();
		section.sectionId = 501;
		section.start = "东港收费站";
		section.end = "云台收费站";
		// The cast selects putExtra's Parcelable overload, and the screen reads the section back
		// under the key "HighwayInfo".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficHighwayNodeActivity2.class)
				.putExtra("HighwayInfo", (android.os.Parcelable) section);
		// The controller is returned instead of the activity so that a caller can recreate the
		// screen.
		return Robolectric.buildActivity(TrafficHighwayNodeActivity2.class, intent).setup();
	}

	@Test
	public void sharesARoadConditionWithTypeTextPhotoAndPlace() throws Exception {
		StubServer.start();
		RoadShareActivity a = Robolectric.buildActivity(RoadShareActivity.class).setup().get();
		settle(500);
		// a photo from the camera, which writes image.png
		android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(
				new java.io.File(android.os.Environment.getExternalStorageDirectory(), "image.png"))) {
			bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		// Request code 0 with RESULT_OK makes the screen take the image.png just written as its
		// photo.
		a.onActivityResult(0, android.app.Activity.RESULT_OK, null);
		((android.widget.EditText) a.findViewById(R.id.rp_text_content)).setText("南湖路口");
		// Choosing a road condition type opens the confirm dialog screen instead of posting at
		// once.
		a.findViewById(R.id.road_traffic3).performClick();
		assertEquals(RoadShareDialogActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The confirm result posts the report; the screen finishes once the upload is done, which
		// is what waitFor waits on.
		a.onActivityResult(2, 2, null);
		com.dranoro.mavs.app.cqjt.HomeSupport.waitFor(() -> a.isFinishing());
		// The newest row of roadNews is the one just posted.
		org.json.JSONObject n = stubserver.Data.table("roadNews").get(stubserver.Data.table("roadNews").size() - 1);
		// The stored content is the typed text with the chosen type's label appended, "南湖路口" plus
		// "拥堵".
		assertEquals("南湖路口拥堵", n.getString("content"));
		// att1 is present only when the photo was uploaded with the text.
		assertTrue(n.has("att1"));
	}

	@Test
	public void shakingReplaysAndTheSettingsAreKept() throws Exception {
		StubServer.start();
		android.hardware.SensorManager sm = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		// Registers an accelerometer, so the traffic screen has a sensor to listen to for shakes.
		shadowOf(sm).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
		TrafficActivity a = Robolectric.buildActivity(TrafficActivity.class).setup().get();
		settle(500);
		// Four readings of plus and minus 20 on the x axis, separated by real 150 ms sleeps, make
		// up the shake that should trigger the replay toast.
		for (int i = 0; i < 4; i++) {
			shadowOf(sm).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(
					sm.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER), new float[] { i % 2 == 0 ? 20 : -20, 0, 0 }).build());
			Thread.sleep(150);
		}
		assertEquals("(摇动手机) 直播间语音信息重播", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.btn_voice).performClick();
		settle(300);
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		// Turns voice off and ticks checkBox2; btn1 then confirms and stores the settings.
		d.findViewById(R.id.toggle_voice).performClick();
		d.findViewById(R.id.checkBox2).performClick();
		d.findViewById(R.id.btn1).performClick();
		settle(300);
		// A fresh activity can only see the choices if they were persisted, not just held by the
		// first screen.
		TrafficActivity again = Robolectric.buildActivity(TrafficActivity.class).setup().get();
		assertEquals(false, again.isVoiceEnable());
		// "134" is the subscription string stored after checkBox2 has been ticked.
		assertEquals("134", again.getSubscription());
	}

	@Test
	public void recordsAndPostsAVoiceReport() throws Exception {
		StubServer.start();
		RoadVoiceShareActivity a = Robolectric.buildActivity(RoadVoiceShareActivity.class).setup().get();
		android.view.View button = a.findViewById(R.id.recordBtn);
		// Pressing the record button starts recording; obtain takes down time, event time, action,
		// x, y and meta state.
		button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		settle(1000);
		// Releasing the button after about a second stops the recording and posts it, after which
		// the screen finishes.
		button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		com.dranoro.mavs.app.cqjt.HomeSupport.waitFor(() -> a.isFinishing());
		java.util.List<org.json.JSONObject> news = stubserver.Data.table("roadNews");
		org.json.JSONObject n = news.get(news.size() - 1);
		// A voice report is stored with the fixed content "语音路况" and the recording in att1.
		assertEquals("语音路况", n.getString("content"));
		assertTrue(n.has("att1"));
	}

	@Test
	public void aPostedTextMessageIsBroadcastOnceAmongTheNearby() throws Exception {
		StubServer.start();
		fix(29.5585, 106.553);
		TTSHelper.getInstance(RuntimeEnvironment.getApplication()).allInteractInfos.clear(); // none heard yet, as in a new process
		TrafficSharePushActivity s = Robolectric.buildActivity(TrafficSharePushActivity.class).setup().get();
		// The screen must hold a location before posting, since the message is sent with the
		// position of the fix.
		com.dranoro.mavs.app.cqjt.HomeSupport.waitFor(() -> s.getLocationInfo() != null);
		// Tab 1 is the tab with the text message field and the upload button.
		s.getTabHost().setCurrentTab(1);
		settle(500);
		((android.widget.EditText) s.findViewById(R.id.rp_text_content)).setText("大家注意");
		s.findViewById(R.id.btn_traffic_upload).performClick();
		// Waits until the exchanges table holds the message, so the traffic screen below can
		// receive it.
		com.dranoro.mavs.app.cqjt.HomeSupport.waitFor(() -> !stubserver.Data.where("exchanges", "content", "大家注意").isEmpty());

		TrafficActivity a = Robolectric.buildActivity(TrafficActivity.class).setup().get();
		settle(16000); // three polls
		ListView nearby = (ListView) a.findViewById(R.id.list_chat);
		int times = 0;
		for (int i = 0; i < nearby.getAdapter().getCount(); i++) {
			// Counts list items ending in the text; exactly one across three polls means the
			// message is shown among the nearby ones and is not added again on later polls.
			times += ((InteractInfo) nearby.getAdapter().getItem(i)).content.endsWith("大家注意") ? 1 : 0;
		}
		assertEquals(1, times);
	}

	@Test
	public void postsATextRoadConditionWithTheAddressOfTheFix() throws Exception {
		StubServer.start();
		// Posting a road condition needs a logged-in user; restart() below logs out again for the
		// later tests.
		com.dranoro.mavs.app.cqjt.HomeSupport.logIn();
		// a fix that the coordinate correction moves onto 新城广场 of the map data
		fix(29.5593, 106.5489);
		TrafficRoadPushActivity a = Robolectric.buildActivity(TrafficRoadPushActivity.class).setup().get();
		com.dranoro.mavs.app.cqjt.HomeSupport.waitFor(() -> a.getLocationInfo() != null);
		settle(300);
		a.findViewById(R.id.btnUpload).performClick();
		// The expected content is the address found for the corrected fix, a line break, then the
		// default type "拥堵".
		com.dranoro.mavs.app.cqjt.HomeSupport.waitFor(() -> !stubserver.Data.where("roadNews", "content", "新城区新城广场附近\n拥堵").isEmpty());

		com.dranoro.mavs.app.cqjt.HomeSupport.restart(); // logged out again
	}

	@Test
	public void findsTheAddressOfTheFixOnAPhoneWithADecimalComma() throws Exception {
		StubServer.start();
		java.util.Locale before = java.util.Locale.getDefault();
		// Germany formats decimals with a comma, so a coordinate printed with the default locale
		// reads "29,5593"; the address lookup must still find 新城广场.
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			fix(29.5593, 106.5489);
			TrafficRoadPushActivity a = Robolectric.buildActivity(TrafficRoadPushActivity.class).setup().get();
			com.dranoro.mavs.app.cqjt.HomeSupport.waitFor(() -> a.getLocationInfo() != null);
			// The screen shows the address it found for the fix as a toast.
			assertEquals("新城区新城广场附近", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		} finally {
			// Restored in finally so that later tests run under the earlier locale even if this
			// one fails.
			java.util.Locale.setDefault(before);
		}
	}

	/** A GPS fix of now (the app's listener keeps it, in place of an earlier test's). */
	private static void fix(double lat, double lon) {
		// Without the fine location permission the listener could not start updates.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		com.dranoro.mavs.app.cqjt.map.TheLocationListener.startLocationUpdate(RuntimeEnvironment.getApplication());
		// The injected fix takes the place of any fix kept from an earlier test, so each test sees
		// its own position.
		com.dranoro.mavs.app.cqjt.HomeSupport.fix(lat, lon);
		settle(100);
	}

	@Test
	public void photoScreenLoadsTheEventsJoinPageFromTheServer() throws Exception {
		StubServer.start();
		com.dranoro.mavs.app.cqjt.trafficphoto.TrafficTakePhotoActivity a = Robolectric
				.buildActivity(com.dranoro.mavs.app.cqjt.trafficphoto.TrafficTakePhotoActivity.class).setup().get();
		settle(300);
		String page = shadowOf((android.webkit.WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
		// The expected address is built from the cqjt.server system property, the address the stub
		// server runs at.
		assertEquals("http://" + System.getProperty("cqjt.server") + "/10407/join.do", page);
	}

}
