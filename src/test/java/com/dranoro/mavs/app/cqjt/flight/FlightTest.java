/*
 * Robolectric tests of the flight screens against StubServer, started fresh before each test.
 * timeInfo finds the list fragment by its class-name tag and waits until its load task is cleared;
 * only then is its adapter read. filter() and pick() drive the filter and picker screens through
 * start-for-result handoffs. Each screen is built from the caught intent, and its result is passed
 * back to the caller by hand. The favourite test points StubServer.clock at the phone's clock from
 * 07:58, so the background service sees the 08:00 departure, then restores it.
 */
package com.dranoro.mavs.app.cqjt.flight;

import static com.dranoro.mavs.app.cqjt.activity.G2Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.helpers.FlightHelper;
import com.dranoro.mavs.app.cqjt.model.FlightTimeInfo;
import com.dranoro.mavs.app.cqjt.services.BootBroadcastService;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;
import stubserver.StubServer;

/**
 * Flight: today's arrivals, and the departures by the toggle, filtered by airline and city through
 * the pickers; one flight, with the weather at both ends, made a favourite (subscribed on the
 * server) at 07:58 of the phone's clock, listed among the favourites, its departure at 08:00
 * notified by the background service, then cancelled; a filter that matches no flight says so. The test screen pages its sample flights by
 * swipes.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightTest {

	@Before
	public void setUp() {
		StubServer.start();
	}

	private static FlightTimeInfoFragment3 timeInfo(FlightActivity flights) throws Exception {
		String tag = FlightTimeInfoFragment3.class.getName();
		FlightTimeInfoFragment3 f = (FlightTimeInfoFragment3) flights.getMyFragmentManager().findFragmentByTag(tag);
		// While getInfoTask is set, a load is still running; reading the adapter earlier could
		// return the previous list.
		waitFor(() -> f.getInfoTask == null);
		return f;
	}

	/** Opens the picker from the filter's field, picks the first match of the search, hands it back. */
	private static void pick(FlightFilterActivity filter, int field, Class<? extends Activity> picker, int list, String search) {
		filter.findViewById(field).performClick();
		// The intent is caught rather than run, because each picker is built here as its own
		// activity.
		IntentForResult started = shadowOf(filter).getNextStartedActivityForResult();
		Activity p = Robolectric.buildActivity(picker, started.intent).setup().get();
		((EditText) p.findViewById(R.id.txt_search)).setText(search);
		// Idling the main looper lets the search text filter the list before row 0 is clicked.
		// Without it, row 0 could still be an unfiltered entry.
		shadowOf(Looper.getMainLooper()).idle();
		((ListView) p.findViewById(list)).performItemClick(null, 0, 0);
		// Activities built separately do not return results to each other, so the picker's result
		// intent is delivered to the filter directly.
		shadowOf(filter).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
	}

	/** Runs the filter screen from the list, sets it up and hands its result back to the list. */
	private static List<FlightTimeInfo> filter(FlightActivity flights, FlightTimeInfoFragment3 list, String company, String city) throws Exception {
		list.getView().findViewById(R.id.btn_filter).performClick();
		IntentForResult started = shadowOf(flights).getNextStartedActivityForResult();
		FlightFilterActivity filter = Robolectric.buildActivity(FlightFilterActivity.class, started.intent).setup().get();
		pick(filter, R.id.txt_company, FlightCompanySelectActivity.class, R.id.list_flight_company, company);
		if (city != null) {
			// The city field depends on the "type" extra of the filter's intent. With "leave" the
			// picked city is the destination; any other type picks the departure city.
			int field = "leave".equals(started.intent.getStringExtra("type")) ? R.id.txt_destination : R.id.txt_departure;
			pick(filter, field, FlightCitySelectActivity2.class, R.id.list_city, city);
		}
		filter.findViewById(R.id.btn_query).performClick();
		shadowOf(flights).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		// The filter's result makes the list reload, so timeInfo waits again before the filtered
		// list is returned.
		return timeInfo(flights).adapter.getOriginalList();
	}

	@Test
	public void listsTodaysFlightsAndFiltersByAirlineAndCity() throws Exception {
		FlightActivity flights = Robolectric.setupActivity(FlightActivity.class);
		FlightTimeInfoFragment3 list = timeInfo(flights);
		assertTrue(list.adapter.getOriginalListSize() > 1);
		assertEquals("QL3302", list.adapter.getOriginalList().get(0).getFlightNumber());
		list.getView().findViewById(R.id.btn_toggle_type).performClick(); // the departures
		assertEquals("YF1201", timeInfo(flights).adapter.getOriginalList().get(0).getFlightNumber());

		// After the toggle the list holds departures. Filtering by "青鸾" and "上海" leaves one
		// flight, which the toast reports as "查询结果 : 1 航班".
		List<FlightTimeInfo> found = filter(flights, list, "青鸾", "上海");
		assertEquals(1, found.size());
		assertEquals("青鸾航空", found.get(0).getAirline());
		assertTrue(found.get(0).getFlightNumber().startsWith("QL330"));
		assertEquals("查询结果 : 1 航班", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void filterMatchingNoFlightSaysSo() throws Exception {
		FlightActivity flights = Robolectric.setupActivity(FlightActivity.class);
		// Passing null as the city skips the city picker, so only the airline filter applies.
		List<FlightTimeInfo> found = filter(flights, timeInfo(flights), "星海", null);
		assertEquals(0, found.size());
		assertEquals("无符合的航班", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTimeRangeClosedAtItsEndOpensAgain() throws Exception {
		FlightActivity flights = Robolectric.setupActivity(FlightActivity.class);
		timeInfo(flights).getView().findViewById(R.id.btn_filter).performClick();
		IntentForResult started = shadowOf(flights).getNextStartedActivityForResult();
		FlightFilterActivity filter = Robolectric.buildActivity(FlightFilterActivity.class, started.intent).setup().get();
		filter.findViewById(R.id.btn_clear).performClick(); // 00:00 - 24:00
		ViewGroup holder = (ViewGroup) filter.findViewById(R.id.ll_time_zone_seekbar);
		// The time seekbar is the first child of its holder. Its width and half height, read after
		// layout, give the drag positions.
		View bar = holder.getChildAt(0);
		int w = bar.getWidth(), y = bar.getHeight() / 2;
		// From x=1 to the full width w, the start thumb reaches the end of the range.
		drag(bar, 1, w, y); // the start thumb to the end: 24:00 - 24:00
		// Dragging from w-1 to w/2 grabs the thumb sitting at the end and moves it to half of the
		// 24-hour range, which is 12:00.
		drag(bar, w - 1, w / 2, y); // then back from the end
		assertEquals("12:00 - 24:00", ((TextView) filter.findViewById(R.id.txt_time_zone)).getText().toString());
	}

	private static void drag(View view, float from, float to, float y) {
		long t = SystemClock.uptimeMillis();
		// A down, a move and an up at one height, 10 ms apart, make a single drag. Only the x of
		// the move decides where the thumb ends.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, y, 0));
	}

	@Test
	public void favouriteIsSubscribedListedNotifiedAndCancelled() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// at is today's 07:58 in the system time zone, in epoch milliseconds.
		long at = java.time.LocalDate.now().atTime(7, 58).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
		// The server clock adds SystemClock.uptimeMillis, which idleFor advances. After the
		// three-minute idle below it reads about 08:01, just past the 08:00 departure.
		StubServer.clock = () -> at + android.os.SystemClock.uptimeMillis(); // the phone's clock, from about 07:58
		// The flight is fetched from the web service directly, with "leave" and only its number,
		// so the info screen opens on a known departure.
		FlightTimeInfo yf = WebService2.getInstance().getFlightTimeInfoList("leave", "", "", null, null,
				new String[] { "YF1201" }).get(0);
		Intent intent = new Intent(app, FlightInfoActivity.class).putExtra("airport", yf).putExtra("type", "leave");
		FlightInfoActivity info = Robolectric.buildActivity(FlightInfoActivity.class, intent).setup().get();
		// the weather at both ends: each airport found in its city, then the weather at its point
		android.widget.TextView to = (android.widget.TextView) info.findViewById(R.id.txt_destination_temperature);
		// The destination temperature is waited for; the departure value is read once the
		// destination has text.
		waitFor(() -> to.getText().length() > 0);
		assertEquals("18℃", ((android.widget.TextView) info.findViewById(R.id.txt_departure_temperature)).getText().toString());
		assertEquals("3℃", to.getText().toString());
		// The first click subscribes the flight. The check waits for the local favourite, then
		// expects exactly one subscription row on the server.
		info.findViewById(R.id.btn_favorite).performClick();
		waitFor(() -> FlightHelper.isFavorite(app, "YF1201"));
		assertEquals(1, Data.where("flightSubscriptions", "flightNumber", "YF1201").size());

		// opened from the notification, the flight screen shows the favourites
		Intent notified = new Intent(app, FlightActivity.class).setAction(FlightActivity.FLIGHT_FAVORITE_NOTIFICATION);
		FlightActivity flights = Robolectric.buildActivity(FlightActivity.class, notified).setup().get();
		// An intent with this action opens the favourites tab, whose list must then hold the one
		// favourite.
		assertEquals(FlightFavoriteFragment.class.getName(), flights.getTabHost().getCurrentTabTag());
		ListView favourites = (ListView) flights.findViewById(R.id.list_favorite_info);
		waitFor(() -> favourites.getAdapter() != null && favourites.getAdapter().getCount() == 1);

		// the flight leaves at 08:00: the service checks every 3 minutes and notifies
		try {
			// Start id 1 with no flags; creating and starting the service begins its periodic
			// check.
			Robolectric.buildService(BootBroadcastService.class).create().startCommand(0, 1);
			// Idling three minutes of looper time lets one check run against the server clock
			// moved past 08:00.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			waitFor(() -> shadowOf(nm).size() > 0);
			Notification n = shadowOf(nm).getAllNotifications().get(0);
			assertEquals(app.getString(R.string.FlightFavoriteNotificationTitle), n.extras.getString(Notification.EXTRA_TITLE));
			assertTrue(n.extras.getString(Notification.EXTRA_TEXT).contains("YF1201"));
			// The check also updates the stored favourite, whose state and actual departure time
			// must match what the server reports.
			assertEquals("起飞", FlightHelper.getFavorite(app, "YF1201").getStates());
			assertEquals("08:00", DateUtil.toTimeHourMinuteString(FlightHelper.getFavorite(app, "YF1201").getActualDepartureTime()));
		} finally {
			// The clock is restored in finally, so a failed assertion does not leave later tests
			// on the shifted time.
			StubServer.clock = System::currentTimeMillis;
		}

		// A second click on the same button cancels the favourite, locally and on the server.
		info.findViewById(R.id.btn_favorite).performClick();
		waitFor(() -> !FlightHelper.isFavorite(app, "YF1201"));
		assertEquals(0, Data.where("flightSubscriptions", "flightNumber", "YF1201").size());
	}

	@Test
	public void testScreenListsFlightsAndPagesBySwipes() {
		_TestFlightActivity a = Robolectric.setupActivity(_TestFlightActivity.class);
		ListView list = (ListView) a.findViewById(R.id.listView1);
		// The test screen lists eight sample flights.
		assertEquals(8, list.getAdapter().getCount());
		com.dranoro.mavs.app.cqjt.widgets.PageIndicatorView pages = (com.dranoro.mavs.app.cqjt.widgets.PageIndicatorView) a
				.findViewById(R.id.page_indicator);
		_TestFlightActivity.TestOnSwipeTouchListener swipes = (_TestFlightActivity.TestOnSwipeTouchListener) shadowOf(list)
				.getOnTouchListener();
		// Two left swipes and one right swipe, called on the list's touch listener directly, must
		// leave the indicator on page 1.
		swipes.onSwipeLeft();
		swipes.onSwipeLeft();
		swipes.onSwipeRight();
		assertEquals(1, pages.getCurrentPage());
	}
}
