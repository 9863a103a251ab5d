/*
 * Lists the bus routes that pass a named station and keeps their live bus positions current. The
 * station name comes from the StationName intent extra. Routes are read once from the local
 * database, and busy-hour records are optionally read from a raw JSON resource. Bus coordinates
 * come from a web service, first during loadData and then from a one-second timer every ten ticks.
 * Each non-null coordinate result is pushed into the list adapter, which is given mRouteArray and
 * mBusBusy, and the timer is cancelled in onDestroy.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.model.BusCoordinate;
import com.dranoro.mavs.app.cqjt.model.BusRoute;
import com.dranoro.mavs.app.cqjt.model.RouteBusy;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.MappingJsonFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusStationLineListActivity2 extends BaseSherlockActivity {
	/**
	 * Timer period in milliseconds; with BUS_LINE_INFO_UPDATE_INTERVAL at 10 ticks, a refresh is
	 * requested about every 10 seconds.
	 */
	private static final int TIMER_UPDATE_PERIOD = 1000;
	private static final int BUS_LINE_INFO_UPDATE_INTERVAL = 10;
	
	// 车辆位置
	private static final int BUS_ARRIVAL = 0;
	// 即将到达
	private static final int BUS_ALMOST = 1;
	// 刚刚发车
	private static final int BUS_ABOUT = 2;
	
	private TextView mTxtStationName;
	private TextView mTxtStationAddress;

	private ListView mListBusRoute;
	
	private String mStationName;

	/**
	 * Tick counter advanced by the timer and reset by each timed request and each non-null result.
	 */
	private int mBusLineTimeInterval;

	private Timer mTimer;
	
	private ArrayList<BusRoute> mRouteArray;
	private ArrayList<BusRoute> mFilterRouteArray;
	/**
	 * Busy-hour records sorted by route name; left empty when busy info is turned off.
	 */
	private ArrayList<RouteBusy> mBusBusy;
	
	public BusStationLineListActivity2() {
		config.titleTextId = R.string.BusInfo;
		config.contentViewId = R.layout.bus_station_line_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mStationName = getIntent().getStringExtra("StationName");

		mTxtStationName = (TextView) findViewById(R.id.txt_station_name);
		mTxtStationName.setText(mStationName);
		mTxtStationAddress = (TextView) findViewById(R.id.txt_station_addr);

		mListBusRoute = (ListView) findViewById(R.id.list_route);
		// Tapping a row opens ShortBusLineActivity for that route, passing its name as RouteName.
		mListBusRoute.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BusRoute br = (BusRoute) parent.getAdapter().getItem(position);
				String RouteName = br.getName();
				
				Intent intent = new Intent();
				intent.putExtra("RouteName", RouteName);
				
				switchToActivity(ShortBusLineActivity.class, intent);
			}
			
		});
		
		mRouteArray = new ArrayList<BusRoute>();
		mFilterRouteArray = new ArrayList<BusRoute>();
		mBusBusy = new ArrayList<RouteBusy>();

		// Fills mRouteArray before the adapter is created and starts the first coordinate request.
		loadData(mStationName);
		
		// The static flag decides whether busy data is loaded; when it is off, the busy image view
		// is hidden and mBusBusy stays empty.
		if (BusInfoFragment2.show_busy_info) {
			loadBusBusy(mBusBusy);
		} else {
			setViewVisible(R.id.imageView1, false);
		}

		mTimer = new Timer();
        // With a delay of 0 the first tick runs at once with the counter at 0; the counter reaches
        // 10 on the eleventh tick, about 10 seconds later, which resets it and fires the request.
        mTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// The counter goes back to 0 when a request is made and again on a non-null
				// result, so a failed request does not stop later refreshes.
				if (mBusLineTimeInterval >= BUS_LINE_INFO_UPDATE_INTERVAL) {
					mBusLineTimeInterval = 0;
					getBusInfoFromRemoteWithStationID(mStationName);
				}

				mBusLineTimeInterval++;
			}
		}, 0, TIMER_UPDATE_PERIOD);

		// The adapter field is assigned only after the first request has started, which is why
		// onPostExecute checks it for null.
		adapter = new BusRouteListAdapter2(this, mRouteArray, mBusBusy);
		mListBusRoute.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops further timed refresh requests once the activity is gone.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	private void loadData(String name) {
		mRouteArray.clear();

		// Routes whose stops include this station name, as returned by the database helper.
		List<BusRoute> list = DBHelper.getInstance().getBusRouteListOverStation(name);
		mRouteArray.addAll(list);

		getBusInfoFromRemoteWithStationID(mStationName);
	}

	/**
	 * 加载繁忙路线数据
	 */
	private void loadBusBusy(List<RouteBusy> list) {
		// 获得资源文件流
		Resources res = getResources();
		// Reads the bundled busy-route JSON with Jackson's streaming parser: the root must be an
		// object, and only its Data field, an array of objects, is turned into records.
		InputStream is = res.openRawResource(R.raw.resource_route_busy);

		JsonFactory f = new MappingJsonFactory();
		JsonParser jp;

		try {
			jp = f.createJsonParser(is);

			JsonToken current = jp.nextToken();
			// A non-object root logs and returns, leaving the list empty.
			if (current != JsonToken.START_OBJECT) {
				Log.i(TAG, "Error: root should be object: quitting");
				return;
			}

			while (jp.nextToken() != JsonToken.END_OBJECT) {
				// Each pass reads a field name and then advances to its value.
				String data = jp.getCurrentName();
				// 移到下一个
				JsonToken current1 = jp.nextToken();

				if ("Data".equals(data)) {
					// Sorting happens once, after the whole array has been read.
					if (current1 == JsonToken.START_ARRAY) {
						while (jp.nextToken() != JsonToken.END_ARRAY) {
							RouteBusy routeBusy = new RouteBusy();
							// readValueAsTree consumes one whole array element, leaving the parser
							// ready for the next token.
							JsonNode node = jp.readValueAsTree();

							// RouteName, Hour and Count are all read as text values.
							routeBusy.routeName = node.get("RouteName")
									.getTextValue();
							routeBusy.hour = node.get("Hour").getTextValue();
							routeBusy.count = node.get("Count").getTextValue();

							list.add(routeBusy);
						}
						// 线路排序
						Collections.sort(list, mRouteBusyComparator);
					} else {
						Log.e(TAG,
								"Error: records should be an array: skipping");
						// A non-array Data value is skipped together with its children, so parsing
						// continues with the next field.
						jp.skipChildren();
					}
				}
			}

			jp.close();
		} catch (JsonParseException e) {
			// Parse and I/O errors are printed and keep whatever records were already added.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 比较线路
	 */
	private Comparator<RouteBusy> mRouteBusyComparator = new Comparator<RouteBusy>() {
		@Override
		public int compare(RouteBusy route1, RouteBusy route2) {
			String str1 = route1.routeName;
			String str2 = route2.routeName;

			// Plain String ordering compares character by character, so route 10 sorts before
			// route 2.
			return str1.compareTo(str2);
		}
	};

	/**
	 * Callers pass mStationName as stationID; the task queries the web service with it and turns
	 * each JSON object into a BusCoordinate.
	 */
	private void getBusInfoFromRemoteWithStationID(final String stationID) {
		final AsyncTask<Void, Void, ArrayList<BusCoordinate>> task = new AsyncTask<Void, Void, ArrayList<BusCoordinate>>() {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected ArrayList<BusCoordinate> doInBackground(Void... params) {
				ArrayList<BusCoordinate> busCoords = null;

				WebService webService = new WebService();

				JSONArray jsonArray = webService
						.getBusCoordinateByStation(stationID);

				// A null response gives a null result, which leaves the adapter and the counter
				// untouched.
				if (jsonArray != null) {
					busCoords = new ArrayList<BusCoordinate>();

					JSONObject jsonObj = null;
					BusCoordinate busCoord;

					if (jsonArray != null && jsonArray.length() > 0) {
						try {
							int count = jsonArray.length();
							for (int i = 0; i < count; i++) {
								jsonObj = jsonArray.getJSONObject(i);
								busCoord = new BusCoordinate();
								// routeId is read only when the object's JSON text contains that
								// word; the other keys are required, and a missing one throws
								// JSONException, ending the loop with the entries parsed so far.
								if (jsonObj.toString().contains("routeId")) {
									busCoord.routeId = jsonObj.getString(
											"routeId").trim();
								}
								busCoord.stationId = jsonObj.getString(
										"stationId").trim();
								busCoord.carNumber = jsonObj.getString(
										"carNumber").trim();
								busCoord.latitude = jsonObj.getString(
										"latitude").trim();
								busCoord.longitude = jsonObj.getString(
										"longitude").trim();
								busCoord.d2NS = jsonObj.getString("d2NS")
										.trim();
								// fBackSign is read as an int, while the other fields are kept as
								// trimmed strings.
								busCoord.fBackSign = jsonObj.getInt("fBackSign");

								busCoords.add(busCoord);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
				}

				return busCoords;
			}

			@Override
			protected void onCancelled() {
				// Cancellation closes the activity.
				finish();
			}

			@Override
			protected void onPostExecute(ArrayList<BusCoordinate> result) {

				if (result != null) {
					// A fresh result restarts the ten-tick countdown, so the next timed refresh
					// comes about 10 seconds after this one.
					mBusLineTimeInterval = 0;

					if (adapter != null) {
						adapter.updateBusCoordinateList(result);
					}
				}

			}
		};

		task.execute();
	}

	BusRouteListAdapter2 adapter;
}
