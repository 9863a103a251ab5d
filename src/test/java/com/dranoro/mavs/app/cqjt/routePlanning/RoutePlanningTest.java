/*
 * Plans a route against the stub server and checks the result screen's tabs: the map summary, a
 * schematic of highway nodes whose event and service-area buttons open a dialog and a screen, and
 * the grouped info list. queried drives the planning screen through pick. pick opens the place
 * picker, filters it by keyword and chooses the single match, waiting after each step because the
 * picker loads and returns asynchronously. Two more tests check that a repeated query adds one
 * history row, and that a query with no end point is refused without starting anything.
 */
package com.dranoro.mavs.app.cqjt.routePlanning;

import static com.dranoro.mavs.app.cqjt.HomeSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.misc.MiscTest;
import com.dranoro.mavs.app.cqjt.traffic.TrafficControlEventDialog;
import com.dranoro.mavs.app.cqjt.traffic.TrafficHighwayRestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Route planning: a route as schematic, map and info list, an event and a service area opened
 * from the schematic; a route queried twice listed once in the history; without an end point it
 * is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanningTest {

	/** Picks a place by keyword in the picker that the field opens; the field shows it in shown. */
	private static void pick(Activity a, int field, int shown, String keyword, String name) throws Exception {
		// The field opens the picker inside this activity, so its list and keyword box are found
		// on the same activity.
		a.findViewById(field).performClick();
		waitFor(() -> a.findViewById(R.id.listView1) != null);
		((EditText) a.findViewById(R.id.text1)).setText(keyword);
		ListView list = (ListView) a.findViewById(R.id.listView1);
		// Waits for exactly one result with the wanted name, so a stale or still-unfiltered list
		// is never clicked.
		waitFor(() -> list.getCount() == 1 && name.equals(((MapPointInfo) list.getItemAtPosition(0)).getName()));
		list.performItemClick(list, 0, 0);
		// The field is missing while the picker is shown, so each poll looks it up again before
		// reading the chosen name.
		waitFor(() -> a.findViewById(field) != null
				&& ((TextView) a.findViewById(field).findViewById(shown)).getText().toString().equals(name));
	}

	/** Clicks the button of the first schematic node that shows the layout. */
	private static void clickNode(ListView nodes, int layout, int button) {
		// Rows are built from the adapter rather than taken from on-screen children, so nodes
		// outside the visible area are found too.
		for (int i = 0; i < nodes.getAdapter().getCount(); i++) {
			View row = nodes.getAdapter().getView(i, null, nodes);
			if (row.findViewById(layout).getVisibility() == View.VISIBLE) {
				row.findViewById(button).performClick();
				return;
			}
		}
		// Fails the test when no node shows that layout, for example a route without events.
		throw new AssertionError("no node shows " + layout);
	}

	/** The route planning screen after a query from 东港枢纽站 to 新城图书馆. */
	private static RoutePlanningActivity queried() throws Exception {
		// This class has no @Before, so the server is started here for the tests that query.
		StubServer.start();
		RoutePlanningActivity a = Robolectric.buildActivity(RoutePlanningActivity.class).setup().get();
		pick(a, R.id.textStartPoint, R.id.text1, "东港枢纽", "东港枢纽站");
		pick(a, R.id.textEndPoint, R.id.text2, "图书馆", "新城图书馆");
		// A successful query starts the tab screen; callers read that intent from this activity.
		a.findViewById(R.id.btnQueryRoute).performClick();
		return a;
	}

	@Test
	public void routeAsSchematicMapAndInfoListWithDetails() throws Exception {
		RoutePlanningActivity a = queried();
		// Follows the started intent, so the tab screen gets the route the query produced.
		RoutePlanningTabActivity tabs = Robolectric.buildActivity(RoutePlanningTabActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();

		// the map tab: length, small-vehicle toll, service areas
		waitFor(() -> MiscTest.text(tabs, R.id.text2).equals("8") && MiscTest.text(tabs, R.id.number_text3).equals("1"));
		assertEquals("4.33 公里", MiscTest.text(tabs, R.id.text1));

		// the schematic: an event opens its dialog, a service area its screen
		TabHost th = (TabHost) tabs.findViewById(android.R.id.tabhost);
		// Tab 0 is the schematic; its node list appears only after the tab is shown.
		th.setCurrentTab(0);
		waitFor(() -> tabs.findViewById(R.id.list_highway_node) != null);
		ListView nodes = (ListView) tabs.findViewById(R.id.list_highway_node);
		waitFor(() -> nodes.getAdapter() != null && nodes.getAdapter().getCount() > 0);
		// The first node with a roadworks layout opens the event dialog.
		clickNode(nodes, R.id.layout_highway_node_work, R.id.btn_highway_node_work_l);
		// The dialog fragment is looked up by the tag it is shown with, its class name.
		waitFor(() -> tabs.getSupportFragmentManager().findFragmentByTag(TrafficControlEventDialog.class.getName()) != null);
		DialogFragment event = (DialogFragment) tabs.getSupportFragmentManager()
				.findFragmentByTag(TrafficControlEventDialog.class.getName());
		waitFor(() -> event.getDialog().findViewById(R.id.txt_highway_content) != null);
		assertTrue(((TextView) event.getDialog().findViewById(R.id.txt_highway_content)).getText().toString()
				.startsWith("东环高速翠湖收费站至云台收费站右侧车道施工"));
		// The dialog is dismissed before the next click so it cannot cover the node list.
		event.dismiss();
		clickNode(nodes, R.id.layout_highway_node_rest, R.id.btn_highway_node_rest_l);
		// The service-area button starts a screen, which is built from that intent.
		TrafficHighwayRestActivity rest = Robolectric.buildActivity(TrafficHighwayRestActivity.class,
				shadowOf(tabs).getNextStartedActivity()).setup().get();
		assertEquals("翠湖服务区", MiscTest.text(rest, R.id.txt_highway_rest_name));
		assertEquals("120", MiscTest.text(rest, R.id.txt_highway_rest_small));

		// the info list: the events and the service area, by kind
		th.setCurrentTab(2);
		waitFor(() -> tabs.findViewById(R.id.listView1) instanceof ExpandableListView);
		ExpandableListView info = (ExpandableListView) tabs.findViewById(R.id.listView1);
		// Group 0 lists the two events and group 2 the single service area.
		assertEquals(2, info.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(1, info.getExpandableListAdapter().getChildrenCount(2));
	}

	@Test
	public void aRouteQueriedTwiceIsListedOnceInTheHistory() throws Exception {
		RoutePlanningActivity a = queried();
		// Querying the same route again must not add a second history row.
		a.findViewById(R.id.btnQueryRoute).performClick();
		assertEquals(1, ((ListView) a.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void routeWithoutAnEndPointIsRefused() {
		RoutePlanningActivity a = Robolectric.buildActivity(RoutePlanningActivity.class).setup().get();
		a.findViewById(R.id.btnQueryRoute).performClick();
		// The refusal is an alert shown on the planning screen.
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("请选择起点和终点", shadowOf(alert).getMessage().toString());
		// No tab screen may be started without both points.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
