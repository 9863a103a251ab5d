/*
 * Hosts three tabs (routes, inquiry, lines) and, on creation, works out the rail stations and
 * routes nearest the user. onCreate starts InitLocationTask, whose result reaches initLocation.
 * That method either uses a valid location at once or waits for the first location update.
 * doPOISearch then runs a keyword search around that point. initClosestRouteStationInfo maps the
 * found names to database stations and routes, refills the two shared lists and notifies the
 * single registered observer, which fragments use to read the lists through the getters.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import android.database.DataSetObserver;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseTabSherlockFragmentActivity2;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.map.asynctask.SearchPOITask;
import com.dranoro.mavs.app.cqjt.model.LightrailRoute;
import com.dranoro.mavs.app.cqjt.model.LightrailStation;
import com.dranoro.mavs.app.cqjt.traffic.TrafficRoadPushActivity;

import java.util.ArrayList;
import java.util.List;

public class LightrailActivity extends BaseTabSherlockFragmentActivity2 {

	/**
	 * Also publishes this instance through the static act field as soon as it is constructed, so
	 * act refers to the most recently created activity.
	 */
	public LightrailActivity() {
		config.initFragmentActionBar = true;
		config.titleTextId = R.string.MMMRT;
		config.BTN_BACK = true;
		act = this;
	}

	@Override
	protected void initTabContent(Bundle savedInstanceState,
			FragmentTabHost tabHost, View mainView) {
		addTab(R.string.LightrailRoute, LightrailRouteFragment.class, null);
		addTab(R.string.LightrailInquiry, LightrailInquiryFragment2.class, null);
		addTab(R.string.LightrailLine, LightrailLineFragment.class, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only starts the lookup; the result arrives later in initLocation.
		new InitLocationTask().execute(this, this, new Object[] {});
	}

	protected void initLocation(TrafficRoadPushActivity.LocationInfo li) {
		boolean valid = li.hasValidLatitudeLongitude();
		// Without valid coordinates the activity registers a listener and acts only on the first
		// non-null location, stopping updates right after so the POI search runs once.
		if (!valid) {
			TheLocationListener l = new TheLocationListener() {
				@Override
				public void onLocationChanged(TheLocationListener listener,
						Location location, Location previousLocation) {
					if (location != null) {
						doPOISearch(location);
						TheLocationListener.stopLocationUpdate(
								LightrailActivity.this, this);
						// Clearing the field stops onDestroy from unregistering the listener a
						// second time.
						locationListener = null;
					}
				}
			};
			TheLocationListener.startLocationUpdate(LightrailActivity.this, l);
			locationListener = l;
		} else {
			doPOISearch(li.getLocation());
		}
	}

	@Override
	protected void onDestroy() {
		// Covers the case where the activity is destroyed before any location arrived, so the
		// pending listener is not left registered.
		if (locationListener != null) {
			TheLocationListener.stopLocationUpdate(this, locationListener);
			locationListener = null;
		}
		super.onDestroy();
	}

	private TheLocationListener locationListener;

	private void doPOISearch(Location location) {
		SearchPOITask.SearchPOITaskListener l = new SearchPOITask.SearchPOITaskListener() {
			@Override
			public void onSearchPOITaskResult(List<MapPointInfo> result) {
				initClosestRouteStationInfo(result);
			}
		};
		// The search keyword is only the postfix, so the search is limited to places near pt whose
		// names match it.
		String keyword = POI_KEYWORD_POSTFIX;
		MapPoint pt = new MapPoint(location);
		SearchPOITask.search(LightrailActivity.this, keyword, pt, l, true);
	}

	private void initClosestRouteStationInfo(List<MapPointInfo> list) {
		List<String> stNameList = new ArrayList<String>();
		for (MapPointInfo pt : list) {
			String name = pt.getName();
			if (name != null) {
				// Removes the postfix so the POI name matches the station name stored in the
				// database, e.g. "Name站-轨道" becomes "Name"; points without a name are skipped.
				name = name.replace(POI_NAME_POSTFIX, "");
				stNameList.add(name);
			}
		}
		List<LightrailStation> sList = DBHelper.getInstance()
				.getLightrailStationList(stNameList);
		List<LightrailRoute> rList = DBHelper.getInstance()
				.getLightrailRouteList(sList);
		// The lists are cleared and refilled rather than replaced, so references already handed
		// out by the getters see the new contents.
		closestStationList.clear();
		closestRouteList.clear();
		closestStationList.addAll(sList);
		closestRouteList.addAll(rList);
		// The observer is optional; with none set the lists still update but nobody is told.
		if (closestRouteStationDataSetObserver != null) {
			closestRouteStationDataSetObserver.onChanged();
		}
	}

	/**
	 * Holds a single observer; a later call replaces the earlier one.
	 */
	public void setClosestRouteStationDataSetObserver(DataSetObserver observer) {
		closestRouteStationDataSetObserver = observer;
	}

	/**
	 * Returns the live list, whose contents are replaced after each completed POI search.
	 */
	public List<LightrailStation> getClosestStationList() {
		return closestStationList;
	}

	public List<LightrailRoute> getClosestRouteList() {
		return closestRouteList;
	}

	List<LightrailStation> closestStationList = new ArrayList<LightrailStation>();
	List<LightrailRoute> closestRouteList = new ArrayList<LightrailRoute>();

	static String POI_KEYWORD_POSTFIX = "-轨道";
	static String POI_NAME_POSTFIX = "站-轨道";
	DataSetObserver closestRouteStationDataSetObserver;

	public static LightrailActivity act;
}
