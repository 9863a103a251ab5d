/*
 * Checks the highway toll screens end to end against the stub server: station data refreshed from
 * the server, two stations picked, the tolls of each vehicle class listed, the truck-type chooser
 * reset by clear, a picked station surviving recreation, and a query with one station refused.
 * Every test starts the stub server first. The shared pick helper walks the select screen the fees
 * screen opens and delivers its result back by hand, so tests call it once per field, start first
 * and end second.
 */
package com.dranoro.mavs.app.cqjt.highway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.HomeSupport;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.misc.MiscActivity;
import com.dranoro.mavs.app.cqjt.misc.MiscTest;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Data;
import stubserver.StubServer;

/** Tolls of the five vehicle classes between two stations, picked by road and by search. */
@RunWith(RobolectricTestRunner.class)
public class HighwayFeesTest {

	/** Picks a station in the select screen that the fees screen opened, and hands it back. */
	private static void pick(Activity fees, String search) throws Exception {
		// A null search means the start field, picked by road; any search text means the end
		// field, picked by search, so the field follows from that one argument.
		fees.findViewById(search == null ? R.id.txt_start_station : R.id.txt_end_station).performClick();
		IntentForResult started = shadowOf(fees).getNextStartedActivityForResult();
		// The select screen is built from the very intent the fees screen started, so it sees the
		// same extras the real flow would give it.
		HighwayStationSelectActivity select = Robolectric.buildActivity(HighwayStationSelectActivity.class, started.intent).setup().get();
		if (search != null) ((EditText) select.findViewById(R.id.txt_search)).setText(search);
		else ((ListView) select.findViewById(R.id.list_road)).performItemClick(null, 0, 0);
		ListView stations = (ListView) select.findViewById(R.id.list_station);
		stations.performItemClick(null, 0, 0);
		// Robolectric does not return results on its own, so the select screen's code and intent
		// are handed back under the original request intent, letting the fees screen match its
		// request.
		shadowOf(fees).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	@Test
	public void tollsOfFiveClassesAfterTheStationDataIsRefreshed() throws Exception {
		StubServer.start();
		// The stub's version entry for this API is bumped and one station added; the app is
		// expected to see the newer version and download the station list again.
		JSONObject version = Data.first("apiVersions", "apiCode", "HighwayFrees");
		JSONObject added = new JSONObject().put("roadCode", "501").put("stationCode", "50104").put("stationName", "南山收费站");
		version.put("version", "2");
		Data.add("highwayStations", added);
		// The try block keeps the stub data shared by all tests restored even when an assertion
		// fails.
		try {
			MiscActivity fees = Robolectric.buildActivity(MiscActivity.class).setup().get();
			ModelHelper db = ModelHelper.getInstance(fees);
			// The wait ends once the local database holds 7 stations, proof that the refreshed
			// list including the added station has been stored.
			HomeSupport.waitFor(() -> db.getDaoSession().getHighwayStationDao().count() == 7);

			pick(fees, null);
			// The search for the added station only finds it if the refresh above reached the
			// database.
			pick(fees, "南山");
			assertEquals("东港收费站", MiscTest.text(fees, R.id.txt_start_station));
			assertEquals("南山收费站", MiscTest.text(fees, R.id.txt_end_station));

			fees.findViewById(R.id.btn_query).performClick();
			Intent query = shadowOf(fees).getNextStartedActivity();
			HighwayFeesInfoActivity info = Robolectric.buildActivity(HighwayFeesInfoActivity.class, query).setup().get();
			// The fifth class's field is filled last, so a non-empty value there means the toll
			// reply has arrived.
			HomeSupport.waitFor(() -> MiscTest.text(info, R.id.txt_model_5).length() > 0);
			assertEquals("东港收费站-南山收费站", MiscTest.text(info, R.id.txt_routedtail));
			assertEquals("一类车", MiscTest.text(info, R.id.txt_model_1));
			assertEquals("75.0", MiscTest.text(info, R.id.txt_annuity_5));
		} finally {
			// Undoing both changes stops the next test from running a refresh of its own.
			version.put("version", "1");
			Data.remove("highwayStations", added);
		}
	}

	@Test
	public void clearResetsAPickedTruckTypeToTheFirstClass() throws Exception {
		StubServer.start();
		MiscActivity fees = Robolectric.buildActivity(MiscActivity.class).setup().get();
		// Opening the type chooser, ticking the second class and entering a weight gives clear
		// something to undo.
		fees.findViewById(R.id.txt_car_type).performClick();
		fees.findViewById(R.id.cb_type_2).performClick();
		((EditText) fees.findViewById(R.id.txt_weight)).setText("10");
		fees.findViewById(R.id.btn_clear).performClick();
		// Submitting the reopened chooser without ticking anything shows whatever class it now
		// holds, which must be the first.
		fees.findViewById(R.id.txt_car_type).performClick();
		fees.findViewById(R.id.btn_submit).performClick();
		assertEquals(fees.getString(R.string.HighwayFeesCarType1), MiscTest.text(fees, R.id.txt_car_type));
	}

	@Test
	public void aStationPickedWhileThePhoneWasTurnedIsShown() throws Exception {
		StubServer.start();
		org.robolectric.android.controller.ActivityController<HighwayFeesActivity> c =
				Robolectric.buildActivity(HighwayFeesActivity.class).setup();
		c.get().findViewById(R.id.txt_start_station).performClick();
		IntentForResult started = shadowOf(c.get()).getNextStartedActivityForResult();
		// Recreating between the start and the result means the result reaches a new activity
		// instance, which must still fill the start field.
		c.recreate();
		// The result is built by hand with the two extras a station pick returns, so no select
		// screen is needed.
		Intent picked = new Intent().putExtra("stationName", "南山收费站").putExtra("stationCode", "50104");
		shadowOf(c.get()).receiveResult(started.intent, Activity.RESULT_OK, picked);
		assertEquals("南山收费站", MiscTest.text(c.get(), R.id.txt_start_station));
	}

	@Test
	public void queryWithoutAnEndStationIsRefused() throws Exception {
		StubServer.start();
		MiscActivity fees = Robolectric.buildActivity(MiscActivity.class).setup().get();
		// Only the start station is picked, leaving the end empty.
		pick(fees, null);
		fees.findViewById(R.id.btn_query).performClick();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(fees.getString(R.string.HighwayInputStartEndStations), shadowOf(alert).getMessage().toString());
	}
}
