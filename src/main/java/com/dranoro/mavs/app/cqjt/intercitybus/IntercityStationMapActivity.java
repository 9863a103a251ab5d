/*
 * Shows where an intercity station is on a map, using the station passed in the "station" intent
 * extra. onCreate looks up the start station with the same code in the local database. It fills
 * the address and phone fields from that record, builds a MapPoint from its coordinates and hands
 * the point to GetIntercityStationTask. onIntercityStationUpdate draws a landmark marker, centres
 * the map on it and starts an address lookup, or shows a no-results alert when it gets null.
 */
package com.dranoro.mavs.app.cqjt.intercitybus;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseMapActivity;
import com.dranoro.mavs.app.cqjt.helpers.DialogHelper;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.DaoSession;
import com.dranoro.mavs.app.cqjt.model.IntercityStartStation;
import com.dranoro.mavs.app.cqjt.model.IntercityStartStationDao;
import com.dranoro.mavs.app.cqjt.model.IntercityStation;

public class IntercityStationMapActivity extends BaseMapActivity {

	private IntercityStation mStation;// 站点

	private TextView mTxtStationTel;
	private TextView mTxtStationAdd;
	private MapPoint mMapPoint; // 坐标

	public IntercityStationMapActivity() {

		config.titleTextId = R.string.ICStations;
		config.contentViewId = R.layout.intercity_station_map;
		// Moving to the user's own position is turned off; the map is moved to the station marker
		// in onIntercityStationUpdate.
		onMapInitMoveToPersonalLocation = false;

	}

	protected void updateIntercityStation(MapPoint point) {
		// The activity is passed twice, in the two leading argument slots the task expects,
		// followed by the point to resolve.
		new GetIntercityStationTask().execute(this, this, point);
	}

	/**
	 * A null point means nothing was found; a non-null point is shown on the map and resolved to
	 * an address.
	 */
	protected void onIntercityStationUpdate(MapPoint ms) {
		if (ms != null) {
			// prepare marker
			MapPointInfo marker = new MapPointInfo(
					MapPointInfo.InfoType.LandMarks);
			// The marker has to carry the point before it is added, because the same marker object
			// goes to the map and then to GetAddressTask.
			marker.setPoint(ms);
			// add marker to map

			map.addMarker(marker);

			// ask map to move to the marker
			map.moveTo(ms);

			// Start task to get address from the marker
			new GetAddressTask().execute(this, map, marker);
		} else {
			DialogHelper.getInstance(this).alert(R.string.NoResults);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The caller must put a serializable IntercityStation under "station"; its code is the key
		// for the database lookup below.
		mStation = (IntercityStation) getIntent().getSerializableExtra(
				"station");

		// 设置标题文字
		setActionBarTitleText(mStation.schStationName);

		ModelHelper mh = ModelHelper.getInstance(this);
		DaoSession session = mh.getDaoSession();

		IntercityStartStationDao dao = session.getIntercityStartStationDao();
		// unique() returns null when no start station has this code, and the user then gets the
		// no-results alert instead of the address, phone and coordinates.
		IntercityStartStation startStation = dao.queryBuilder()
				.where(IntercityStartStationDao.Properties.StartStationCode
						.eq(mStation.schStationCode)).unique();
		if (startStation == null) {
			onIntercityStationUpdate(null);
			return;
		}

		mTxtStationTel = (TextView) findViewById(R.id.txt_intercity_map_tel);
		mTxtStationAdd = (TextView) findViewById(R.id.txt_intercity_map_add);

		mTxtStationAdd.setText(startStation.getAddress());
		mTxtStationTel.setText(startStation.getTelephone());

		// The coordinates come straight from the stored start station, so the pin is only as
		// accurate as the local table.
		mMapPoint = new MapPoint();
		mMapPoint.setLatitude(startStation.getLatitude());
		mMapPoint.setLongitude(startStation.getLongitude());

		updateIntercityStation(mMapPoint);

		Log.i(TAG,"Latitude:"+startStation.getLatitude()+"// Longitude:"+startStation.getLongitude());
	}

}
