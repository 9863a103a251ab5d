/*
 * Shows one station of one light-rail route: its first and last train times for each direction,
 * the lines it connects to, and a marker on the map. onCreate reads the route and station names
 * from the intent, hides every info view, wires the locate button and then calls reloadData.
 * reloadData queries the local database and fills the views for each direction where the station
 * is found. If any station row was found, its name goes to updateLightRailStation.
 * onLightRailStationUpdate places a marker from a list of map points and starts an address lookup
 * for it.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.Global;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseMapActivity;
import com.dranoro.mavs.app.cqjt.helpers.DialogHelper;
import com.dranoro.mavs.app.cqjt.helpers.LightrailHelper;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.LightrailRoute;
import com.dranoro.mavs.app.cqjt.model.LightrailRouteDao;
import com.dranoro.mavs.app.cqjt.model.LightrailStation;
import com.dranoro.mavs.app.cqjt.model.LightrailStationDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LightrailStationInfoMapActivity extends BaseMapActivity {
	private static final String TAG = "LightrailStationInfoMapActivity";
	private static final int DEFAULT_ZOOM_LEVEL = 18;
	private static final float DEFAULT_MAP_LAT = 29.563547f;
	private static final float DEFAULT_MAP_LON = 106.55161f;
	private static final String DEFAULT_MAP_CITY = "重庆";

	/**
	 * Both names come from the intent extras "stationName" and "routeName" and drive the title and
	 * every database query in reloadData.
	 */
	private String mStationName, mRouteName;
	/**
	 * Views ending in 1 are filled from the direction-0 route and views ending in 2 from the
	 * direction-1 route. mTxtTransfer is shared by both directions.
	 */
	private TextView mTxtTransfer, mTxtDepartureTime1, mTxtWorkdayOd1,
			mTxtWeekdayOd1, mTxtDepartureTime2, mTxtWorkdayOd2, mTxtWeekdayOd2;
	private ImageButton mBtnLocateNow;

	/**
	 * Both values are set in the constructor, so they are already in place when super.onCreate
	 * runs in onCreate.
	 */
	public LightrailStationInfoMapActivity() {
		this.config.contentViewId = R.layout.lightrail_station_info_map;
		onMapInitMoveToPersonalLocation = false;

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.mStationName = getIntent().getStringExtra("stationName");
		this.mRouteName = getIntent().getStringExtra("routeName");

		// The title joins the names with a dash as route-station.
		this.setActionBarTitleText(this.mRouteName + "-" + this.mStationName);

		this.mTxtTransfer = (TextView) findViewById(R.id.txt_transfer);
		this.mTxtDepartureTime1 = (TextView) findViewById(R.id.txt_departure_time_1);
		this.mTxtWorkdayOd1 = (TextView) findViewById(R.id.txt_workday_od_1);
		this.mTxtWeekdayOd1 = (TextView) findViewById(R.id.txt_weekday_od_1);
		this.mTxtDepartureTime2 = (TextView) findViewById(R.id.txt_departure_time_2);
		this.mTxtWorkdayOd2 = (TextView) findViewById(R.id.txt_workday_od_2);
		this.mTxtWeekdayOd2 = (TextView) findViewById(R.id.txt_weekday_od_2);
		this.mBtnLocateNow = (ImageButton) findViewById(R.id.btn_locate_now);

		// Every info view starts hidden. reloadData shows only the set for a direction that has
		// this station, and shows the transfer line only when there is at least one transfer route
		// to list.
		this.mTxtTransfer.setVisibility(View.GONE);
		this.mTxtDepartureTime1.setVisibility(View.GONE);
		this.mTxtWorkdayOd1.setVisibility(View.GONE);
		this.mTxtWeekdayOd1.setVisibility(View.GONE);
		this.mTxtDepartureTime2.setVisibility(View.GONE);
		this.mTxtWorkdayOd2.setVisibility(View.GONE);
		this.mTxtWeekdayOd2.setVisibility(View.GONE);

		// The click handler is wired before reloadData runs, so the button works even if the
		// lookup finds nothing.
		this.onClickEvent();

		this.reloadData();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Formats in 24-hour hours and minutes with the default locale and time zone, for example 6:05
	 * pm becomes "18:05". A new formatter is made on each call, so no formatter instance is
	 * shared.
	 */
	@SuppressWarnings("deprecation")
	private String getTimeFormat(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		return dateFormat.format(date);
	}

	private void onClickEvent() {
		// The button only delegates to the inherited moveToPersonalLocation.
		this.mBtnLocateNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moveToPersonalLocation();
			}

		});

	}

	/**
	 * The station name is wrapped in a one-element Object array and handed to
	 * GetLightRailStationTask together with this activity, which is passed twice.
	 */
	protected void updateLightRailStation(String LightRailStation) {
		new GetLightRailStationTask().execute(this, this, new Object[] { LightRailStation });
	}

	/**
	 * Only the first map point is used, and any others are ignored. An empty list shows the
	 * NoResults alert instead of a marker. The new LandMarks marker is added before the map moves,
	 * and GetAddressTask then gets the map and that same marker.
	 */
	protected void onLightRailStationUpdate(List<MapPointInfo> mapPointInfo) {
		if (mapPointInfo.size() > 0) {
			MapPoint mapPoint = mapPointInfo.get(0).getPoint();
			MapPointInfo marker = new MapPointInfo(
					MapPointInfo.InfoType.LandMarks);
			marker.setPoint(mapPoint);

			map.addMarker(marker);
			map.moveTo(mapPoint);
			new GetAddressTask().execute(this, map, marker);
		} else
			DialogHelper.getInstance(this).alert(R.string.NoResults);
	}

	@SuppressWarnings("deprecation")
	private void reloadData() {
		ModelHelper modelHelper = ModelHelper.getInstance(this);

		LightrailRouteDao routeDao = modelHelper.getDaoSession()
				.getLightrailRouteDao();
		LightrailStationDao stationDao = modelHelper.getDaoSession()
				.getLightrailStationDao();

		// Matches routes named exactly mRouteName or starting with mRouteName followed by "[". For
		// a route named R, this matches "R" and "R[x]" but not "R2".
		List<LightrailRoute> routeList = routeDao.queryBuilder()
				.whereOr(LightrailRouteDao.Properties.Name.eq(this.mRouteName),
						LightrailRouteDao.Properties.Name.like(this.mRouteName + "[%")).list();
		// This stays null unless some route has a row for the station. It ends up holding the rows
		// from the last such route in routeList.
		List<LightrailStation> stationList = null;
		for (LightrailRoute model : routeList) {
			// Routes with a direction other than 0 or 1 are skipped.
			if (model.getDirection() == 0) {
				Long route_id = model.getP_id();
				// The route's end value is the argument for the LightrailDepartureTime text.
				String end = model.getEnd();

				List<LightrailStation> rows = stationDao.queryBuilder().where(
						LightrailStationDao.Properties.Route_id.eq(route_id),
						LightrailStationDao.Properties.Name
								.eq(mStationName)).list();
				// If this route has no row for the station, its views stay hidden and stationList
				// keeps its previous value.
				if (rows.isEmpty())
					continue;
				stationList = rows;

				// "--" is shown for any time the station row leaves null.
				String start_workday = "--";
				String end_workday = "--";
				String start_weekday = "--";
				String end_weekday = "--";

				// Only the first matching row is read.
				if (stationList.get(0).getWorkday_start_time() != null)
					start_workday = getTimeFormat(stationList.get(0).getWorkday_start_time());

				if (stationList.get(0).getWorkday_end_time() != null)
					end_workday = getTimeFormat(stationList.get(0).getWorkday_end_time());

				if (stationList.get(0).getWeekday_start_time() != null)
					start_weekday = getTimeFormat(stationList.get(0).getWeekday_start_time());

				if (stationList.get(0).getWeekday_end_time() != null)
					end_weekday = getTimeFormat(stationList.get(0).getWeekday_end_time());

				// If several direction-0 routes match, each one overwrites these texts, so the
				// last one wins.
				this.mTxtDepartureTime1.setText(String.format(
						getString(R.string.LightrailDepartureTime), end));
				this.mTxtWorkdayOd1.setText(String.format(
						getString(R.string.LightrailDepartureWorkday),
						start_workday, end_workday));
				this.mTxtWeekdayOd1.setText(String.format(
						getString(R.string.LightrailDepartureWeekday),
						start_weekday, end_weekday));
				this.mTxtDepartureTime1.setVisibility(View.VISIBLE);
				this.mTxtWorkdayOd1.setVisibility(View.VISIBLE);
				this.mTxtWeekdayOd1.setVisibility(View.VISIBLE);

				// Transfers are only looked up when the row's ride flag is exactly "Y".
				if (stationList.get(0).getRide().equals("Y")) {
					// The current route's number, taken from mRouteName, is passed with the
					// station's route array to getRideRouteName.
					String filter_route = LightrailHelper.getInstance(this)
							.getRouteNo(mRouteName);
					ArrayList<String> ride_route = LightrailHelper
							.getInstance(this).getRideRouteName(
									stationList.get(0).getRoute_array(),
									filter_route);
					// Names are joined with commas after the label, for example ["2","3"] gives
					// "label 2,3". An empty result leaves the transfer view as it was.
					if (ride_route.size() > 0) {
						mTxtTransfer
								.setText(getString(R.string.LightrailTransfer)
										+ " " + Global.implode(",", ride_route));
						mTxtTransfer.setVisibility(View.VISIBLE);
					}
				}
			} else if (model.getDirection() == 1) {
				Long route_id = model.getP_id();
				String end = model.getEnd();

				List<LightrailStation> rows = stationDao.queryBuilder().where(
						LightrailStationDao.Properties.Route_id.eq(route_id),
						LightrailStationDao.Properties.Name
								.eq(mStationName)).list();
				if (rows.isEmpty())
					continue;
				stationList = rows;

				String start_workday = "--";
				String end_workday = "--";
				String start_weekday = "--";
				String end_weekday = "--";

				if (stationList.get(0).getWorkday_start_time() != null)
					start_workday = getTimeFormat(stationList.get(0).getWorkday_start_time());

				if (stationList.get(0).getWorkday_end_time() != null)
					end_workday = getTimeFormat(stationList.get(0).getWorkday_end_time());

				if (stationList.get(0).getWeekday_start_time() != null)
					start_weekday = getTimeFormat(stationList.get(0).getWeekday_start_time());

				if (stationList.get(0).getWeekday_end_time() != null)
					end_weekday = getTimeFormat(stationList.get(0).getWeekday_end_time());

				this.mTxtDepartureTime2.setText(String.format(
						getString(R.string.LightrailDepartureTime), end));
				this.mTxtWorkdayOd2.setText(String.format(
						getString(R.string.LightrailDepartureWorkday),
						start_workday, end_workday));
				this.mTxtWeekdayOd2.setText(String.format(
						getString(R.string.LightrailDepartureWeekday),
						start_weekday, end_weekday));
				this.mTxtDepartureTime2.setVisibility(View.VISIBLE);
				this.mTxtWorkdayOd2.setVisibility(View.VISIBLE);
				this.mTxtWeekdayOd2.setVisibility(View.VISIBLE);
				if (stationList.get(0).getRide().equals("Y")) {
					String filter_route = LightrailHelper.getInstance(this)
							.getRouteNo(mRouteName);
					ArrayList<String> ride_route = LightrailHelper
							.getInstance(this).getRideRouteName(
									stationList.get(0).getRoute_array(),
									filter_route);
					if (ride_route.size() > 0) {
						mTxtTransfer
								.setText(getString(R.string.LightrailTransfer)
										+ " " + Global.implode(",", ride_route));
						mTxtTransfer.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		// Only a station that was actually found gets a map lookup, and the first row's name is
		// what is looked up.
		if (stationList != null)
			updateLightRailStation(stationList.get(0).getName());
	}

}
