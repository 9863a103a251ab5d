/*
 * Lists the stations of one light rail route in either travel direction and passes a shared
 * closest-station list from LightrailActivity to the list adapter. onCreate loads both directions'
 * routes and stations from the database and shows the up direction's origin and destination. It
 * then builds the adapter, seeds it with the closest stations and the up list, and registers an
 * observer so later changes to the closest list reach the adapter. A toggle swaps the list and
 * heading between directions, and tapping a station opens LightrailStationInfoMapActivity.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.model.LightrailRoute;
import com.dranoro.mavs.app.cqjt.model.LightrailRouteDao;
import com.dranoro.mavs.app.cqjt.model.LightrailStation;
import com.dranoro.mavs.app.cqjt.model.LightrailStationDao;

import java.util.ArrayList;
import java.util.List;

public class LightrailStationActivity extends BaseSherlockActivity {
	/**
	 * Values of mCurrentDirection, which showStationInfo compares to pick the heading.
	 */
	private final String DIRECTION_UP = "UP";
	private final String DIRECTION_DOWN = "DOWN";

	private String mRouteName;
	private Long mRouteId;

	private Long mUpRouteId;
	private Long mDownRouteId;

	private String mUpStart;
	private String mDownStart;

	private String mUpEnd;
	private String mDownEnd;

	private TextView mTxtOd;

	/**
	 * Filled once by reloadDataFromDB; the whole list is handed to the adapter when the direction
	 * changes.
	 */
	private ArrayList<LightrailStation> mUpStations;
	private ArrayList<LightrailStation> mDownStations;

	private String mCurrentDirection;

	StationListAdapter adapter;
	
	DataSetObserver closestStationDataSetObserver;
	
	public LightrailStationActivity() {
		mUpStations = new ArrayList<LightrailStation>();
		mDownStations = new ArrayList<LightrailStation>();
		// Built here, so the same instance is registered in onCreate and replaced in onDestroy.
		// Each reported change refreshes the adapter's closest list.
		closestStationDataSetObserver = new DataSetObserver() {
			
			@Override
			public void onChanged() {
				updateClosestStationList();
			}
		};
		
		config.contentViewId = R.layout.lightrail_station;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRouteId = getIntent().getLongExtra("routeId", 0);
		mRouteName = getIntent().getStringExtra("routeName");
		setActionBarTitleText(mRouteName);

		mTxtOd = (TextView) findViewById(R.id.txt_od);

		final ListView listView = (ListView) findViewById(R.id.list_station_info);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LightrailStation st = (LightrailStation) ((Adapter) parent
						.getAdapter()).getItem(position);
				String stationName = st.getName();

				Intent intent = new Intent();
				intent.putExtra("stationName", stationName);
				intent.putExtra("routeName", mRouteName);
				switchToActivity(LightrailStationInfoMapActivity.class, intent);

			}
		});

		final ToggleButton tb = (ToggleButton) findViewById(R.id.toggle_direction);

		// The adapter field is assigned later in onCreate, before any click can arrive. Checked
		// shows the down direction, and unchecked shows the up direction.
		tb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToggleButton tb = (ToggleButton) v;
				if (tb.isChecked()) {
					mCurrentDirection = DIRECTION_DOWN;
					adapter.updateList(mDownStations);
					showStationInfo();
				} else {
					mCurrentDirection = DIRECTION_UP;
					adapter.updateList(mUpStations);
					showStationInfo();
				}
			}
		});
		// Starts unchecked on the up direction, matching the list given to the adapter below.
		tb.setChecked(false);
		mCurrentDirection = DIRECTION_UP;

		// init ListView and adapter

		reloadDataFromDB();

		// Must follow reloadDataFromDB, which sets the start and end names shown here. A direction
		// with no loaded route shows "null -> null" by string concatenation.
		showStationInfo();

		adapter = new StationListAdapter(this, mRouteName);

		// Called only once the adapter exists, since updateClosestStationList does nothing while
		// adapter is null.
		updateClosestStationList();
		
		listView.setAdapter(adapter);

		adapter.updateList(mUpStations);
		// Registered last; the initial closest list was pushed just above.
		setClosestStationDataSetObserver(closestStationDataSetObserver);
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Hands null to LightrailActivity in place of this activity's observer.
		setClosestStationDataSetObserver(null);
	}

	private void reloadDataFromDB() {
		ModelHelper modelHelper = ModelHelper.getInstance(this);

		LightrailRouteDao lightrailRouteDao = modelHelper.getDaoSession()
				.getLightrailRouteDao();

		LightrailStationDao lightrailStationDao = modelHelper.getDaoSession()
				.getLightrailStationDao();

		// The name itself or the name followed by its bracketed ends, so only the up and down
		// entries of this route are loaded.
		List<LightrailRoute> lightrailRoutes = lightrailRouteDao.queryBuilder()
				.whereOr(LightrailRouteDao.Properties.Name.eq(mRouteName),
						LightrailRouteDao.Properties.Name.like(mRouteName + "[%"))
				.list();

		// Direction 0 fills the up fields and 1 the down fields; any other value is skipped. If
		// several rows share a direction, their stations are appended, and the id, start and end
		// come from the last one.
		for (LightrailRoute lightrailRoute : lightrailRoutes) {

			if (lightrailRoute.getDirection() == 0) {
				mUpRouteId = lightrailRoute.getP_id();
				mUpStart = lightrailRoute.getStart();
				mUpEnd = lightrailRoute.getEnd();
				Log.d("mUpRouteId", String.valueOf(mUpRouteId));
				// Stations are sorted by Order_no from highest to lowest.
				List<LightrailStation> stations = lightrailStationDao
						.queryBuilder()
						.where(LightrailStationDao.Properties.Route_id.eq(mUpRouteId))
						.orderDesc(LightrailStationDao.Properties.Order_no)
						.list();
				mUpStations.addAll(stations);
				Log.d("mUpStations.size", String.valueOf(mUpStations.size()));
			} else if (lightrailRoute.getDirection() == 1) {
				mDownRouteId = lightrailRoute.getP_id();
				mDownStart = lightrailRoute.getStart();
				mDownEnd = lightrailRoute.getEnd();
				Log.d("mDownRouteId", String.valueOf(mDownRouteId));
				List<LightrailStation> stations = lightrailStationDao
						.queryBuilder()
						.where(LightrailStationDao.Properties.Route_id.eq(mDownRouteId))
						.orderDesc(LightrailStationDao.Properties.Order_no)
						.list();
				mDownStations.addAll(stations);
				Log.d("mDownStations.size", String.valueOf(mDownStations.size()));
			}

		}

	}

	private void showStationInfo() {
		if (mCurrentDirection.equals(DIRECTION_UP)) {
			mTxtOd.setText(mUpStart + " -> " + mUpEnd);
		} else {
			mTxtOd.setText(mDownStart + " -> " + mDownEnd);
		}
	}

	private LightrailActivity getLightrailActivity() {
		// Reads the static field LightrailActivity.act, which must be set while this activity
		// runs, or the observer and list calls throw NullPointerException.
		LightrailActivity act = LightrailActivity.act;
		return act;
	}

	private void setClosestStationDataSetObserver(DataSetObserver observer) {
		LightrailActivity act = getLightrailActivity();
		act.setClosestRouteStationDataSetObserver(observer);
	}
	
	private void updateClosestStationList(){
		if(adapter!=null){
			LightrailActivity act = getLightrailActivity();
			List<LightrailStation> list = act.getClosestStationList();
			adapter.updateClosestStationList(list);
		}
	}
}
