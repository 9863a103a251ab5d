/*
 * Robolectric tests for the highway screens, with each test starting the stub server first and
 * waiting on asynchronous results through waitFor. The route helper clicks the trip button and
 * builds the recorded RouteDialogActivity. It lets a Starter fill that dialog, usually through
 * pick, then submits it and hands the dialog's result back to the main screen. One test checks the
 * trip's fare, mileage, entry and exit, and service areas, then replays the trip from the recent
 * list. Another checks that each map screen stops its LocationService when destroyed. A third
 * counts rows in the four nearby tabs and taps a camera. The tests read and reset static state
 * shared through HighSpeedMainActivity and the TTSHelper singleton.
 */
package com.dranoro.mavs.app.cqjt.highroad;

import static com.dranoro.mavs.app.cqjt.HomeSupport.fix;
import static com.dranoro.mavs.app.cqjt.HomeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.highroad.dialog.RouteDialogActivity;
import com.dranoro.mavs.app.cqjt.highroad.fragment.HighRoadNearTipFragment;
import com.dranoro.mavs.app.cqjt.highroad.fragment.HighRoadNearyChangeFragment;
import com.dranoro.mavs.app.cqjt.highroad.fragment.HighRoadNearySeriverFragment;
import com.dranoro.mavs.app.cqjt.highroad.fragment.RoadFragment;
import com.dranoro.mavs.app.cqjt.helpers.TTSHelper;
import com.dranoro.mavs.app.cqjt.intercitybus.IntercityStationMapActivity;
import com.dranoro.mavs.app.cqjt.model.IntercityStation;
import com.dranoro.mavs.app.cqjt.taxi.TaxiActivity;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.supermap.SuperMap;
import com.esri.android.map.LocationService;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Point;
import com.jalranix.util.MercatorLonlat;
import com.dranoro.mavs.app.cqjt.misc.MiscTest;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.StartEndLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubserver.StubServer;

/**
 * Highway trips: from A to B picked by keyword, with path, toll, entry and exit and service areas,
 * and its summary; the pair kept among the recent ones; what is near the location, in four tabs,
 * and its cameras.
 */
@RunWith(RobolectricTestRunner.class)
public class HighSpeedMainTest {

	@Before
	public void setUp() {
		StubServer.start();
	}

	/** Picks a place by keyword in the picker that the field opens within the screen. */
	private static void pick(Activity a, int field, String keyword, String name) throws Exception {
		// The picker opens inside the same activity, so its list and text field are looked up in a
		// itself.
		a.findViewById(field).performClick();
		waitFor(() -> a.findViewById(R.id.listView1) != null);
		((EditText) a.findViewById(R.id.text1)).setText(keyword);
		ListView list = (ListView) a.findViewById(R.id.listView1);
		// Waits until the search narrows to exactly one row with the expected name, so the tap at
		// position 0 picks that place.
		waitFor(() -> list.getCount() == 1 && name.equals(((MapPointInfo) list.getItemAtPosition(0)).getName()));
		list.performItemClick(list, 0, 0);
		// The null check covers the wait until the picker closes and field is back, showing the
		// chosen name.
		waitFor(() -> a.findViewById(field) != null && MiscTest.text(a, field).equals(name));
	}

	/** Runs the route dialog that the trip button opened and hands its result back. */
	private static void route(HighSpeedMainActivity main, Starter picks) throws Exception {
		main.findViewById(R.id.roadLineBtn).performClick();
		// Robolectric only records the started intent, so the dialog is built here from that same
		// intent.
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		ActivityController<RouteDialogActivity> c = Robolectric.buildActivity(RouteDialogActivity.class, started.intent).setup();
		RouteDialogActivity dialog = c.get();
		picks.on(dialog);
		dialog.findViewById(R.id.ll_search_btn).performClick();
		// The dialog is torn down before its result is delivered.
		c.pause().stop().destroy();
		// Passing the original intent with the dialog's result code and data reaches the main
		// screen as onActivityResult would.
		shadowOf(main).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
	}

	/**
	 * Throws Exception so that pick, which does, can be called inside the lambdas.
	 */
	private interface Starter {
		void on(RouteDialogActivity dialog) throws Exception;
	}

	@Test
	public void tripWithTollStationsServiceAreasAndSummary() throws Exception {
		HighSpeedMainActivity main = Robolectric.buildActivity(HighSpeedMainActivity.class).setup().get();
		route(main, d -> {
			pick(d, R.id.start_location, "东港枢纽", "东港枢纽站");
			pick(d, R.id.end_location, "图书馆", "新城图书馆");
		});
		// The fare appears only once the route answer has arrived; the mileage below is not waited
		// for, so it must be shown no later than the fare.
		waitFor(() -> MiscTest.text(main, R.id.moneyTxt).equals("￥:8元"));
		assertEquals("里程:4.33KM", MiscTest.text(main, R.id.distanceTxt));
		// The entry and exit text is waited on separately from the fare.
		waitFor(() -> MiscTest.text(main, R.id.bottonRoadTxt).equals("下道口:云台收费站"));
		assertEquals("上道口:东港收费站", MiscTest.text(main, R.id.topRoadTxt));
		assertEquals("服务区:1个", MiscTest.text(main, R.id.serviceTxt));

		main.findViewById(R.id.roaddetails_Btn).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		DetailsOnTheRoadActivity details = Robolectric.buildActivity(DetailsOnTheRoadActivity.class, next).setup().get();
		assertEquals("东港收费站→翠湖收费站→云台收费站", MiscTest.text(details, R.id.tv_road_route_list));
		assertEquals("费用:8.0元", MiscTest.text(details, R.id.costTxt));
		ListView areas = (ListView) details.findViewById(R.id.lv_service_info);
		// Builds the first row straight from the adapter, without laying out the list.
		assertEquals("1.翠湖服务区", ((android.widget.TextView) areas.getAdapter().getView(0, null, areas).findViewById(R.id.neary_title)).getText().toString());

		// the pair is kept: picked from the recent ones, the same trip
		route(main, d -> {
			// The first recent entry is the pair saved by the trip above, so tapping it must give
			// the same fare again.
			ListView recent = (ListView) d.findViewById(R.id.search_list);
			MapPointInfo start = ((StartEndLocation) recent.getItemAtPosition(0)).getStart();
			assertEquals("东港枢纽站", start.getName());
			recent.performItemClick(recent, 0, 0);
		});
		waitFor(() -> MiscTest.text(main, R.id.moneyTxt).equals("￥:8元"));
	}

	/**
	 * Fragments are looked up by a tag equal to their class's simple name; the count is read only
	 * once the fragment has a view and its list has an adapter.
	 */
	private static int rows(HighRoadNearyActivity near, Class<?> tab) throws Exception {
		android.support.v4.app.FragmentManager fm = near.getSupportFragmentManager();
		waitFor(() -> fm.findFragmentByTag(tab.getSimpleName()) != null && fm.findFragmentByTag(tab.getSimpleName()).getView() != null);
		ListView list = (ListView) fm.findFragmentByTag(tab.getSimpleName()).getView().findViewById(R.id.nearby_listview);
		waitFor(() -> list.getAdapter() != null);
		return list.getAdapter().getCount();
	}

	@Test
	public void mapScreensStopTheLocationWhenClosed() throws Exception {
		StubServer.start();
		// The same location fix as in the nearby test.
		fix(29.5598, 106.5750);
		IntercityStation station = new IntercityStation();
		station.schStationName = "东港汽车站";
		station.schStationCode = "CQ001";
		ActivityController<?>[] screens = { Robolectric.buildActivity(HighSpeedMainActivity.class).setup(),
				Robolectric.buildActivity(IntercityStationMapActivity.class, new Intent(RuntimeEnvironment.getApplication(),
						IntercityStationMapActivity.class).putExtra("station", station)).setup(), // a map activity
				Robolectric.buildActivity(TaxiActivity.class).setup() }; // a map fragment
		((TaxiActivity) screens[2].get()).getTabHost().setCurrentTab(2);
		for (ActivityController<?> c : screens) {
			ViewGroup container = (ViewGroup) ((Activity) c.get()).findViewById(R.id.mapViewContainer);
			int i = 0;
			while (!(container.getChildAt(i) instanceof MapView)) i++;
			LocationService location = ((MapView) container.getChildAt(i)).getLocationService();
			// Waiting for the start first keeps the assertion after destroy from passing
			// trivially.
			waitFor(location::isStarted);
			c.pause().stop().destroy();
			assertFalse(location.isStarted());
		}
	}

	@Test
	public void nearTheLocationInFourTabsAndItsCameras() throws Exception {
		fix(29.5598, 106.5750); // at the toll station 东港
		// The point is static, so it is reset so that the wait below sees the value set by this
		// activity.
		HighSpeedMainActivity.mSelectPoint = null;
		// The news tab is expected to be empty below because of this.
		TTSHelper.getInstance(RuntimeEnvironment.getApplication()).allInteractInfos.clear(); // no broadcast heard yet
		HighSpeedMainActivity main = Robolectric.buildActivity(HighSpeedMainActivity.class).setup().get();
		waitFor(() -> HighSpeedMainActivity.mSelectPoint != null);
		main.findViewById(R.id.high_nearby).performClick();
		HighRoadNearyActivity near = Robolectric.buildActivity(HighRoadNearyActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		// The first tab is shown without a click.
		assertEquals(1, rows(near, RoadFragment.class)); // the road news within 5 km
		near.findViewById(R.id.ll_news).performClick();
		assertEquals(0, rows(near, HighRoadNearTipFragment.class)); // the broadcast's messages
		near.findViewById(R.id.ll_service).performClick();
		assertEquals(1, rows(near, HighRoadNearySeriverFragment.class));
		near.findViewById(R.id.ll_toll).performClick();
		assertEquals(4, rows(near, HighRoadNearyChangeFragment.class));

		// the cameras near the location; one tapped on the map opens its snapshots
		main.findViewById(R.id.roadVedio).performClick();
		waitFor(() -> HighSpeedMainActivity.videoList.size() == 1);
		MapPoint camera = HighSpeedMainActivity.videoList.get(0).getPoint();
		// The camera's x and y are taken as longitude and latitude, then turned into Mercator and
		// then screen pixels, so the tap lands on the camera.
		Point at = ((MapView) main.getBaseMap().getMapView())
				.toScreenPoint(MercatorLonlat.Lonlat2Mercator(new Point(camera.getX(), camera.getY())));
		((SuperMap) main.getBaseMap()).onSingleTap((float) at.getX(), (float) at.getY());
		Intent images = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoImageShowActivtiy.class.getName(), images.getComponent().getClassName());
		// The coid extra names the tapped camera.
		assertEquals("V501", images.getStringExtra("coid"));
	}
}
